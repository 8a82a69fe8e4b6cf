package com.zenravio.commons.renren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts a URL-encoded form (UTF-8) to the Renren API and returns the response body. A status of 400
 * or more throws.
 */
final class RenrenHttpClient {

    public final String post(String url, List<NameValuePair> nvps) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : nvps) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Same 8000 ms limits as the photo upload in RenrenServiceImpl.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
