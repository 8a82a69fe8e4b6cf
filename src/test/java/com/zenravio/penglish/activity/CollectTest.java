/*
 * Robolectric tests of CollectActivity, the favourites list, against BackendServer, waiting with
 * HomeListTest.settle. Each test stores a user with its own numeric cid, because the server keeps
 * favourites per cid. The tests cover three cases: a first fetch of favourites pocketed elsewhere;
 * pocketing from the home list and removing from this list, with the broadcast between them; and
 * the empty and offline cases with their toasts.
 */
package com.zenravio.penglish.activity;

import static com.zenravio.penglish.activity.HomeListTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;
import com.zenravio.penglish.TestSupport;
import com.zenravio.penglish.util.HttpUtil;
import com.zenravio.penglish.util.UrlBuilder;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J7: the Favorites tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	private BackendServer server;
	private String cid;

	@Before
	public void storeUser() {
		server = BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An id in 400000 to 499999 taken from the clock: nanoTime ending in 12345 gives 412345.
		cid = String.valueOf(400000 + System.nanoTime() % 100000);
		TestSupport.storeUser(cid);
	}

	private static <T extends android.app.Activity> T open(Class<T> screen) {
		// setup() drives the activity through create, start and resume, so its loads start before
		// this returns.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static String id(ListAdapter rows, int row) {
		return ((Article) rows.getItem(row)).getId();
	}

	@Test
	public void firstFetchFillsTheLocalTable() {
		List<String> ids = server.articleIds();
		for (String id : new String[] { ids.get(3), ids.get(1) }) // pocketed on another device
			HttpUtil.fetchString(UrlBuilder.buildDetailUrl("1302", cid, "1", "k", id, "10"));

		CollectActivity activity = open(CollectActivity.class);
		// The adapter is set once the server fetch has finished.
		settle(() -> activity.listView.getAdapter() != null);
		assertEquals("口袋里有2条收藏", ShadowToast.getTextOfLatestToast());
		ListAdapter rows = activity.listView.getAdapter();
		assertEquals(3, rows.getCount()); // 2 rows and the footer
		// ids.get(1) comes before ids.get(3), the reverse of the order they were pocketed in.
		assertEquals(ids.get(1), id(rows, 0));
		assertEquals(ids.get(3), id(rows, 1));
		// The empty-pocket text hides once rows exist.
		assertEquals(View.GONE, activity.countText.getVisibility());
		// loadFavorites now returns both server favourites.
		assertEquals(2, activity.loadFavorites().size());
		View row = rows.getView(0, null, activity.listView);
		// A row already in the pocket offers removal, 移出口袋.
		assertEquals("移出口袋", ((TextView) row.findViewById(R.id.collect_text)).getText().toString());

		activity.findViewById(R.id.base_back).performClick();
		// The back button starts AdActivity.
		assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pocketThenRefreshThenRemove() {
		// Both screens are alive at once, so the pocket broadcast from home reaches the favourites
		// screen.
		HomeListActivity home = open(HomeListActivity.class);
		CollectActivity activity = open(CollectActivity.class);
		settle(() -> home.adapter != null && activity.countText.getVisibility() == View.VISIBLE);
		// The pocket is empty at first, so no adapter is set.
		assertNull(activity.listView.getAdapter());

		String id = ((Article) home.items.get(2)).getId();
		// Clicks the button on a view the adapter builds for row 2; no layout pass is needed for
		// its listener to run.
		home.listView.getAdapter().getView(2, null, home.listView).findViewById(R.id.collect_text).performClick();
		settle(() -> activity.listView.getAdapter() != null); // the broadcast reloads the list
		assertEquals(id, id(activity.listView.getAdapter(), 0));
		assertEquals(View.GONE, activity.countText.getVisibility());

		// base_right syncs with the server, and the toast gives the count, 1.
		activity.findViewById(R.id.base_right).performClick();
		settle(() -> "口袋里有1条知识~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of(id), server.favorites(cid));
		assertEquals(id, id(activity.listView.getAdapter(), 0));

		View row = activity.listView.getChildAt(0);
		// getChildAt(0) needs the list laid out, which the settles above allowed.
		row.findViewById(R.id.collect_text).performClick(); // removed here, it leaves this list
		// The row leaves at once; the settle below waits for the server removal to catch up.
		assertEquals(1, activity.listView.getAdapter().getCount()); // the footer alone
		settle(() -> server.favorites(cid).isEmpty() && activity.countText.getVisibility() == View.VISIBLE);
		assertEquals(0, activity.loadFavorites().size());
		// The home list's row 2 goes back to offering 收入口袋.
		assertEquals("收入口袋", ((TextView) home.listView.getAdapter().getView(2, null, home.listView)
				.findViewById(R.id.collect_text)).getText().toString());
	}

	@Test
	public void withoutNetworkAndEmptyPocket() {
		CollectActivity activity = open(CollectActivity.class);
		// A fresh cid means nothing is pocketed.
		settle(() -> activity.countText.getVisibility() == View.VISIBLE); // nothing in the pocket
		assertNull(activity.listView.getAdapter());

		activity.findViewById(R.id.base_right).performClick();
		// Syncing an empty pocket toasts 口袋空空.
		settle(() -> "口袋空空 TAT".equals(ShadowToast.getTextOfLatestToast()));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// From here on the device reports no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.base_right).performClick();
		settle(() -> "没有网络看不到口袋里的东东TдT".equals(ShadowToast.getTextOfLatestToast()));

		CollectActivity offline = open(CollectActivity.class);
		// The reset drops the earlier toast, so the settle below can only match one shown by the
		// new screen.
		ShadowToast.reset();
		settle(() -> "没有网络看不到口袋里的东东TдT".equals(ShadowToast.getTextOfLatestToast()));
		// Offline, the new screen never sets an adapter.
		assertNull(offline.listView.getAdapter());
	}
}
