/*
 * Each post builds its own DefaultHttpClient with connection and read timeouts. It sends the pairs
 * as a form body and returns the decoded response text, and every failure reaches the caller as an
 * IOException.
 */
package com.zenravio.commons.renren;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts a URL-encoded form (UTF-8) to the Renren API and returns the response body. A status of 400
 * or more throws.
 */
final class RenrenHttpClient {

    public final String post(String url, List<NameValuePair> nvps) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        // Same 8000 ms limits as the photo upload in RenrenServiceImpl.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 8000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 8000);
        HttpPost post = new HttpPost(url);
        // Pairs go into the body in list order, encoded as UTF-8.
        post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
        HttpResponse response = client.execute(post);
        int status = response.getStatusLine().getStatusCode();
        // For example, a 403 throws an HttpResponseException carrying 403 with the url as its
        // message, and the body is never read.
        if (status >= 400) {
            throw new HttpResponseException(status, url);
        }
        // The entity's own charset is used when the response declares one; UTF-8 is only the
        // fallback.
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}
