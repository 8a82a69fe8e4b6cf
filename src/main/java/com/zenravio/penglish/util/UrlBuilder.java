/*
 * Builds request URLs for the backend at baseUrl, plus a login authorization URL. Every backend
 * builder computes sig with Md5Util.md5Short over secretId followed by tms, then appends query
 * parameters in a fixed order with StringBuilder. Only the register builder URL-encodes a value;
 * every other argument is appended exactly as passed. If the digest throws, sig stays null and is
 * written as the text "null".
 */
package com.zenravio.penglish.util;

import android.text.TextUtils;
import android.util.Log;

import com.zenravio.penglish.auth.SocialAuth;
import com.zenravio.commons.weibo.HttpRequest;
import com.zenravio.commons.weibo.QueryParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

/**
 * @description  生成各个页面的请求链接
 * 
 *  
 */
public final class UrlBuilder {
	/**
	 * Shared prefix of every builder except loginUrl; each query begins by appending "?srv=" to
	 * it.
	 */
	private static String baseUrl = "http://backend.service.example:8181/s";

	/*
	 *  获取授权链接
	 */
	public static String loginUrl() {
		// Scope entries are joined with single spaces, for example {"a","b"} becomes "a b", and
		// buildQuery then receives that string.
		String scope = TextUtils.join(" ", SocialAuth.weiboScopes);
		QueryParams qParams = new QueryParams();

		qParams.add("client_id", SocialAuth.renrenAppKey);

		qParams.add("response_type", "token");
		qParams.add("scope", scope);

		return ("http://api.renren.standin:8181/mlogin/auth/auth?"
				+ HttpRequest.buildQuery(qParams));
	}
	
	//签名
	public static String buildSignedUrl(String serv, String cid, String tms,
			String secretId) {
		String sig = null;
		try {
			// The signature input is secretId immediately followed by tms, for example "k" and
			// "20" are hashed as "k20"; every builder below repeats this step.
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		// This variant fixes type at 3 and apptype at 10 instead of taking them as arguments.
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&type=").append("3")
				.append("&apptype=").append("10").toString();

	}
	
	public static String buildTypedUrl(String serv, String type, int version,
			String cid, String app_type, String tms, String secretId) {
		String sig = null;
		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Here type, version and apptype come from arguments; version is an int appended in
		// decimal.
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&type=").append(type).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&version=")
				.append(version).append("&cid=").append(cid)
				.append("&apptype=").append(app_type).toString();
	}

	public static String buildIdUrl(String serv, String cid, String tms,
			String secretId, String id, String app_type) {
		String sig = null;
		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// The query here has the same parameters, in the same order, as buildDetailUrl's: srv,
		// cid, tms, sig, id, apptype.
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&id=").append(id)
				.append("&apptype=").append(app_type).toString();
	}

	/*
	 *  注册用户
	 */
	public static String buildRegisterUrl(String serv, String cid, String imei,
			String name, String app_type, String tms, String secretId) {

		String sig = null;
		try {
			// Digest and encoding share one try, so if the digest throws, name is appended
			// unencoded.
			sig = Md5Util.md5Short(secretId + tms);
			// Only name is percent-encoded, with spaces becoming "+"; imei and the other values go
			// in as passed.
			name = URLEncoder.encode(name, "UTF-8");
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String Url = new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&type=").append("3")
				.append("&tms=").append(tms).append("&sig=").append(sig)
				.append("&imei=").append(imei).append("&name=").append(name)
				.append("&apptype=").append(app_type).toString();

		Log.e("url", Url);

		return Url;
	}

	/**
	 * @description 分页接口 
	 */
	public static String buildPagedUrl(String serv, String cid, String tms,
			String secretId, String pg_id, String pg_up, String pg_size,
			String apptype) {

		String sig = null;

		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The paging values pg_id, pg_up and pg_size pass through as strings; type is fixed at 3.
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&pg_id=").append(pg_id)
				.append("&pg_up=").append(pg_up).append("&pg_size=")
				.append(pg_size).append("&type=").append("3")
				.append("&apptype=").append(apptype).toString();
	}

	public static String buildDetailUrl(String serv, String cid, String tms,
			String secretId, String id, String app_type) {
		String sig = null;
		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&id=").append(id)
				.append("&apptype=").append(app_type).toString();
	}

	/**
	 * @description 分享链接，srv 为 1208 时附加 sharetype
	 */
	public static String buildShareUrl(String serv, String cid, String tms,
			String secretId, String id, String app_type, String sharetype) {
		String sig = null;
		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Only srv "1208" adds sharetype; any other srv, null included, gets the plain id query
		// and ignores sharetype.
		if ("1208".equals(serv)) {
			return new StringBuilder(baseUrl).append("?srv=").append(serv)
					.append("&cid=").append(cid).append("&tms=").append(tms)
					.append("&sig=").append(sig).append("&id=").append(id)
					.append("&apptype=").append(app_type).append("&sharetype=")
					.append(sharetype).toString();

		} else {
			return new StringBuilder(baseUrl).append("?srv=").append(serv)
					.append("&cid=").append(cid).append("&tms=").append(tms)
					.append("&sig=").append(sig).append("&id=").append(id)
					.append("&apptype=").append(app_type).toString();

		}
	}

	public static String buildMessageUrl(String serv, String cid, String tms,
			String secretId, String type, String msgtype) {
		String sig = null;
		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// apptype is fixed at 10 here; type and msgtype come from arguments.
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&type=").append(type)
				.append("&msgtype=").append(msgtype).append("&apptype=10")
				.toString();
	}

	public static String buildCommentUrl(String serv, String cid, String tms,
			String secretId, String id, String app_type) {
		String sig = null;
		try {
			sig = Md5Util.md5Short(secretId + tms);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// The item id is sent as c rather than id, with t fixed at 10.
		return new StringBuilder(baseUrl).append("?srv=").append(serv)
				.append("&cid=").append(cid).append("&tms=").append(tms)
				.append("&sig=").append(sig).append("&t=").append("10")
				.append("&c=").append(id).append("&apptype=").append(app_type)
				.toString();
	}

}
