/*
 * Robolectric tests of AdActivity against BackendServer. Before each test, external storage is
 * mounted and user 100001 is stored. The first test waits for the background loads to fill the dot
 * indicator and the selected picture, then checks that the selected dot follows the gallery and
 * that a click starts an ACTION_VIEW intent for that link. The second removes the active network
 * and expects a toast and no gallery.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ImageView;

import com.zenravio.penglish.R;
import com.zenravio.penglish.TestSupport;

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

/** J17: the recommendations screen opened by a tab's back button. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	@Before
	public void storeUser() {
		BackendServer.start();
		// Mounted storage gives the picture cache a place to live.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestSupport.storeUser("100001");
	}

	@Test
	public void linksFillGalleryAndIndicatorAndClickOpensLink() {
		ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
		AdActivity activity = controller.get();
		// Two dots, one for each link that BackendServer returns.
		waitFor(() -> activity.indicatorLayout.getChildCount() == 2);
		ImageView picture = (ImageView) activity.gallery.getSelectedView().findViewById(R.id.image);
		// Polls until the selected row's drawable holds the 320-pixel-wide picture served.
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 320);

		// the gallery starts five rounds in; its dot follows it
		assertEquals(10, activity.gallery.getSelectedItemPosition());
		// With two links, position 10 is five rounds of 2 in and shows dot 0; position 11 shows
		// dot 1.
		assertTrue(activity.indicatorLayout.getChildAt(0).isSelected());
		activity.gallery.setSelection(11);
		waitFor(() -> activity.indicatorLayout.getChildAt(1).isSelected());
		assertFalse(activity.indicatorLayout.getChildAt(0).isSelected());

		// Position 11 is the second link, whose url is BackendServer.BASE + "/link/words".
		activity.gallery.performItemClick(activity.gallery.getSelectedView(), 11, 11);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(BackendServer.BASE + "/link/words", open.getDataString());
		controller.destroy();
	}

	@Test
	public void noNetworkShowsToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the screen sees no connectivity.
		shadowOf(cm).setActiveNetworkInfo(null);
		AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
		assertEquals("没有网络看不到口袋里的东东TдT", ShadowToast.getTextOfLatestToast());
		// Offline, the screen shows the toast and never builds its gallery.
		assertNull(activity.gallery);
	}
}
