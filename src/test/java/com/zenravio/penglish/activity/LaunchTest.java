/*
 * Checks the splash activity. On a fresh install with phone-state permission, it registers with
 * BackendServer and stores the returned user id and session key where FirstItemLoader reads them.
 * After a second of main-looper time, it starts TabHostActivity and finishes. With a user already
 * stored, Back on the splash must start the tabs exactly once.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.storeUser;
import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenravio.penglish.model.ServerInfo;
import com.zenravio.penglish.util.FirstItemLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.BackendServer;

/** J1: a fresh install registers the device, stores the server's user and opens the tabs; Back opens them once. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void freshInstallRegistersThenOpensTabs() {
		BackendServer server = BackendServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The model name becomes the new user's nickname with spaces removed, so "Mi & Co 小米"
		// turns into "Mi&Co小米".
		ShadowBuild.setModel("Mi & Co 小米");
		PEnglishActivity activity = Robolectric.buildActivity(PEnglishActivity.class).setup().get();

		waitFor(() -> FirstItemLoader.firstCachedItem(activity) != null);
		ServerInfo stored = FirstItemLoader.firstCachedItem(activity);
		// The most recently created user is the one this launch registered.
		BackendServer.User created = server.users().get(server.users().size() - 1);
		assertEquals(created.cid(), stored.getUserId());
		assertEquals(created.key(), stored.getSessionKey());
		assertEquals("Mi&Co小米", created.nickname());

		// One second of main-clock time lets the splash's delayed start fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabHostActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnSplashOpensTabsOnce() {
		storeUser("100001");
		PEnglishActivity activity = Robolectric.buildActivity(PEnglishActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(TabHostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second null intent shows that Back and the delayed start together opened the tabs only
		// once.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
