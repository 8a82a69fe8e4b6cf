/*
 * storeUser writes a user row straight into PocketStore, opening and closing the store around the
 * insert. waitFor polls a condition, alternating between idling the paused Robolectric main
 * looper, which runs what background threads posted, and a 20 ms sleep. It fails the test after 15
 * seconds.
 */
package com.zenravio.penglish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.ServerInfo;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Stores the registered user most screens need, and waits for the app's background threads,
 * running what they post to the main looper.
 */
public final class TestSupport {

	/** Stores a registered user (session key "k") in PocketStore, as srv 1101 would have. */
	public static void storeUser(String userId) {
		ServerInfo user = new ServerInfo();
		user.setUserId(userId);
		user.setToken("500001");
		// CollectTest builds its requests with session key "k", matching this value.
		user.setSessionKey("k");
		PocketStore store = new PocketStore(RuntimeEnvironment.getApplication());
		store.open();
		store.insertUser(user);
		store.close();
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idle runs the messages queued so far, so callbacks posted by worker threads happen
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}
}
