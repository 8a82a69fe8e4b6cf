/*
 * A stand-in for the Renren API, a social service not to be had here: the two REST calls the app
 * makes on /restserver/ (users.getInfo and photos.upload), served by the backend stand-in's server.
 * Each call is checked against its sig as the app signs it: MD5 over the sorted "key=value" pairs
 * (values cut to 50 characters), then the app secret. Uploads are kept for tests to read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.zenravio.penglish.auth.SocialAuth;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Renren API stand-in, registered on "/restserver/" by {@link BackendServer#start()}. The user
 * of an access token is derived from the token itself.
 */
public final class RenrenStandin {

	/** A photo received by photos.upload: who sent it, its caption, file name and size in bytes. */
	public record Upload(String uid, String caption, String fileName, int size) {
	}

	private static final List<Upload> uploads = new ArrayList<>();
	private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public static synchronized List<Upload> uploads() {
		return new ArrayList<>(uploads);
	}

	/** The uid of an access token, as users.getInfo gives it. */
	public static long uid(String token) {
		return token.hashCode() & 0x7fffffffL;
	}

	static void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestURI().getPath().substring("/restserver/".length());
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String answer;
		try {
			Map<String, String> params = new TreeMap<>();
			byte[][] file = new byte[1][];
			String[] fileName = new String[1];
			if (contentType.startsWith("multipart/form-data")) {
				multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, file, fileName);
			} else {
				form(new String(body, StandardCharsets.UTF_8), params);
			}
			String token = params.get("access_token");
			if (!"1.0".equals(params.get("v")) || token == null || token.isEmpty() || params.get("call_id") == null) {
				answer = error(100, "v, call_id and access_token are required");
			} else if (!sign(params).equals(params.get("sig"))) {
				answer = error(104, "incorrect signature");
			} else if (method.equals("users.getInfo")) {
				// Only uid and name come back here, whereas Renren's users.getInfo also gives
				// picture fields such as tinyurl and headurl.
				answer = new JSONArray().put(new JSONObject().put("uid", uid(token)).put("name", "人人用户" + uid(token)))
						.toString();
			} else if (method.equals("photos.upload") && file[0] != null && file[0].length > 0) {
				String caption = params.getOrDefault("caption", "");
				int pid;
				synchronized (RenrenStandin.class) {
					uploads.add(new Upload(String.valueOf(uid(token)), caption, fileName[0], file[0].length));
					pid = uploads.size();
				}
				// Only pid, uid and caption come back here, whereas Renren's photos.upload also
				// answers with the album id and the picture's URLs.
				answer = new JSONObject().put("pid", pid).put("uid", uid(token)).put("caption", caption).toString();
			} else {
				answer = error(3, "unknown method or no photo: " + method);
			}
		} catch (RuntimeException | JSONException e) { // a malformed request
			answer = "{\"error_code\":1,\"error_msg\":\"malformed request\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private static String error(int code, String message) throws JSONException {
		return new JSONObject().put("error_code", code).put("error_msg", message).toString();
	}

	/** The sig of every parameter but sig itself. */
	private static String sign(Map<String, String> params) {
		StringBuilder line = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!e.getKey().equals("sig")) {
				String value = e.getValue();
				line.append(e.getKey()).append('=').append(value.length() > 50 ? value.substring(0, 50) : value);
			}
		}
		line.append(SocialAuth.renrenAppSecret);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(line.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void form(String body, Map<String, String> params) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts go to params; the part with a filename gives file and fileName. */
	private static void multipart(byte[] body, String boundary, Map<String, String> params, byte[][] file,
			String[] fileName) {
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(all, delimiter, 0);
		while (at >= 0 && all[at + delimiter.length] != '-') {
			int start = at + delimiter.length + 2;
			int next = indexOf(all, delimiter, start);
			int headerEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(all, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(all, headerEnd + 4, next);
			Matcher name = NAME.matcher(headers);
			Matcher filename = FILENAME.matcher(headers);
			if (filename.find()) {
				fileName[0] = filename.group(1);
				file[0] = content;
			} else if (name.find()) {
				params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
