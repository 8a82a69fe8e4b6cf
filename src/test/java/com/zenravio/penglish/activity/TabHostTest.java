/*
 * Starts the tab activity against BackendServer with a stored user and checks that tabs "0" to "2"
 * open the home list, collection and settings screens. The version check runs off the main thread
 * at start: a server version above the app's shows an update dialog, an equal one shows none. The
 * back key must then bring up the exit confirmation.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.zenravio.penglish.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** J2: the three tabs, the version check at start and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

	@Before
	public void storeUser() {
		BackendServer.start();
		TestSupport.storeUser("100001");
	}

	@Test
	public void tabsAndNewerVersionShowsUpdateDialog() {
		// Code 2 is above the app's; the other test treats code 1 as current.
		BackendServer.setVersion(2, "1.1");
		TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();

		String[] screens = { HomeListActivity.class.getName(), CollectActivity.class.getName(),
				SettingActivity.class.getName() };
		for (int i = 0; i < 3; i++) {
			TabHost.TabSpec spec = shadowOf(activity.tabHost).getSpecByTag(String.valueOf(i));
			assertEquals(screens[i], shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		// The check runs in a background thread, so the dialog appears only after waiting.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1."));

		// Resetting makes the next latest dialog the exit one rather than the update dialog.
		ShadowDialog.reset();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage().toString());
	}

	@Test
	public void sameVersionShowsNoDialog() {
		BackendServer.setVersion(1, "1.0");
		TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		// With no dialog to wait for, the test waits until no TabHostLoadThread is alive, so the
		// null check below comes after the check had its chance to show one.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof TabHostLoadThread));
		assertEquals(1, activity.serverVersionCode);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
