/*
 * Static helpers for the Weibo REST API. Every method re-initialises HttpRequest with a fresh
 * HttpConfig, builds QueryParams starting with the app id as source, picks a path under
 * SocialAuth.weiboApiBase and calls HttpRequest.request with the caller's RequestCallback.
 * Exceptions from the request and from parsing are caught: the posting methods then return false
 * and the reading methods return null.
 */
package com.zenravio.commons.weibo;

import java.util.ArrayList;

import org.json.JSONObject;

import com.zenravio.penglish.auth.SocialAuth;

public final class WeiboApi {
    /**
     * 发送一则微博信息到当前登录用户的微博信息流。
     * 
     * @param status 要发布的微博文本内容。
     * 
     * @param pic 要上传的图片，为null时只发布文本。
     * 
     * @param isGif 是否为GIF图片
     * 
     */
    public static Boolean updateStatus(final RequestCallback requestCallback, final String status,
            final String pic, final boolean isGif) {
        // init runs before every request and outside the try, so a failure there propagates
        // instead of becoming a false result.
        HttpRequest.init(new HttpConfig());
        QueryParams queryParams = new QueryParams();
        queryParams.put("source", SocialAuth.weiboAppId);
        queryParams.put("status", status);
        String url = SocialAuth.weiboApiBase + "statuses/update.json";
        // With a picture the call switches to the upload endpoint and adds pic and isGif; isGif is
        // "yes" for GIFs and null otherwise.
        if (pic != null) {
            queryParams.put("pic", pic);
            queryParams.put("isGif", isGif ? "yes" : null);
            url = SocialAuth.weiboApiBase + "statuses/upload.json";
        }

        // true means only that request returned without throwing; the response body is not
        // examined here.
        Boolean isRequestSucceed = true;
        try {
            HttpRequest.request(url, "POST", queryParams, requestCallback);
        } catch (Exception e) {
            isRequestSucceed = false;
            e.printStackTrace();
        }
        return isRequestSucceed;
    }

    /**
     * 对一条微博信息进行评论。
     * 
     * @param requestCallback
     *            请求回调类
     * @param id
     *            要评论的微博ID
     * @param status
     *            微博评论的内容
     * @return 相应微博评论请求是否成功
     */
    public static Boolean createComment(final RequestCallback requestCallback, final String id,
            final String status) {
        HttpRequest.init(new HttpConfig());
        QueryParams queryParams = new QueryParams();
        queryParams.put("source", SocialAuth.weiboAppId);
        queryParams.put("id", id);
        queryParams.put("comment", status);
        // comment_ori is fixed at "0" for every comment.
        queryParams.put("comment_ori", "0");
        String url = SocialAuth.weiboApiBase + "comments/create.json";

        Boolean isRequestSucceed = true;
        try {
            // As in updateStatus, the result is false only when request threw.
            HttpRequest.request(url, "POST", queryParams, requestCallback);
        } catch (Exception e) {
            isRequestSucceed = false;
            e.printStackTrace();
        }
        return isRequestSucceed;
    }

    /**
     * 获取指定用户的微博名称。
     * 
     * @param requestCallback
     *            请求回调类
     * 
     */
    public static String getUserName(final RequestCallback requestCallback, final String uid) {
        HttpRequest.init(new HttpConfig());
        QueryParams queryParams = new QueryParams();
        queryParams.put("source", SocialAuth.weiboAppId);
        queryParams.put("uid", uid);
        String url = SocialAuth.weiboApiBase + "users/show.json";
        String result = null;
        try {
            // The body is parsed as JSON and its name field returned; a missing field or a
            // non-JSON body makes JSONObject throw, so the method returns null.
            result = HttpRequest.request(url, "GET", queryParams, requestCallback);
            // The raw body is printed to standard output before parsing.
            System.out.println(result);
            JSONObject jo = new JSONObject(result);
            System.out.println(jo.getString("name"));
            return jo.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取当前登录用户及其所关注用户的最新微博信息。
     * 
     * @param requestCallback
     *            请求回调类
     * @param maxId
     *            max_id参数，默认为0
     * @param count
     *            单页返回的记录条数，默认为20
     * @param feature
     *            过滤类型，默认为0
     * @return 微博列表，请求失败时为null
     */
    public static ArrayList getHomeTimeline(final RequestCallback requestCallback,
            final String feature, final String count, final String maxId) {
        HttpRequest.init(new HttpConfig());
        QueryParams queryParams = new QueryParams();
        queryParams.put("source", SocialAuth.weiboAppId);
        // since_id is always sent as "0"; only count, feature and max_id take caller values, with
        // the defaults applied when they are null.
        queryParams.put("count", count == null ? "20" : count);
        queryParams.put("feature", feature == null ? "0" : feature);
        queryParams.put("since_id", "0");
        queryParams.put("max_id", maxId == null ? "0" : maxId);
        String url = SocialAuth.weiboApiBase + "statuses/home_timeline.json";
        String result = null;
        ArrayList timelineList = null;
        try {
            result = HttpRequest.request(url, "GET", queryParams, requestCallback);
            // Items come from the statuses array of the response via JsonResponseParser.parseList;
            // any failure leaves timelineList null.
            timelineList = JsonResponseParser.parseList(result, "statuses");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timelineList;
    }

    /**
     * 根据微博ID返回指定微博的评论列表。
     * 
     * @param requestCallback
     *            请求回调类
     * @param id
     *            微博ID
     * @param count
     *            单页返回的记录条数，默认为20。
     * @param sinceId
     *            since_id参数，默认为0
     * @param maxId
     *            max_id参数，默认为0
     */
    public static ArrayList getComments(final RequestCallback requestCallback, final String id,
            final String count, final String sinceId, final String maxId) {
        HttpRequest.init(new HttpConfig());
        QueryParams queryParams = new QueryParams();
        queryParams.put("source", SocialAuth.weiboAppId);
        queryParams.put("id", id);
        // id is sent as given, while count, since_id and max_id fall back to "20", "0" and "0"
        // when null.
        queryParams.put("count", count == null ? "20" : count);
        queryParams.put("since_id", sinceId == null ? "0" : sinceId);
        queryParams.put("max_id", maxId == null ? "0" : maxId);
        String url = SocialAuth.weiboApiBase + "comments/show.json";
        String result = null;
        ArrayList commentList = null;
        try {
            result = HttpRequest.request(url, "GET", queryParams, requestCallback);
            // Same parsing as the timeline but from the comments array; any failure leaves
            // commentList null.
            commentList = JsonResponseParser.parseList(result, "comments");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentList;
    }
}
