/*
 * Sends GET requests to URLs built by UrlBuilder and returns only the HTTP status code. Each
 * method passes a fixed "10" to the builder along with the caller's arguments. getResponseCode
 * performs the request and waits for the status, the body is never read, and the connection is
 * disconnected before returning. Connection failures reach the caller as IOException.
 */
package com.zenravio.penglish.util;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPinger {

	private static UrlBuilder client = new UrlBuilder();

	public static int requestStatus(String path, String id, String fromVersion,
			String type, String version) throws IOException {

		String link = UrlBuilder.buildDetailUrl(path, id, fromVersion, type,
				version, "10");

		URL url = new URL(link);
		HttpURLConnection httpurlconnection = (HttpURLConnection) url
				.openConnection();
		int status = httpurlconnection.getResponseCode();
		httpurlconnection.disconnect();
		return status;
	}

	public static int requestStatusWithParam(String path, String id,
			String fromverson, String type, String version, String parma)
			throws IOException {
		// Same as requestStatus but built through buildShareUrl with one extra parameter; the link
		// is logged at error level before the request.
		String link = UrlBuilder.buildShareUrl(path, id, fromverson, type,
				version, "10", parma);
		Log.e("link", link);
		URL url = new URL(link);
		HttpURLConnection httpurlconnection = (HttpURLConnection) url
				.openConnection();
		int status = httpurlconnection.getResponseCode();
		httpurlconnection.disconnect();
		return status;
	}

	public static int requestCommentStatus(String path, String id,
			String fromVersion, String type, String version) throws IOException {
		String link = UrlBuilder.buildCommentUrl(path, id, fromVersion, type,
				version, "10");
		URL url = new URL(link);
		HttpURLConnection httpurlconnection = (HttpURLConnection) url
				.openConnection();
		int status = httpurlconnection.getResponseCode();
		httpurlconnection.disconnect();
		return status;
	}
}
