/*
 * Tests the settings list and the screens its rows lead to. The @Before starts BackendServer,
 * stores user 100001 and shows SettingActivity. clickRow performs an item click and returns the
 * intent it started, which open turns into a running activity after checking it names the expected
 * screen. Rows 0, 1, 2 and 5 start screens. Row 3 clears the KDYY picture cache and row 4 checks
 * for an update, both through dialogs that close when their background work ends.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.TestSupport.storeUser;
import static com.zenravio.penglish.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravio.penglish.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J8-J14: the settings list and the screens and actions its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private BackendServer server;
	private SettingActivity settings;

	@Before
	public void openSettings() {
		server = BackendServer.start();
		storeUser("100001");
		settings = Robolectric.buildActivity(SettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
	}

	/** Clicks the settings row and returns the intent it started, or null. */
	private Intent clickRow(int position) {
		ListView list = settings.findViewById(R.id.settings_list);
		shadowOf(list).performItemClick(position);
		// getNextStartedActivity also removes the intent, so each click's intent is read only
		// once.
		return shadowOf(settings).getNextStartedActivity();
	}

	/** Starts the screen the intent names, as Android would. */
	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Checking the component first makes a wrong target fail here instead of building the
		// wrong screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void listRowsOpenTheirScreens() {
		ListView list = settings.findViewById(R.id.settings_list);
		// Six rows; the sixth, index 5, is the about row.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("关于 口袋英语", ((TextView) list.getChildAt(5).findViewById(R.id.text)).getText().toString());
		assertEquals(SettingMessagePushActivity.class.getName(), clickRow(0).getComponent().getClassName());
		assertEquals(FeedbackActivity.class.getName(), clickRow(1).getComponent().getClassName());
		assertEquals(SettingUserActivity.class.getName(), clickRow(2).getComponent().getClassName());
		assertEquals(AboutPocketEnglish.class.getName(), clickRow(5).getComponent().getClassName());
		// The back button starts AdActivity rather than merely finishing.
		settings.getBackButton().performClick();
		assertEquals(AdActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reminderSwitchAndInterval() {
		SettingMessagePushActivity push = open(SettingMessagePushActivity.class, clickRow(0));
		// The screen keeps its settings in the "ison" preferences: the boolean ison_off and the
		// long push_time.
		SharedPreferences prefs = push.getSharedPreferences("ison", 0);
		View cover = push.findViewById(R.id.setting_msg_image_off);
		// Each switch click flips ison_off: the first sets it false and shows slide_close and the
		// cover view, the second sets it true, shows slide_open and hides the cover.
		push.findViewById(R.id.setting_msg_layout_switch).performClick();
		assertFalse(prefs.getBoolean("ison_off", true));
		assertEquals(R.drawable.slide_close, shadowOf(push.pushSwitchImage.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, cover.getVisibility());
		push.findViewById(R.id.setting_msg_layout_switch).performClick();
		assertTrue(prefs.getBoolean("ison_off", false));
		assertEquals(R.drawable.slide_open, shadowOf(push.pushSwitchImage.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, cover.getVisibility());

		// Row 0 holds the list's heading, so the choices start at row 1, which is marked at first;
		// clicking rows 2, 3 and 1 stores push_time 5, 15 and 2 and moves the mark each time.
		assertTrue(markedRow(push, 1));
		shadowOf(push.timeList).performItemClick(2);
		assertEquals(5L, prefs.getLong("push_time", 0));
		assertTrue(markedRow(push, 2) && !markedRow(push, 1));
		shadowOf(push.timeList).performItemClick(3);
		assertEquals(15L, prefs.getLong("push_time", 0));
		shadowOf(push.timeList).performItemClick(1);
		assertEquals(2L, prefs.getLong("push_time", 0));
		push.findViewById(R.id.setting_msg_button_back).performClick();
		assertTrue(push.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp-land")
	public void reminderRowsKeepTheirTitlesWhenScrolled() {
		SettingMessagePushActivity push = open(SettingMessagePushActivity.class, clickRow(0));
		// The small landscape screen makes the list scroll; afterwards, each visible child's title
		// must match its adapter position in titles, which fails if recycled rows keep stale
		// titles.
		push.timeList.scrollListBy(400);
		shadowOf(Looper.getMainLooper()).idle();
		String[] titles = { "消息提醒时间", "48小时", "一周", "半个月" };
		for (int i = 0; i < push.timeList.getChildCount(); i++)
			assertEquals(titles[push.timeList.getFirstVisiblePosition() + i],
					((TextView) push.timeList.getChildAt(i).findViewById(R.id.reminder_title)).getText().toString());
	}

	private static boolean markedRow(SettingMessagePushActivity push, int row) {
		// Idles first so the list has been laid out and rebound after a click; a row counts as
		// marked only if its icon background comes from R.drawable.selected.
		shadowOf(Looper.getMainLooper()).idle();
		View icon = push.timeList.getChildAt(row).findViewById(R.id.reminder_icon);
		return icon.getBackground() != null
				&& shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.selected;
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		FeedbackActivity feedback = open(FeedbackActivity.class, clickRow(1));
		View send = feedback.findViewById(R.id.feedback_save_button);
		// Empty text is refused with a toast and the screen stays open.
		send.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.feedback_edit_text_field)).setText("More idioms, please & thanks");
		send.performClick();
		assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// The newest stored feedback must carry the user's cid and the exact text, ampersand
		// included, so sending must not alter it.
		BackendServer.Feedback last = server.feedback().get(server.feedback().size() - 1);
		assertEquals("100001", last.cid());
		assertEquals("More idioms, please & thanks", last.text());
	}

	@Test
	public void clearPictureCache() throws IOException {
		File cache = new File(Environment.getExternalStorageDirectory(), "KDYY");
		// A KDYY folder holding one empty file gives the clearing step something to delete.
		cache.mkdirs();
		new FileOutputStream(new File(cache, "12345")).close();
		clickRow(3);
		// With the folder present, a dialog shows while deletion runs and closes once the folder
		// is gone.
		assertTrue(settings.clearCacheDialog.isShowing());
		waitFor(() -> "口袋里的图片已清空!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cache.exists());
		assertFalse(settings.clearCacheDialog.isShowing());

		// no folder: only the toast
		ShadowToast.reset();
		ShadowDialog.reset();
		// With no folder, the toast appears at once and no dialog is shown; both resets above make
		// that observable.
		clickRow(3);
		assertEquals("口袋里的图片已清空!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Clicks the check-for-update row and returns the dialog that follows the "checking" one. */
	private AlertDialog checkForUpdate() {
		// Resetting dialogs first ensures that the latest dialog after the wait is one this check
		// opened.
		ShadowDialog.reset();
		clickRow(4);
		ProgressDialog checking = settings.checkUpdateDialog;
		assertTrue(checking.isShowing());
		// The wait ends only when the checking dialog has closed and a different alert has become
		// the latest.
		waitFor(() -> !checking.isShowing() && ShadowAlertDialog.getLatestAlertDialog() != checking);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void checkForUpdateSaysLatestOrDownloads() {
		// setVersion sets the server's version code and name; code 1 gives the up-to-date message,
		// while code 2 offers 1.1 with its change notes one per line.
		BackendServer.setVersion(1, "1.0");
		assertEquals("已是最新版,无需更新!", shadowOf(checkForUpdate()).getMessage().toString());

		BackendServer.setVersion(2, "1.1");
		AlertDialog update = checkForUpdate();
		assertTrue(shadowOf(update).getTitle().toString().contains("1.1 版本更新如下内容"));
		assertEquals("1.More short sentences every day\n2.Read aloud now plays longer texts\n",
				shadowOf(update).getMessage().toString());
		// Accepting starts the download in a dialog, and the idle lets that dialog appear.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog download = ShadowDialog.getLatestDialog();
		assertEquals("正在下载", shadowOf(download).getTitle().toString());
		waitFor(() -> !download.isShowing());
		// Progress 100 and "100%" show that the whole file arrived before the dialog closed.
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.downloadprogress)).getProgress());
		assertEquals("100%", ((TextView) download.findViewById(R.id.percent)).getText().toString());
		// the stand-in's package is no APK of this app: the check deletes it and opens no installer
		assertFalse(new File(Environment.getExternalStorageDirectory(), "PEnglish.apk").exists());
		assertNull(shadowOf(settings).getNextStartedActivity());

		// a download that cannot be written closes its dialog and says so
		new File(Environment.getExternalStorageDirectory(), "PEnglish.apk").mkdir();
		checkForUpdate().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog failed = ShadowDialog.getLatestDialog();
		waitFor(() -> !failed.isShowing());
		assertEquals("更新下载失败，请重试！", ShadowToast.getTextOfLatestToast());

		// without network the "checking" dialog closes too
		shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		clickRow(4);
		ProgressDialog checking = settings.checkUpdateDialog;
		// Offline, the checking dialog must still close, so the wait ends rather than timing out.
		waitFor(() -> !checking.isShowing());
	}

	@Test
	public void aboutOpensAndCloses() {
		AboutPocketEnglish about = open(AboutPocketEnglish.class, clickRow(5));
		// The close view finishes the about screen.
		about.findViewById(R.id.about_close).performClick();
		assertTrue(about.isFinishing());
	}
}
