/*
 * All members are static. The auth URL builders assemble implicit-grant sign-in addresses with
 * HttpRequest.buildQuery. Each platform's save, restore and validity methods read and write that
 * platform's own preferences file in private mode (0). expiryOf and isValid hold the shared expiry
 * rule, where an expires_at of 0 means the session never expires.
 */
package com.zenravio.penglish.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.commons.weibo.HttpRequest;
import com.zenravio.commons.weibo.QueryParams;
import com.zenravio.commons.weibo.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 第三方平台的接口地址与应用 key，以及四个登录会话：新浪微博（sp_sp_sp）、腾讯微博（sp_tenxun）、
 *              QQ空间（sp_kongjian）、人人网（sp_ren），各存一个 SharedPreferences 文件，注销时整个文件清空。
 *              另有列表与详情页之间共用的 cachedList、counter、cachedToken。
 */
public final class SocialAuth {

	/** RenrenLog 的日志开关 */
	public static boolean enabled = true;
	/** 首页列表的条目，详情页从中翻页 */
	public static List cachedList = new ArrayList();
	/** 详情页返回时停留的位置 */
	public static int counter;
	/** 评论页所评论的微博 id */
	public static String cachedToken;

	/** 讯飞语音的 appid 参数 */
	public static final String appIdParam = "appid=YOUR_IFLYTEK_APP_ID";

	// 新浪微博
	public static final String weiboAppId = "YOUR_WEIBO_APP_KEY";
	public static final String weiboApiBase = "http://api.weibo.standin:8181/2/";
	private static final String weiboAuthorizeUrl = "http://api.weibo.standin:8181/oauth2/authorize";
	/** 以 weiboconnect 开头，UserLoginActivity.parseCallbackUrl 把它换成 http 再解析 */
	public static final String weiboRedirectUri = "weiboconnect://oauth.callback";
	/** 人人网登录页（UrlBuilder.loginUrl）请求的权限 */
	public static final String[] weiboScopes = { "publish_feed", "photo_upload" };

	// 腾讯微博
	public static final String tencentAppId = "YOUR_TENCENT_APP_ID";
	public static final String tencentAppKey = "YOUR_TENCENT_APP_KEY";
	private static final String tencentAuthorizeUrl = "http://open.t.qq.standin:8181/cgi-bin/oauth2/authorize";
	public static final String tencentRedirectUri = "http://open.t.qq.standin:8181/oauth2/callback";

	// QQ空间
	public static final String qqAppId = "YOUR_QQ_APP_ID";
	private static final String qqAuthorizeUrl = "http://graph.qq.standin:8181/oauth2.0/authorize";
	public static final String qqRedirectUri = "http://graph.qq.standin:8181/oauth2.0/callback";

	// 人人网
	public static final String renrenAppKey = "YOUR_RENREN_APP_KEY";
	public static final String renrenAppSecret = "YOUR_RENREN_APP_SECRET";
	public static final String renrenProfileUrl = "http://api.renren.standin:8181/restserver/users.getInfo";
	public static final String renrenUploadUrl = "http://api.renren.standin:8181/restserver/photos.upload";

	/*
	 * 授权页地址（隐式授权，令牌随回调地址返回）
	 */
	public static String buildWeiboAuthUrl() {
		// QueryParams keeps insertion order, so the parameters appear in the URL exactly in this
		// order.
		QueryParams params = new QueryParams();
		params.add("client_id", weiboAppId);
		params.add("redirect_uri", weiboRedirectUri);
		params.add("response_type", "token");
		params.add("display", "mobile");
		// buildQuery percent-encodes each value, so the colon and slashes of the redirect URI
		// arrive encoded.
		return weiboAuthorizeUrl + "?" + HttpRequest.buildQuery(params);
	}

	public static String buildTencentAuthUrl() {
		QueryParams params = new QueryParams();
		params.add("client_id", tencentAppId);
		params.add("redirect_uri", tencentRedirectUri);
		params.add("response_type", "token");
		return tencentAuthorizeUrl + "?" + HttpRequest.buildQuery(params);
	}

	public static String buildQqAuthUrl() {
		QueryParams params = new QueryParams();
		params.add("client_id", qqAppId);
		params.add("redirect_uri", qqRedirectUri);
		params.add("response_type", "token");
		// A single value containing a comma, sent encoded as %2C, rather than two scope
		// parameters.
		params.add("scope", "get_user_info,add_topic");
		params.add("display", "mobile");
		return qqAuthorizeUrl + "?" + HttpRequest.buildQuery(params);
	}

	/**
	 * expires_in 秒数换成过期时刻（毫秒）；没有给出时记为 0，即不过期
	 */
	private static long expiryOf(String expiresIn) {
		// For example, expiresIn "86400" saved at time T gives T + 86400000. "0" gives the current
		// time, so the session is invalid right after saving. A non-numeric value throws
		// NumberFormatException.
		return expiresIn == null ? 0L : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	private static boolean isValid(SharedPreferences prefs, String tokenKey) {
		// A file with no expires_at reads as 0 and is treated as never expiring.
		long expiresAt = prefs.getLong("expires_at", 0L);
		// A missing token is invalid whatever the expiry. Otherwise the session is valid only
		// while the current time is strictly before the stored moment.
		return prefs.getString(tokenKey, null) != null
				&& (expiresAt == 0L || System.currentTimeMillis() < expiresAt);
	}

	/*
	 * 新浪微博
	 */
	public static void saveWeiboSession(Context context, String token, String expiresIn, String uid) {
		// commit writes synchronously on the calling thread. Token, expiry and uid are replaced
		// together, while username is left as it was.
		context.getSharedPreferences("sp_sp_sp", 0).edit().putString("access_token", token)
				.putLong("expires_at", expiryOf(expiresIn)).putString("uid", uid).commit();
	}

	/** 有效的会话用来签名微博请求，没有或已过期时为 null */
	public static RequestCallback restoreWeiboSession(Context context) {
		// An expired token and a missing token both give null, even if a token string is still
		// stored.
		if (!isWeiboSessionValid(context)) {
			return null;
		}
		return new RequestCallback(context.getSharedPreferences("sp_sp_sp", 0).getString("access_token", null));
	}

	public static boolean isWeiboSessionValid(Context context) {
		return isValid(context.getSharedPreferences("sp_sp_sp", 0), "access_token");
	}

	public static void saveUserName(Context context, String userName) {
		// Stored in the Weibo file next to the token, and saveWeiboSession does not overwrite it.
		context.getSharedPreferences("sp_sp_sp", 0).edit().putString("username", userName).commit();
	}

	public static String getUserName(Context context) {
		return context.getSharedPreferences("sp_sp_sp", 0).getString("username", null);
	}

	/*
	 * 腾讯微博（TShareTask 直接读取 accesstoken）
	 */
	public static void saveTencentSession(Context context, String token, String expiresIn, String openId,
			String nick) {
		// Other classes read these key names directly, so renaming any of them breaks those
		// readers.
		context.getSharedPreferences("sp_tenxun", 0).edit().putString("accesstoken", token)
				.putLong("expires_at", expiryOf(expiresIn)).putString("openid", openId)
				.putString("nick", nick).commit();
	}

	/** 令牌，未登录时为 null */
	public static String restoreTencentSession(Context context) {
		// Returns the stored token without looking at expires_at; isTencentSessionValid makes that
		// check.
		return context.getSharedPreferences("sp_tenxun", 0).getString("accesstoken", null);
	}

	public static boolean isTencentSessionValid(Context context) {
		return isValid(context.getSharedPreferences("sp_tenxun", 0), "accesstoken");
	}

	public static String getTencentNick(Context context) {
		return context.getSharedPreferences("sp_tenxun", 0).getString("nick", null);
	}

	public static String getTencentOpenId(Context context) {
		return context.getSharedPreferences("sp_tenxun", 0).getString("openid", null);
	}

	/*
	 * QQ空间（KongJianShareActivity 直接读取 qzoneUsername、qzoneToken、qzoneOpenId）
	 */
	public static void saveQzoneSession(Context context, String nickName, String token, String openId,
			String expiresIn) {
		// The argument order differs from the other save methods, with nickName first and
		// expiresIn last, so callers must pass them in that order.
		context.getSharedPreferences("sp_kongjian", 0).edit().putString("qzoneUsername", nickName)
				.putString("qzoneToken", token).putString("qzoneOpenId", openId)
				.putLong("expires_at", expiryOf(expiresIn)).commit();
	}

	/** 令牌，未登录时为 null */
	public static String restoreQzoneSession(Context context) {
		// As with restoreTencentSession, expiry is not consulted.
		return context.getSharedPreferences("sp_kongjian", 0).getString("qzoneToken", null);
	}

	public static boolean isQzoneSessionValid(Context context) {
		return isValid(context.getSharedPreferences("sp_kongjian", 0), "qzoneToken");
	}

	public static String getQzoneUserName(Context context) {
		return context.getSharedPreferences("sp_kongjian", 0).getString("qzoneUsername", null);
	}

	/*
	 * 人人网
	 */
	public static void saveRenrenSession(Context context, String token, String expiresIn, String userName) {
		// A null userName, as AccessTokenTask passes after a failed lookup, removes the username
		// key, so getRenrenUserName then returns null.
		context.getSharedPreferences("sp_ren", 0).edit().putString("access_token", token)
				.putLong("expires_at", expiryOf(expiresIn)).putString("username", userName).commit();
	}

	public static String getRenrenAccessToken(Context context) {
		// No expiry check here; isRenrenSessionValid is the method that compares against
		// expires_at.
		return context.getSharedPreferences("sp_ren", 0).getString("access_token", null);
	}

	public static boolean isRenrenSessionValid(Context context) {
		return isValid(context.getSharedPreferences("sp_ren", 0), "access_token");
	}

	public static String getRenrenUserName(Context context) {
		return context.getSharedPreferences("sp_ren", 0).getString("username", null);
	}
}
