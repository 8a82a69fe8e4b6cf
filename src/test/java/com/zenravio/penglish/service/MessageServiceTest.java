/*
 * Creates and starts the service as an intent would, then checks its notification fields and that
 * its pending intent opens PEnglishActivity. The check thread it starts is found among live
 * threads, waited on until it sleeps, then stopped by clearing running, interrupting and joining,
 * so no thread outlives the test.
 */
package com.zenravio.penglish.service;

import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.zenravio.penglish.R;
import com.zenravio.penglish.activity.PEnglishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J28: the reminder service as TabHostActivity starts it. The check thread waits a day before
 * each check, so only the start is driven here: the notification, its intent and the waiting
 * thread, which the test then ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	@Test
	public void startBuildsNotificationAndStartsTheCheck() throws InterruptedException {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), messageservice.class);
		// startCommand(0, 1) passes no flags and start id 1.
		messageservice service = Robolectric.buildService(messageservice.class, start).create()
				.startCommand(0, 1).get();
		assertEquals(R.drawable.icon_401, service.notification.icon);
		assertEquals("口袋英语", service.notification.tickerText);
		assertEquals(Notification.FLAG_AUTO_CANCEL, service.notification.flags);
		assertEquals(PEnglishActivity.class.getName(),
				shadowOf(service.activityPendingIntent).getSavedIntent().getComponent().getClassName());

		// get() throws if no PushCheckThread is alive, failing the test when the start did not
		// launch the check.
		PushCheckThread check = (PushCheckThread) Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof PushCheckThread).findFirst().get();
		// Waiting for TIMED_WAITING makes the interrupt land during the timed wait.
		waitFor(() -> check.getState() == Thread.State.TIMED_WAITING);
		// Both the flag and the interrupt are used; join then blocks until the thread has ended.
		check.running = false;
		check.interrupt();
		check.join();
	}
}
