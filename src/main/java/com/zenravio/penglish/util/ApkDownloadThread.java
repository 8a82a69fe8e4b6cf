/*
 * Downloads an update package on a background thread and saves it as PEnglish.apk at the root of
 * external storage. Sizes flow into the shared VersionUpdater.progressDialog as bytes arrive. The
 * outcome goes back through updater.installLater or updater.failLater, which post to the updater's
 * handler so that dialogs and installs are not driven from this thread.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {
	final VersionUpdater updater;
	private final String url;
	private final Context context;

	ApkDownloadThread(VersionUpdater updater, String url, Context context) {
		this.updater = updater;
		this.url = url;
		this.context = context;
	}

	public final void run() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		FileOutputStream fileoutputstream = null;
		try {
			HttpResponse response = httpclient.execute(httpget);
			// Any status other than 200, such as 404, becomes an IOException carrying the status
			// line, which lands in the failure branch below.
			if (response.getStatusLine().getStatusCode() != 200)
				throw new IOException(response.getStatusLine().toString());
			HttpEntity entity = response.getEntity();
			long total = entity.getContentLength();
			// Called before any downloaded size so the dialog picks its kilobyte or megabyte unit
			// first, since setDownloadedSize divides by that unit.
			VersionUpdater.progressDialog.setTotalSize(total);
			InputStream inputstream = entity.getContent();
			if (inputstream != null) {
				File file = new File(Environment.getExternalStorageDirectory(),
						"PEnglish.apk");
				fileoutputstream = new FileOutputStream(file);
				// Copies in 1024-byte chunks until read returns -1 and reports the running byte
				// count after every chunk; the progress handler redraws only when the whole
				// percent changes.
				byte buffer[] = new byte[1024];
				float total_download = 0.0F;
				do {
					int k = inputstream.read(buffer);
					if (k == -1)
						break;
					fileoutputstream.write(buffer, 0, k);
					total_download += k;
					VersionUpdater.progressDialog
							.setDownloadedSize(total_download);
				} while (true);
			}
			fileoutputstream.flush();
			fileoutputstream.close();
			// Reached only when the copy finished; after an error status or an I/O error the dialog
			// closes with a failure message and no install is attempted.
			updater.installLater(context);
		} catch (ClientProtocolException clientprotocolexception) {
			clientprotocolexception.printStackTrace();
			updater.failLater(context);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			updater.failLater(context);
		} finally {
			// Runs after success and after failure alike, shutting down the connection manager and
			// closing the file stream if it was opened.
			httpclient.getConnectionManager().shutdown();
			try {
				if (fileoutputstream != null)
					fileoutputstream.close();
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
		}
	}
}
