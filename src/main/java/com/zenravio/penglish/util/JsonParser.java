/*
 * Turns server JSON into model lists: each loader fetches a URL through HttpUtil, returns null
 * when the fetch gives the "js" failure sentinel, and otherwise reads the "items" array of the
 * root object. loadItems builds Article objects and can also save each one to PocketStore, which
 * it opens first and closes on every exit path. loadImageLinks builds AccountInfo entries and
 * touches no store.
 */
package com.zenravio.penglish.util;

import android.content.Context;

import com.zenravio.penglish.db.PocketStore;
import com.zenravio.penglish.model.AccountInfo;
import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.Author;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Json 解析工具类
 * 
 */
public final class JsonParser {

	public static ArrayList loadItems(Context context, String urlString,
			String is_collect)
			throws org.json.JSONException {

		PocketStore pocketStore = new PocketStore(context);
		pocketStore.open();
		ArrayList items = new ArrayList();
		String linkString = HttpUtil.fetchString(urlString);

		// Failure from the fetch: the store is closed here, and null, not an empty list, is
		// returned.
		if (linkString.equals("js")||linkString=="js") {
			items = null;
			pocketStore.close();
		} else {

			JSONObject reader;
			try {
				reader = new JSONObject(linkString);
			} catch (JSONException e) {
				// A body that is not a JSON object closes the store before the exception reaches
				// the caller.
				pocketStore.close();
				throw e;
			}

			// Without an "items" key the result is an empty list, not null.
			if (reader.has("items")) {
				JSONArray jArray = reader.getJSONArray("items");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					// Each element has its own try: a missing key or a non-numeric img_h or img_w,
					// for example "abc", drops only that element, and because both parses run
					// before add, nothing partial is kept.
					try {
						JSONObject jsonObject = jArray.getJSONObject(i);

						String text = jsonObject.getString("content");
						String imgUrl = jsonObject.getString("img_file");
						String imgType = jsonObject.getString("img_type");
						String mId = jsonObject.getString("id");
						String clickCount = jsonObject.getString("click_count");
						String createTime = jsonObject.getString("time");
						String articleType = jsonObject.getString("type");
						String author = jsonObject.getString("author");
						String commentCount = jsonObject
								.getString("comment_count");
						String via = jsonObject.getString("via");
						String picsId = jsonObject.getString("mid");
						String repostsCount = jsonObject
								.getString("reposts_count");

						Article item = new Article();

						item.setMid(picsId);
						item.setContent(text);
						item.setClickCount(clickCount);
						item.setTime(createTime);
						item.setCreateTime(jsonObject.getString("create_time"));
						item.setImgFile(imgUrl);
						item.setImgType(imgType);
						item.setAuthor(new Author(author, ""));
						item.setCommentCount(commentCount);
						item.setVia(via);
						item.setId(mId);
						item.setRepostsCount(repostsCount);
						item.setImgHeight((Integer.parseInt(jsonObject
								.getString("img_h"))));
						item.setImgWidth((Integer.parseInt(jsonObject
								.getString("img_w"))));

						items.add(item);

						// With is_collect equal to "collect", every parsed element is also written
						// through insertCollect while the store is still open.
						if ("collect".equals(is_collect)) {
							pocketStore.insertCollect(item);
						}

					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
					}
				}

			}

			pocketStore.close();

		}

		return items;
	}

	public static ArrayList loadImageLinks(String urlString)
			throws org.json.JSONException {
		ArrayList items = new ArrayList();
		String linkString = HttpUtil.fetchString(urlString);

		if (linkString.equals("js")|| linkString=="js") {
			items = null;
		} else {

			// Unlike loadItems, a malformed body throws straight out of here.
			JSONObject reader = new JSONObject(linkString);

			if (reader.has("items")) {
				JSONArray jArray = reader.getJSONArray("items");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					try {
						JSONObject jsonObject = jArray.getJSONObject(i);

						String imgUrl = jsonObject.getString("img_url");
						String imgLink = jsonObject.getString("img_link");

						AccountInfo ad = new AccountInfo();
						ad.setLink(imgLink);
						ad.setImageUrl(imgUrl);
						items.add(ad);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}

		return items;
	}

}
