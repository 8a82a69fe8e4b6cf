/*
 * Performs one blocking HTTP GET and returns the body as a single string, or the sentinel "js" on
 * any failure, which JsonParser checks for.
 */
package com.zenravio.penglish.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUtil {

	/*
	 * 得到网页源码并保存到StringBuilder
	 */
	public static String fetchString(String urlStr) {

		HttpGet httpGet;
		HttpClient httpClient = new DefaultHttpClient();
		StringBuilder sbRtn = new StringBuilder();

		httpGet = new HttpGet(urlStr);
		try {

			HttpParams httpParams = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.超时设置
			int timeoutConnection = 8000;
			// Only the connect timeout is set here, at 8000 ms; this method configures no read
			// timeout.
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeoutConnection);
			httpGet.setParams(httpParams);

			HttpResponse response = httpClient.execute(httpGet);
			// InputStreamReader gets no charset argument, so the platform default decodes the
			// body.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			String line = reader.readLine();
			while (line != null) {
				// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
				sbRtn.append(line);
				line = reader.readLine();
			}
			reader.close();

			return sbRtn.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return "js";
		} finally {
			// Runs on success and failure alike, so each call's fresh client is always shut down.
			httpClient.getConnectionManager().shutdown();
		}

	}
}
