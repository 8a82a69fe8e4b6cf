/*
 * A stand-in for the Weibo API, a social service not to be had here: the /2/ calls the app makes
 * (users/show, statuses/update, statuses/upload, statuses/home_timeline, comments/show,
 * comments/create), served by the backend stand-in's HTTP server under the host api.weibo.standin.
 * Statuses (with their pictures) and the comments of each status id are kept in memory.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The Weibo stand-in. Every call must carry access_token; the user of a token is the uid last asked
 * for with it through users/show. Status ids count up from 1, comment ids from 100001; lists come
 * newest first, paged by count, since_id (ids above it) and max_id (ids up to it, 0 = no bound).
 */
public final class WeiboStandin {

	public static final String BASE = "http://api.weibo.standin:" + BackendServer.PORT + "/2/";

	private static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy",
			Locale.US);
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static WeiboStandin instance;

	/** A status; picture and pictureName are null for a text-only status. */
	public record Status(long id, String uid, String text, String created, String pictureName, byte[] picture) {
	}

	/** A comment on the status with id statusId. */
	public record Comment(long id, long statusId, String uid, String text, String created) {
	}

	/** Statuses in ascending id order. */
	private final List<Status> statuses = new ArrayList<>();
	private final Map<Long, List<Comment>> comments = new HashMap<>();
	private final Map<String, String> uids = new HashMap<>();
	private long nextComment = 100001;

	/** The one stand-in, whose handle method BackendServer.start() registers on "/2/". */
	public static synchronized WeiboStandin instance() {
		if (instance == null)
			instance = new WeiboStandin();
		return instance;
	}

	public synchronized List<Status> statuses() {
		return new ArrayList<>(statuses);
	}

	public synchronized List<Comment> comments(long statusId) {
		return new ArrayList<>(comments.getOrDefault(statusId, List.of()));
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/2/".length());
		if (ex.getRequestMethod().equals("GET") && (path.startsWith("pic/") || path.startsWith("avatar/"))) {
			sendPicture(ex, path);
			return;
		}
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] picture = null;
		String pictureName = null;
		if (ex.getRequestMethod().equals("POST")) {
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				for (Part p : parts(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))) {
					if (p.fileName == null) {
						q.put(p.name, new String(p.data, StandardCharsets.UTF_8));
					} else if (p.name.equals("pic")) {
						pictureName = p.fileName;
						picture = p.data;
					}
				}
			} else {
				q.putAll(query(new String(body, StandardCharsets.UTF_8)));
			}
		}
		int status = 200;
		String answer;
		synchronized (this) {
			String token = q.get("access_token");
			try {
				// Any non-empty token passes here, whereas Weibo refuses a token it did not issue;
				// a token never used with users/show posts as uid "0".
				if (token == null || token.isEmpty()) {
					status = 403;
					answer = error(path, 21301, "auth failed");
				} else {
					answer = switch (path) {
					case "users/show.json" -> {
						String user = user(q.get("uid"));
						// Weibo's users/show only reads a profile; here it also makes uid the user
						// of this token, so later statuses and comments made with the token are
						// credited to that uid.
						uids.put(token, q.get("uid"));
						yield user;
					}
					case "statuses/update.json" -> status(post(token, q.get("status"), null, null));
					case "statuses/upload.json" -> {
						if (picture == null)
							throw new IllegalArgumentException("pic");
						yield status(post(token, q.get("status"), pictureName, picture));
					}
					case "statuses/home_timeline.json" -> list("statuses", page(statuses, q), this::status);
					case "comments/show.json" ->
						list("comments", page(comments.getOrDefault(Long.parseLong(q.get("id")), List.of()), q),
								this::comment);
					case "comments/create.json" -> comment(comment(token, Long.parseLong(q.get("id")), q.get("comment")));
					default -> null;
					};
					if (answer == null) {
						status = 404;
						answer = error(path, 10014, "no such api");
					}
				}
			} catch (RuntimeException e) { // a missing, malformed or refused parameter
				status = 400;
				answer = error(path, 10008, "param error");
			}
		}
		send(ex, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	private Status post(String token, String text, String pictureName, byte[] picture) {
		// Status ids here are the list position counting up from 1, whereas Weibo's status ids are
		// large 64-bit numbers.
		Status s = new Status(statuses.size() + 1, uidOf(token), checked(text), now(), pictureName, picture);
		statuses.add(s);
		return s;
	}

	private Comment comment(String token, long statusId, String text) {
		Comment c = new Comment(nextComment++, statusId, uidOf(token), checked(text), now());
		comments.computeIfAbsent(statusId, k -> new ArrayList<>()).add(c);
		return c;
	}

	/** Text of 1 to 140 units, a unit being one wide character or two narrow ones. */
	private static String checked(String text) {
		int wide = 0;
		for (char c : text.toCharArray())
			if (c > 0xff)
				wide++;
		if (text.isBlank() || wide + (text.length() - wide + 1) / 2 > 140)
			throw new IllegalArgumentException("text");
		return text;
	}

	private String uidOf(String token) {
		return uids.getOrDefault(token, "0");
	}

	private static String now() {
		return CREATED_AT.format(ZonedDateTime.now(ZONE));
	}

	/** Newest first, count (default 20) entries with since_id < id <= max_id (max_id 0: no bound). */
	private static <T> List<T> page(List<T> ascending, Map<String, String> q) {
		long since = Long.parseLong(q.getOrDefault("since_id", "0"));
		long max = Long.parseLong(q.getOrDefault("max_id", "0"));
		int count = Integer.parseInt(q.getOrDefault("count", "20"));
		List<T> page = new ArrayList<>();
		for (int i = ascending.size() - 1; i >= 0 && page.size() < count; i--) {
			T t = ascending.get(i);
			long id = t instanceof Status s ? s.id() : ((Comment) t).id();
			if (id > since && (max == 0 || id <= max))
				page.add(t);
		}
		return page;
	}

	private static <T> String list(String key, List<T> entries, java.util.function.Function<T, String> json) {
		StringBuilder sb = new StringBuilder("{\"").append(key).append("\":[");
		for (int i = 0; i < entries.size(); i++)
			sb.append(i == 0 ? "" : ",").append(json.apply(entries.get(i)));
		return sb.append("]}").toString();
	}

	/**
	 * A user here carries only id, name and profile_image_url, whereas Weibo's user objects carry
	 * many more fields, such as screen_name.
	 */
	private static String user(String uid) {
		return "{\"id\":" + Long.parseLong(uid) + ",\"name\":" + BackendServer.quote("reader" + uid)
				+ ",\"profile_image_url\":" + BackendServer.quote(BASE + "avatar/" + uid + ".png") + "}";
	}

	private String status(Status s) {
		StringBuilder sb = new StringBuilder("{\"id\":").append(s.id()).append(",\"mid\":")
				.append(BackendServer.quote(String.valueOf(s.id()))).append(",\"text\":").append(BackendServer.quote(s.text()))
				.append(",\"created_at\":").append(BackendServer.quote(s.created())).append(",\"user\":").append(user(s.uid()));
		if (s.picture() != null) {
			String url = BackendServer.quote(BASE + "pic/" + s.id() + "/" + s.pictureName());
			sb.append(",\"thumbnail_pic\":").append(url).append(",\"bmiddle_pic\":").append(url)
					.append(",\"original_pic\":").append(url);
		}
		return sb.append('}').toString();
	}

	private String comment(Comment c) {
		StringBuilder sb = new StringBuilder("{\"id\":").append(c.id()).append(",\"mid\":")
				.append(BackendServer.quote(String.valueOf(c.id()))).append(",\"text\":").append(BackendServer.quote(c.text()))
				.append(",\"created_at\":").append(BackendServer.quote(c.created())).append(",\"user\":").append(user(c.uid()));
		if (c.statusId() >= 1 && c.statusId() <= statuses.size())
			sb.append(",\"status\":").append(status(statuses.get((int) c.statusId() - 1)));
		return sb.append('}').toString();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null && !raw.isEmpty())
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static String error(String path, int code, String message) {
		return "{\"error\":" + BackendServer.quote(message) + ",\"error_code\":" + code + ",\"request\":"
				+ BackendServer.quote("/2/" + path) + "}";
	}

	/** pic/<status id>/<name>: the uploaded picture; avatar/<uid>.png: a square in a colour of the uid. */
	private void sendPicture(HttpExchange ex, String path) throws IOException {
		byte[] bytes = null;
		if (path.startsWith("avatar/")) {
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Color color = new Color(path.hashCode() & 0xffffff);
			for (int x = 0; x < 48; x++)
				for (int y = 0; y < 48; y++)
					image.setRGB(x, y, color.getRGB());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			bytes = out.toByteArray();
		} else {
			String[] p = path.split("/");
			synchronized (this) {
				for (Status s : statuses)
					if (p.length == 3 && String.valueOf(s.id()).equals(p[1]) && p[2].equals(s.pictureName()))
						bytes = s.picture();
			}
		}
		if (bytes == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "application/octet-stream", bytes);
	}

	private record Part(String name, String fileName, byte[] data) {
	}

	/** The parts of a multipart/form-data body: name, file name (null for a plain field) and bytes. */
	private static List<Part> parts(byte[] body, String boundary) {
		List<Part> parts = new ArrayList<>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0)
				break;
			String text = new String(body, headersStart, next - headersStart, StandardCharsets.ISO_8859_1);
			int blank = text.indexOf("\r\n\r\n");
			String headers = new String(text.substring(0, blank).getBytes(StandardCharsets.ISO_8859_1),
					StandardCharsets.UTF_8);
			int dataStart = headersStart + blank + 4;
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, next - 2);
			parts.add(new Part(attribute(headers, "name"), attribute(headers, "filename"), data));
			start = next;
		}
		return parts;
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0)
			return null;
		int from = i + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
