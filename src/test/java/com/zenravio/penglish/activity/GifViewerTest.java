/*
 * Drives the GIF viewer against BackendServer. Each test builds the activity through open, which
 * starts the server, mounts external storage and passes the picture url and id as intent extras.
 * The success test follows one url from download into the KDYY cache file named by url.hashCode().
 * From there it checks the WebView page, the save button's copy to img-<id>.gif and the close
 * button. The failure test checks that a missing picture gives only a toast and no page.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.zenravio.penglish.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.BackendServer;

/** J16: the GIF viewer opened from a row's thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class GifViewerTest {

	/** Opens the viewer on the stand-in's picture url, as a row's thumbnail does. */
	private static GifViewerActivity open(String url, String id) {
		BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// as on a device, a file that is no picture (here: none yet cached) decodes to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifViewerActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("imageURL", url);
		// setup() takes the activity through create, start, resume and visible, so each test
		// receives a fully shown screen.
		return Robolectric.buildActivity(GifViewerActivity.class, intent).setup().get();
	}

	@Test
	public void gifIsDownloadedShownAndSaved() throws IOException {
		String url = BackendServer.BASE + "/img/wave.gif";
		GifViewerActivity activity = open(url, "103");

		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.imageView));
		// The page reaches the WebView asynchronously, so the test waits for the last
		// loadDataWithBaseURL call instead of asserting at once.
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		// The img tag names the picture by the url's hashCode, the same name the cache file below
		// uses, so the page and the cache must agree on that naming.
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<img src=\"" + url.hashCode() + "\">"));
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
		File cached = new File(Environment.getExternalStorageDirectory(), "KDYY/" + url.hashCode());
		// Compares the cached copy byte for byte with the served file under stubs/server, so a
		// truncated or altered copy fails.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/img/wave.gif").toPath()), Files.readAllBytes(cached.toPath()));

		activity.saveButton.performClick();
		// imageDirectory is joined without a separator, so it must already end with one; the file
		// name is img- plus the id extra plus .gif, here img-103.gif.
		String saved = activity.imageDirectory + "img-103.gif";
		assertEquals("图片已保存到：" + saved, ShadowToast.getTextOfLatestToast());
		// The saved copy must match the cached bytes, not merely exist.
		assertArrayEquals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(new File(saved).toPath()));

		activity.closeButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void missingGifSaysSoAndShowsNoPage() {
		GifViewerActivity activity = open(BackendServer.BASE + "/img/gone.gif", "199");

		waitFor(() -> "图片加载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		// On failure no page is built, so the WebView never receives loadDataWithBaseURL.
		assertNull(shadowOf((WebView) activity.findViewById(R.id.imageView)).getLastLoadDataWithBaseURL());
	}
}
