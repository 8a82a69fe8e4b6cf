/*
 * Tests the picture viewer. The @Before builds ImageViewerActivity with the sky.jpg url and id 101
 * but runs only create, so each test chooses when start, resume and visible run. The save button
 * (bottomBar) is pressed before the picture arrives, once it has arrived and a second time after
 * that. Double taps are checked against the zoom limits.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J15: the picture viewer opened from a row's thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	private ImageViewerActivity activity;
	private ActivityController<ImageViewerActivity> controller;

	@Before
	public void openViewer() {
		BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class);
		intent.putExtra("id", "101");
		intent.putExtra("imageURL", BackendServer.BASE + "/img/sky.jpg");
		// Only create runs here; the picture waits on the main looper, which lets
		// pictureArrivesAndIsSavedOnce press save before anything is loaded.
		controller = Robolectric.buildActivity(ImageViewerActivity.class, intent).create();
		activity = controller.get();
	}

	@Test
	public void pictureArrivesAndIsSavedOnce() {
		// the picture's answer waits on the main looper, which has not run yet
		activity.bottomBar.performClick();
		assertEquals("图片正在加载中，请稍候保存。", ShadowToast.getTextOfLatestToast());

		controller.start().resume().visible();
		waitFor(() -> activity.loaded);
		assertEquals(200, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getWidth());
		// The expected path is the KDYY_img folder on external storage plus img-<id>.jpg, here
		// img-101.jpg.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KDYY_img/img-101.jpg";
		activity.bottomBar.performClick();
		assertEquals("图片已保存到：" + path, ShadowToast.getTextOfLatestToast());
		assertTrue(new File(path).isFile());
		// The third press finds the file already saved and reports its path instead of writing it
		// again.
		activity.bottomBar.performClick();
		assertEquals("图片已经保存过了，在 " + path, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doubleTapDoublesUpToTheMaximumThenReturnsToOne() {
		controller.start().resume().visible();
		waitFor(() -> activity.loaded);
		// A maximum scale of 2 means one double tap zooms from 1 to 2 and the next returns to 1.
		assertEquals(2f, activity.imageView.getMaxScale(), 0f);
		doubleTap(0);
		assertEquals(2f, activity.imageView.getCurrentScale(), 0.001f);
		// The 1000 ms offset starts the second gesture well after the first, so its taps are not
		// read as part of the first double tap.
		doubleTap(1000);
		assertEquals(1f, activity.imageView.getCurrentScale(), 0.001f);
	}

	private void doubleTap(long offset) {
		long t = SystemClock.uptimeMillis() + offset;
		float x = activity.imageView.getWidth() / 2f, y = activity.imageView.getHeight() / 2f;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			// Events 0 and 1 share the first down time and events 2 and 3 the second, 150 ms
			// later; event times step by 75 ms, giving down at 0, up at 75, down at 150 and up at
			// 225 after t.
			long down = t + (i < 2 ? 0 : 150);
			activity.dispatchTouchEvent(MotionEvent.obtain(down, t + i * 75, actions[i], x, y, 0));
		}
	}
}
