/*
 * Checks the WeChat targets of the share popup. The row's picture is copied into the KDYY cache by
 * hand, then popup positions 1 and 2 are tapped; after each tap f.sent is read as a k, and its
 * image must be the picture framed by a margin with a text band below, plus a 150 by 150
 * thumbnail. With the SD card unmounted the same file is read from the app's cache folder. A
 * picture not yet cached, or no network, must send nothing and show a toast.
 */
package com.zenravio.penglish.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.k;
import com.tencent.mm.sdk.openapi.f;
import com.zenravio.commons.weibo.Article;
import com.zenravio.penglish.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** J20: share popup rows 1 and 2 send the cached picture with the text drawn on to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

	private Activity activity;
	private FavoriteListAdapter adapter;
	private Article item;

	@Before
	public void openList() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared so a value from an earlier test cannot satisfy the null check or the casts
		// below.
		f.sent = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		item = new Article();
		item.setId("101");
		item.setContent("Practice makes perfect. 熟能生巧。");
		item.setImgFile(BackendServer.BASE + "/img/sky.jpg");
		List<Article> items = new ArrayList<>();
		items.add(item);
		adapter = new FavoriteListAdapter(activity, new ListView(activity), items, "HomeListActivity");
	}

	/** Opens the share popup on the row's article and taps the target at position. */
	private void tapShareTarget(int position) {
		// The popup is opened straight on the adapter, so no list row has to be drawn.
		adapter.showSharePopup(activity.getWindow().getDecorView(), item);
		GridView grid = (GridView) adapter.popupWindow.getContentView().findViewById(R.id.grid_share);
		grid.performItemClick(null, position, position);
	}

	@Test
	public void friendsAndMomentsGetPictureWithTextAndThumbnail() throws Exception {
		// Same naming as the app's cache: the decimal hashCode of the image URL under KDYY on
		// external storage.
		File cached = new File(Environment.getExternalStorageDirectory() + "/KDYY/" + item.getImageUrl().hashCode());
		cached.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/server/img/sky.jpg"), cached.toPath());
		Bitmap picture = BitmapFactory.decodeFile(cached.getPath());

		for (int scene = 0; scene < 2; scene++) {
			tapShareTarget(scene + 1);
			k req = (k) f.sent;
			// Position 1 must give scene 0 and position 2 scene 1.
			assertEquals(scene, req.c_2);
			Bitmap sent = BitmapFactory.decodeByteArray(req.b.mediaObject.imageData, 0, req.b.mediaObject.imageData.length);
			// The sent picture is 20 pixels wider and 100 taller, so a 300 by 200 source becomes
			// 320 by 300.
			assertEquals(picture.getWidth() + 20, sent.getWidth());
			assertEquals(picture.getHeight() + 100, sent.getHeight());
			// Source pixel (50, 50) appears at (60, 60), so the picture sits 10 pixels in from the
			// left and top.
			assertEquals(picture.getPixel(50, 50), sent.getPixel(60, 60));
			int[] textBand = new int[picture.getWidth() * 40];
			// The picture fills rows 10 to height + 9, so this 40-row band starting at height + 20
			// lies 10 rows below it; one non-white pixel there shows text was drawn.
			sent.getPixels(textBand, 0, picture.getWidth(), 10, picture.getHeight() + 20, picture.getWidth(), 40);
			assertTrue(Arrays.stream(textBand).anyMatch(p -> p != Color.WHITE));
			Bitmap thumb = BitmapFactory.decodeByteArray(req.b.thumbData, 0, req.b.thumbData.length);
			assertEquals(150, thumb.getWidth());
			assertEquals(150, thumb.getHeight());
			// The popup reference is dropped after a target is tapped, so the next pass opens a
			// fresh popup.
			assertNull(adapter.popupWindow);
		}

		// With the SD card unmounted the picture is in the app's cache folder, and is sent from there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Only the folder changes, not the file name, so the lookup must switch folders by storage
		// state.
		Files.move(cached.toPath(), new File(activity.getCacheDir(), cached.getName()).toPath());
		f.sent = null;
		tapShareTarget(1);
		byte[] image = ((k) f.sent).b.mediaObject.imageData;
		assertEquals(picture.getWidth() + 20, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
	}

	@Test
	public void pictureNotCachedOrNoNetworkSendsNothing() {
		// Nothing was copied into the cache in this test, so position 1 finds no picture.
		tapShareTarget(1);
		assertEquals("图片没下载完，请稍等", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, and must stop the share before anything is
		// sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		tapShareTarget(2);
		assertEquals("无网络", ShadowToast.getTextOfLatestToast());
		assertNull(f.sent);
	}
}
