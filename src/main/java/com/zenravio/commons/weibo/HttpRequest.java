/*
 * All state is static: config holds the timeouts, and every request opens a fresh
 * HttpURLConnection through open. request adds the token, chooses GET or POST and the POST body
 * type, then sends. readBody then copies the whole reply into memory, and disconnect runs in
 * finally. SocialAuth also uses buildQuery for its sign-in URLs.
 */
package com.zenravio.commons.weibo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends Weibo API requests over HttpURLConnection and returns the response body. GET sends the
 * parameters in the query string; POST sends them as a form, or as multipart/form-data when a
 * "pic" parameter names a local file (statuses/upload.json). A status of 400 or more throws.
 */
public final class HttpRequest {
    /**
     * Must never occur inside any part's content, or the body would be split there.
     */
    private static final String BOUNDARY = "----------PocketEnglishWeiboBoundary";
    private static HttpConfig config = new HttpConfig();

    public static void init(HttpConfig httpConfig) {
        // Replaces the shared settings for every later open call; passing null here makes open
        // throw NullPointerException.
        config = httpConfig;
    }

    /** "a=1&b=2"，名与值都按 UTF-8 做 URL 编码 */
    public static String buildQuery(QueryParams params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < params.keys.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                // For example, key "status" with value "a b&c" becomes "status=a+b%26c". A null
                // value throws NullPointerException from URLEncoder.
                sb.append(URLEncoder.encode(params.keys.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.values.get(i), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    public static String request(String url, String method, QueryParams params,
            RequestCallback requestCallback) throws IOException {
        // Adds to the caller's own params, so reusing one object for two requests sends
        // access_token twice. A null token is skipped by put, and the request then goes out
        // unsigned.
        params.put("access_token", requestCallback.getAccessToken());
        HttpURLConnection conn;
        // Any method other than exactly "GET", including "get" or null, is sent as POST.
        if ("GET".equals(method)) {
            conn = open(url + "?" + buildQuery(params));
            conn.setRequestMethod("GET");
        } else {
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String pic = params.get("pic");
            // The request is an upload only when pic names an existing regular file; otherwise pic
            // is sent as an ordinary form field.
            if (pic != null && new File(pic).isFile()) {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                OutputStream os = conn.getOutputStream();
                writeMultipart(os, params, new File(pic));
                os.close();
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(buildQuery(params).getBytes("UTF-8"));
                os.close();
            }
        }
        try {
            // For a status of 400 or more, getInputStream throws an IOException, so the error body
            // is never read.
            return readBody(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(config.connectTimeout);
        conn.setReadTimeout(config.readTimeout);
        return conn;
    }

    // 文本参数逐个成段，图片作为 "pic" 文件段
    private static void writeMultipart(OutputStream os, QueryParams params, File pic) throws IOException {
        for (int i = 0; i < params.keys.size(); i++) {
            String key = params.keys.get(i);
            // Skipped here because the file part is written last, after all text parts.
            if (key.equals("pic")) {
                continue;
            }
            // Text values are written raw as UTF-8, not URL-encoded.
            os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
                    + "\"\r\n\r\n" + params.values.get(i) + "\r\n").getBytes("UTF-8"));
        }
        os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\""
                + pic.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        copy(new FileInputStream(pic), os);
        os.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // The body is decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }

    // 读完并关闭 in
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
