/*
 * parseList looks up the array under key and calls parseArticle on each element, which recurses
 * once per nested status. A missing id, text, created_at, user or user name throws, and so does an
 * unparsable date. One bad entry therefore fails the whole list.
 */
package com.zenravio.commons.weibo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Weibo answer ({"statuses":[...]} or {"comments":[...]}) into Articles. Each entry gives
 * id, mid, text, created_at ("EEE MMM dd HH:mm:ss Z yyyy"), user {name, profile_image_url}, a
 * picture (bmiddle_pic, else original_pic, else thumbnail_pic) and the reposted status
 * (retweeted_status, or a comment's status) as the original.
 */
public final class JsonResponseParser {

    public static ArrayList<Article> parseList(String json, String key) throws JSONException, ParseException {
        // key must name the array, "statuses" or "comments"; a missing key throws JSONException.
        JSONArray array = new JSONObject(json).getJSONArray(key);
        ArrayList<Article> list = new ArrayList<Article>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseArticle(array.getJSONObject(i)));
        }
        return list;
    }

    private static Article parseArticle(JSONObject jo) throws JSONException, ParseException {
        Article article = new Article();
        article.setId(jo.getString("id"));
        article.setMid(jo.optString("mid", null));
        article.setContent(jo.getString("text"));
        // 微博没有阅读次数，列表按数字显示
        article.setClickCount("0");
        // 微博时间转为秒数，与后台的 create_time 一致
        long createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
                .parse(jo.getString("created_at")).getTime();
        // Dividing truncates to whole seconds, so 1234567 ms gives "1234". The formatter above
        // uses Locale.US, so English day and month names parse whatever the device language.
        article.setCreateTime(String.valueOf(createdAt / 1000L));
        JSONObject user = jo.getJSONObject("user");
        // optString without a fallback gives "" when the avatar field is absent.
        article.setAuthor(new Author(user.getString("name"), user.optString("profile_image_url")));
        // All three lookups are evaluated first. The outermost key wins when present, and the
        // result is null only when all three are missing.
        article.setImgFile(jo.optString("bmiddle_pic",
                jo.optString("original_pic", jo.optString("thumbnail_pic", null))));
        JSONObject original = jo.optJSONObject("retweeted_status");
        if (original == null) {
            original = jo.optJSONObject("status");
        }
        if (original != null) {
            article.setOriginal(parseArticle(original));
        }
        return article;
    }
}
