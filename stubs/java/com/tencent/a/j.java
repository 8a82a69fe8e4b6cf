/* Stand-in for the Tencent Weibo SDK's status API (not available here): only the members this app
 * calls. The obfuscated name is the SDK's own. There is no Tencent Weibo server (no network): the
 * post is checked and answered here, in the API's JSON form. */
package com.tencent.a;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Posts statuses for the user of an {@link b}.
 */
public class j {

	/**
	 * add_pic: posts content with the picture at picPath. Answers {"ret":0,"msg":"ok","errcode":0,
	 * "data":{"id","time"}} with the id derived from the post; throws when the credentials lack
	 * a token or the picture cannot be read.
	 */
	public String a(b oauth, String format, String content, String clientIp, String jing,
			String wei, String picPath, String syncflag) throws Exception {
		if (oauth.accessToken == null || oauth.appKey == null) {
			throw new IllegalStateException("add_pic needs an app key and an access token");
		}
		File picture = new File(picPath);
		if (!picture.canRead()) {
			throw new FileNotFoundException(picPath);
		}
		long time = System.currentTimeMillis() / 1000;
		String id = Long.toString((oauth.openId + content + picture.length() + time).hashCode() & 0xffffffffL);
		JSONObject data = new JSONObject().put("id", id).put("time", time);
		String answer = new JSONObject().put("ret", 0).put("msg", "ok").put("errcode", 0)
				.put("data", data).toString();
		Log.i("TencentWeibo", "add_pic " + picture.length() + " bytes from " + clientIp + " ("
				+ format + "): " + answer);
		return answer;
	}
}
