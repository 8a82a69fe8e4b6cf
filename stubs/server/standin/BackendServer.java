/*
 * A stand-in for the app's own backend server, which is not to be had: a small HTTP server on
 * 127.0.0.1:8181 answering the app's calls on /s (dispatched on "srv"), with its state in memory,
 * articles from stubs/server/articles.json and the pictures of stubs/server/img/, served here.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in. {@link #start()} binds it once per JVM; tests read its state through the
 * accessors and grow it through {@link #addArticle(String)} and {@link #setVersion(int, String)}.
 */
public final class BackendServer {

	public static final int PORT = 8181;
	public static final String BASE = "http://backend.service.example:" + PORT;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

	/** A user made by srv 1101. */
	public record User(String cid, String uid, String nickname, String key, String imei) {
	}

	/** A feedback text received by srv 1103. */
	public record Feedback(String cid, String text) {
	}

	/** A comment (srv 1207) or share (srv 1208, with its sharetype) record. */
	public record ShareRecord(String srv, String cid, String id, String sharetype) {
	}

	private static BackendServer instance;
	private static volatile int version = 2;
	private static volatile String versionName = "1.1";

	private final File dir;
	private final String author;
	private final String via;
	private final String type;
	/** Articles in ascending id order: the last one is the newest. */
	private final List<Map<String, Object>> articles = new ArrayList<>();
	private final List<String> pictures = new ArrayList<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Set<String>> favorites = new HashMap<>();
	private final List<Feedback> feedback = new ArrayList<>();
	private final List<ShareRecord> shareRecords = new ArrayList<>();
	private final List<String> describe = List.of("More short sentences every day", "Read aloud now plays longer texts");
	private final String messageContent = "New English sentences are waiting for you. 有新的英语短句等你来读。";
	private final String linkContent = "Five phrases for the weekend";
	private final String messageLink = BASE + "/link/weekend";
	/** 1501 links: picture name, link name, page title. */
	private final String[][] links = {
			{ "banner1.jpg", "grammar", "Grammar in five minutes" },
			{ "banner2.png", "words", "Words of the week" } };
	private HttpServer server;

	private BackendServer(File dir) throws IOException, JSONException {
		this.dir = dir;
		JSONObject data = new JSONObject(
				new String(Files.readAllBytes(new File(dir, "articles.json").toPath()), StandardCharsets.UTF_8));
		author = data.getString("author");
		via = data.getString("via");
		type = data.getString("type");
		JSONArray items = data.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			articles.add(article(o.getString("id"), o.getString("mid"), o.getString("content"), o.getString("img"),
					o.getString("click_count"), o.getString("comment_count"), o.getString("reposts_count"),
					LocalDateTime.parse(o.getString("time"), TIME)));
			if (!pictures.contains(o.getString("img")))
				pictures.add(o.getString("img"));
		}
	}

	/** Starts the server once (127.0.0.1:8181, daemon threads) and returns it. */
	public static synchronized BackendServer start() {
		if (instance != null)
			return instance;
		try {
			BackendServer s = new BackendServer(new File(System.getProperty("standin.dir", "stubs/server")));
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			s.server.createContext("/s", s::handleApi);
			s.server.createContext("/img/", s::handleImage);
			s.server.createContext("/apk/penglish.apk", s::handleApk);
			s.server.createContext("/link/", s::handleLink);
			s.server.createContext("/restserver/", RenrenStandin::handle);
			s.server.createContext("/2/", WeiboStandin.instance()::handle);
			s.server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-standin");
				t.setDaemon(true);
				return t;
			}));
			// The dispatcher thread takes the daemon flag of the thread that starts it.
			Thread starter = new Thread(s.server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			instance = s;
			return s;
		} catch (IOException | JSONException | InterruptedException e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend stand-in on " + BASE + " (127.0.0.1:" + PORT + ")");
		Thread.currentThread().join();
	}

	/** Sets the version srv 1001 offers (the app updates when it is above its versionCode). */
	public static void setVersion(int code, String name) {
		version = code;
		versionName = name;
	}

	public static int version() {
		return version;
	}

	/** Adds a new newest article with the given text and returns its id. */
	public static String addArticle(String content) {
		BackendServer s = start();
		synchronized (s) {
			int id = Integer.parseInt(s.articles.get(s.articles.size() - 1).get("id").toString()) + 1;
			String picture = s.pictures.get(id % s.pictures.size());
			s.articles.add(s.article(String.valueOf(id), String.valueOf(3560000000000000L + id), content, picture,
					"0", "0", "0", LocalDateTime.now(ZONE).withNano(0)));
			return String.valueOf(id);
		}
	}

	/** Removes an article a test added, so later tests see the articles they expect. */
	public static void removeArticle(String id) {
		BackendServer s = start();
		synchronized (s) {
			s.articles.removeIf(a -> a.get("id").toString().equals(id));
		}
	}

	public synchronized List<User> users() {
		return new ArrayList<>(users.values());
	}

	public synchronized List<Feedback> feedback() {
		return new ArrayList<>(feedback);
	}

	public synchronized List<ShareRecord> shareRecords() {
		return new ArrayList<>(shareRecords);
	}

	/** The article ids in the user's favorites, in the order they were added. */
	public synchronized List<String> favorites(String cid) {
		return new ArrayList<>(favorites.getOrDefault(cid, Set.of()));
	}

	/** The article with that id as the item keys of the answers, or null. */
	public synchronized Map<String, Object> article(String id) {
		for (Map<String, Object> a : articles)
			if (a.get("id").equals(id))
				return new LinkedHashMap<>(a);
		return null;
	}

	/** Ids of all articles, newest first. */
	public synchronized List<String> articleIds() {
		List<String> ids = new ArrayList<>();
		for (int i = articles.size() - 1; i >= 0; i--)
			ids.add(articles.get(i).get("id").toString());
		return ids;
	}

	public String messageContent() {
		return messageContent;
	}

	public String linkContent() {
		return linkContent;
	}

	public String messageLink() {
		return messageLink;
	}

	private Map<String, Object> article(String id, String mid, String content, String picture, String clicks,
			String comments, String reposts, LocalDateTime time) {
		int[] size = pictureSize(picture);
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("id", id);
		a.put("mid", mid);
		a.put("content", content);
		a.put("img_file", BASE + "/img/" + picture);
		a.put("img_type", picture.substring(picture.lastIndexOf('.') + 1));
		a.put("img_h", size[1]);
		a.put("img_w", size[0]);
		a.put("click_count", clicks);
		a.put("comment_count", comments);
		a.put("reposts_count", reposts);
		a.put("time", TIME.format(time));
		a.put("create_time", String.valueOf(time.atZone(ZONE).toInstant().getEpochSecond()));
		a.put("type", type);
		a.put("author", author);
		a.put("via", via);
		return a;
	}

	private int[] pictureSize(String picture) {
		try {
			java.awt.image.BufferedImage image = ImageIO.read(new File(dir, "img/" + picture));
			return new int[] { image.getWidth(), image.getHeight() };
		} catch (IOException e) {
			throw new IllegalStateException("picture " + picture, e);
		}
	}

	// ---- /s ----

	private void handleApi(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String srv = q.getOrDefault("srv", "");
		String body;
		int status = 200;
		synchronized (this) {
			try {
				switch (srv) {
				case "1101":
					body = register(q);
					break;
				case "1001":
					body = versionInfo();
					break;
				case "1201":
					body = items(page(articles, q));
					break;
				case "1204":
					body = "{\"count\":" + newerCount(q.get("id")) + "}";
					break;
				case "1301":
					body = items(page(favoriteArticles(q.get("cid")), q));
					break;
				case "1302":
				case "1303":
					if (article(q.get("id")) == null) {
						status = 404;
						body = "{\"status\":404}";
					} else {
						Set<String> ids = favorites.computeIfAbsent(q.get("cid"), k -> new LinkedHashSet<>());
						if (srv.equals("1302"))
							ids.add(q.get("id"));
						else
							ids.remove(q.get("id"));
						body = "{\"status\":200}";
					}
					break;
				case "1103":
					feedback.add(new Feedback(q.get("cid"), q.get("c")));
					body = "{\"status\":200}";
					break;
				case "1207":
				case "1208":
					shareRecords.add(new ShareRecord(srv, q.get("cid"), q.get("id"), q.get("sharetype")));
					body = "{\"status\":200}";
					break;
				case "1401":
					body = "2".equals(q.get("msgtype"))
							? "{\"content\":" + quote(linkContent) + ",\"msg_link\":" + quote(messageLink) + "}"
							: "{\"content\":" + quote(messageContent) + "}";
					break;
				case "1501":
					StringBuilder sb = new StringBuilder("{\"items\":[");
					for (int i = 0; i < links.length; i++) {
						sb.append(i == 0 ? "" : ",").append("{\"img_url\":").append(quote(BASE + "/img/" + links[i][0]))
								.append(",\"img_link\":").append(quote(BASE + "/link/" + links[i][1])).append('}');
					}
					body = sb.append("]}").toString();
					break;
				default:
					status = 404;
					body = "{\"status\":404}";
				}
			} catch (RuntimeException e) { // a missing or malformed parameter
				status = 400;
				body = "{\"status\":400}";
			}
		}
		send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private String register(Map<String, String> q) {
		int n = users.size() + 1;
		String cid = String.valueOf(100000 + n);
		String name = q.getOrDefault("name", "");
		User u = new User(cid, String.valueOf(500000 + n), name.isEmpty() ? "guest" + cid : name,
				UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(), q.get("imei"));
		users.put(cid, u);
		return "{\"cid\":" + quote(u.cid()) + ",\"uid\":" + quote(u.uid()) + ",\"nickname\":" + quote(u.nickname())
				+ ",\"key\":" + quote(u.key()) + "}";
	}

	private String versionInfo() {
		StringBuilder sb = new StringBuilder("{\"version\":").append(version).append(",\"url\":")
				.append(quote(BASE + "/apk/penglish.apk")).append(",\"vername\":").append(quote(versionName))
				.append(",\"count\":").append(describe.size()).append(",\"describe\":[");
		for (int i = 0; i < describe.size(); i++)
			sb.append(i == 0 ? "" : ",").append(quote(describe.get(i)));
		return sb.append("]}").toString();
	}

	/**
	 * One page, newest first: pg_up 0 gives the newest pg_size items older than pg_id (pg_id 0:
	 * the newest page), pg_up 1 the newest pg_size items newer than pg_id.
	 */
	private static List<Map<String, Object>> page(List<Map<String, Object>> ascending, Map<String, String> q) {
		long pgId = Long.parseLong(q.getOrDefault("pg_id", "0"));
		boolean up = "1".equals(q.get("pg_up"));
		int size = Integer.parseInt(q.getOrDefault("pg_size", "20"));
		List<Map<String, Object>> page = new ArrayList<>();
		for (int i = ascending.size() - 1; i >= 0 && page.size() < size; i--) {
			long id = Long.parseLong(ascending.get(i).get("id").toString());
			if (up ? id > pgId : (pgId == 0 || id < pgId))
				page.add(ascending.get(i));
		}
		return page;
	}

	private int newerCount(String id) {
		long from = Long.parseLong(id);
		int count = 0;
		for (Map<String, Object> a : articles)
			if (Long.parseLong(a.get("id").toString()) > from)
				count++;
		return count;
	}

	private List<Map<String, Object>> favoriteArticles(String cid) {
		Set<String> ids = favorites.getOrDefault(cid, Set.of());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> a : articles)
			if (ids.contains(a.get("id").toString()))
				list.add(a);
		return list;
	}

	private static String items(List<Map<String, Object>> list) {
		StringBuilder sb = new StringBuilder("{\"items\":[");
		for (int i = 0; i < list.size(); i++) {
			sb.append(i == 0 ? "{" : ",{");
			boolean first = true;
			for (Map.Entry<String, Object> e : list.get(i).entrySet()) {
				sb.append(first ? "" : ",").append(quote(e.getKey())).append(':');
				sb.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(e.getValue().toString()));
				first = false;
			}
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	/** A JSON string; characters outside printable ASCII go as \\uXXXX, whatever charset the reader uses. */
	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	// ---- files ----

	private void handleImage(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		File f = new File(dir, "img/" + name);
		if (name.contains("/") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String ext = name.substring(name.lastIndexOf('.') + 1);
		send(ex, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), Files.readAllBytes(f.toPath()));
	}

	/** The update package: a small archive naming the offered version (not a real APK). */
	private void handleApk(HttpExchange ex) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((versionName + " (" + version + ")\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	/** The pages the 1401 and 1501 links lead to. */
	private void handleLink(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/link/".length());
		String title = messageLink.endsWith("/" + name) ? linkContent : null;
		for (String[] l : links)
			if (l[1].equals(name))
				title = l[2];
		if (title == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "text/html; charset=utf-8",
				("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
						.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
