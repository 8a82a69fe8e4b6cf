/*
 * The start command's host: stands in for an Android device, which is not to be had here. It
 * starts the backend stand-in, installs the app under Robolectric (granting what an install
 * grants), launches PEnglishActivity and follows the screens it opens, printing what each shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenravio.penglish.activity.PEnglishActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Activity launcher = Robolectric.buildActivity(PEnglishActivity.class).setup().get();
		show(launcher);
		run(3000);
		System.out.println("registered users on the backend stand-in: " + server.users());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Activity tabs = open(shadowOf(launcher).getNextStartedActivity());
		run(3000);
		TabHost tabHost = (TabHost) tabs.findViewById(android.R.id.tabhost);
		for (int i = 0; i < 3; i++) {
			Intent tab = shadowOf(shadowOf(tabHost).getSpecByTag(String.valueOf(i))).getContentAsIntent();
			open(tab);
			run(3000);
		}
	}

	/** Starts the activity an intent names, as Android would, and prints it. */
	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		run(3000);
		show(activity);
		return activity;
	}

	/**
	 * Lets the app's threads work for a while, running what they post to the main thread; the
	 * device clock moves on with real time, so delayed messages arrive too.
	 */
	private static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static void show(Activity activity) {
		System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			int rows = adapter == null ? 0 : adapter.getCount();
			System.out.println(indent + "[list of " + rows + " rows]");
			for (int i = 0; i < rows && i < 3; i++) {
				print(adapter.getView(i, null, (ViewGroup) view), indent + "  row " + i + ": ");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
