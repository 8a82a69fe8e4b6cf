/*
 * Checks a server for a newer app version and guides the user through downloading and installing
 * it. checkUpdate parses the server JSON into static fields. showUpdateDialog lists the changes,
 * and its confirm button creates the shared progress dialog and calls downloadApk, which starts an
 * ApkDownloadThread. That thread reports back through installLater or failLater, which post to the
 * Handler made in the constructor. installApk launches the installer only for a file whose
 * signatures match the installed app.
 */
package com.zenravio.penglish.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionUpdater {
	private static int latestVersion;
	static String downloadUrl;
	static DownloadProgressDialog progressDialog;
	private static String latestVersionName;
	private static String updateDescription = "";
	private static String logTag;
	private Handler handler;

	/**
	 * Returns -1 when the package is not found.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.zenravio.penglish", 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException namenotfoundexception) {
			Log.e(logTag, namenotfoundexception.getMessage());
		}
		return versionCode;
	}

	/**
	 * Returns the server's version code rather than a yes or no. It returns 0 when fetchString
	 * gives "js" or a field fails to read; otherwise it returns latestVersion even when that is
	 * not newer, so callers compare it with getVersionCode themselves.
	 */
	public static int checkUpdate(String url, Context context) {
		int result = 0;
		updateDescription = "";
		String jstring = HttpUtil
				.fetchString(url);
		if (jstring.equals("js")) {
			latestVersion = 0;
		} else {
			JSONObject jobject;
			try {
				jobject = new JSONObject(jstring);
				if (jobject.length() > 0) {
					try {
						latestVersion = Integer.parseInt(jobject.getString("version"));
						int currentVersion = getVersionCode(context);
						if (latestVersion > currentVersion) {
							downloadUrl = jobject.getString("url");
							latestVersionName = jobject.getString("vername");
							int count = jobject.getInt("count");
							if (jobject.has("describe")) {
								JSONArray jsonarray = jobject
										.getJSONArray("describe");
								// Numbers the entries from describe. For example, count 2 with
								// ["A","B"] builds "1.A", newline, "2.B", newline.
								for (int k = 0; k < count; k++) {
									String descrip = jsonarray.getString(k);
									updateDescription = (new StringBuilder())
											.append(updateDescription).append(k + 1)
											.append(".").append(descrip)
											.append("\n").toString();
								}

							}
						}
					} catch (Exception ex) {
						// A missing key or a bad number lands here; the download fields are
						// cleared, latestVersion is set to -1, and 0 is returned.
						latestVersion = -1;
						latestVersionName = "";
						downloadUrl = "";
						return result;
					}
				}
			} catch (JSONException jsonexception) {
				// An unparsable body leaves latestVersion as it was, so the value from an earlier
				// call, or 0, is returned.
				jsonexception.printStackTrace();
			}
		}
		result = latestVersion;
		return result;
	}

	public static void showLatestDialog(Context context) {
		StringBuffer stringbuffer = (new StringBuffer())
				.append("已是最新版,无需更新!");
		(new android.app.AlertDialog.Builder(context)).setTitle("软件更新")
				.setMessage(stringbuffer.toString())
				.setPositiveButton("确定", new DismissListener()).create().show();
	}

	/**
	 * progressDialog must already be set, as StartDownloadListener does. Showing it first runs its
	 * onCreate, so the progress handler exists before the thread reports sizes.
	 */
	public final void downloadApk(String url, Context context) {
		progressDialog.show();
		new ApkDownloadThread(this, url,
				context).start();
	}

	public final void showUpdateDialog(Context context) {
		StringBuffer stringbuffer = (new StringBuffer())
				.append(updateDescription);
		(new android.app.AlertDialog.Builder(context))
				.setTitle("口袋旧了，要换新口袋吗？ \n" + latestVersionName + " 版本更新如下内容：")
				.setMessage(stringbuffer.toString())
				.setPositiveButton("更新",
						new StartDownloadListener(this, context))
				.setNegativeButton("暂不更新", new CancelListener(this)).create()
				.show();
	}

	/**
	 * Called from the download thread, so InstallRunnable is posted to run on the handler's
	 * thread.
	 */
	final void installLater(Context context) {
		handler.post(new InstallRunnable(this, context));
	}

	/**
	 * Posts to the constructor's handler like installLater; closes the progress dialog and tells
	 * the user that the download failed.
	 */
	final void failLater(Context context) {
		handler.post(new DownloadFailedRunnable(context));
	}

	/**
	 * The no-argument Handler binds to the current thread's Looper, so construction on a thread
	 * without one throws.
	 */
	public VersionUpdater() {
		handler = new Handler();
	}

	/**
	 * A file that fails the signature check is deleted, and nothing is shown to the user.
	 */
	public static void installApk(Context context) {
		File apk = new File(Environment.getExternalStorageDirectory(),
				"PEnglish.apk");
		if (!isSignedLikeInstalled(context, apk)) {
			apk.delete();
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Requires the archive to parse, to name this package, to carry signatures, and to match the
	 * installed signatures element by element in order. A missing installed package gives false.
	 */
	private static boolean isSignedLikeInstalled(Context context, File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo("com.zenravio.penglish",
					PackageManager.GET_SIGNATURES);
			return archive != null
					&& "com.zenravio.penglish".equals(archive.packageName)
					&& archive.signatures != null
					&& archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
