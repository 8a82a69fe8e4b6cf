/*
 * Calls the Renren REST API with signed parameters. getUserInfo and uploadPhoto each build a
 * TreeMap of call_id, v and access_token (plus caption for uploads), sign it with
 * generateSignature and the app secret, then send the same values plus sig. getUserInfo posts form
 * pairs through RenrenHttpClient and returns null on failure. uploadPhoto reads the file, sniffs
 * its image type from leading bytes and sends a multipart body via postMultipart and
 * openMultipartConnection, rethrowing failures as RuntimeException.
 */
package com.zenravio.commons.renren;

import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zenravio.penglish.auth.SocialAuth;

public final class RenrenServiceImpl implements RenrenService {

    private static String logTag = "Ren";

    /**
     * Sends the multipart request, then reads the whole response as text. Lines are joined without
     * their line breaks and the result trimmed, so a body of lines "{", " x:1", "}" becomes "{
     * x:1}".
     */
    private static String postMultipart(String url, Bundle params, String paramName, String filename,
            String mimeType, byte[] data) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openMultipartConnection(url, params, paramName, filename, mimeType, data);
            // HttpURLConnection throws here for an error status such as 400 or 500, which the
            // catch below turns into RuntimeException.
            InputStream inStream = urlConnection.getInputStream();
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream), 1000);
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
            inStream.close();
            return sb.toString().trim();
        } catch (Exception e) {
            // Every failure, from connecting to reading, leaves as RuntimeException with the cause
            // attached; finally still disconnects.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    // 生成签名
    private static String generateSignature(TreeMap params, String secretKey) {
        // 设置参数
        StringBuffer paramsLine = new StringBuffer();
        // The TreeMap iterates in key order, so the text is deterministic: for getUserInfo it is
        // "access_token=" + token + "call_id=" + millis + "v=1.0" followed by the secret, with no
        // separator between pairs.
        for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> element = (Map.Entry<String, String>) iter.next();
            String key = element.getKey();
            String val = element.getValue();
            paramsLine.append(key).append("=");
            // Only the signed text is cut: values longer than 50 characters contribute their first
            // 50. A null value throws NullPointerException here.
            if (val.length() > 50)
                val = val.substring(0, 50);
            paramsLine.append(val);
        }
        // 添加secret字符串
        paramsLine.append(secretKey);
        // 开始签名
        String signature = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            StringBuffer bs = new StringBuffer();
            byte[] hash = null;
            try {
                // Each digest byte becomes two lowercase hex digits, high nibble first, so byte
                // 0x0A gives "0a" and the 16-byte MD5 result gives 32 characters.
                hash = algorithm.digest(paramsLine.toString().getBytes("utf-8"));
                for (byte b : hash) {
                    bs.append(Integer.toHexString((b & 0xF0) >>> 4));
                    bs.append(Integer.toHexString(b & 0x0F));
                }
            } catch (UnsupportedEncodingException e) {
                // Reached only if UTF-8 is unsupported; falls back to the platform default charset
                // with the same hex encoding.
                hash = algorithm.digest(paramsLine.toString().getBytes());

                for (byte b : hash) {
                    bs.append(Integer.toHexString((b & 0xF0) >>> 4));
                    bs.append(Integer.toHexString(b & 0x0F));
                }
            }
            signature = bs.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the signature is null, and callers send that null as the sig value.
            return null;
        }
        return signature;
    }

    /**
     * Returns null when the file cannot be opened, and also when readStreamBytes yields null for
     * an empty or unreadable file.
     */
    private static byte[] readFileBytes(File file) {
        byte[] bytes = null;
        try {
            InputStream in = new FileInputStream(file);
            bytes = readStreamBytes(in);
        } catch (FileNotFoundException e) {
            RenrenLog.logError(e.getMessage());
        }
        return bytes;
    }

    /**
     * Copies the stream in 1 KB chunks. An empty result is reported as null rather than a
     * zero-length array, and an IOException leaves the initial null. Both streams are closed in
     * finally, which also closes the caller's stream.
     */
    private static byte[] readStreamBytes(InputStream in) {
        byte[] bytes = null;
        BufferedInputStream stream = new BufferedInputStream(in);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int currentRead = 0;
        try {
            while ((currentRead = stream.read(buffer)) != -1) {
                os.write(buffer, 0, currentRead);
            }
            bytes = os.toByteArray();
            if (bytes.length == 0) {
                bytes = null;
            }
        } catch (IOException e) {
            RenrenLog.logError(e.getMessage());
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                RenrenLog.logError(e.getMessage());
            }
            try {
                stream.close();
            } catch (IOException e) {
                RenrenLog.logError(e.getMessage());
            }
        }
        return bytes;
    }

    /**
     * Returns null for a null or missing file, an I/O error, or content matching none of the
     * signatures; an opened stream is closed in finally.
     */
    private static String getMimeType(File file) {
        String mimeType = null;
        if (file != null && file.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                mimeType = detectMimeType(is);
            } catch (IOException e) {
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return mimeType;
    }

    /**
     * Tests the leading bytes against JPEG, GIF, PNG, then BMP in that order and returns the first
     * match, or null.
     */
    private static String detectMimeType(InputStream is) {
        String mimeType = null;
        if (is != null) {
            try {
                byte[] buf = new byte[8];
                // A single read may fill fewer than 8 bytes; unfilled slots stay zero, so a short
                // file can match only a signature that fits within the bytes actually read.
                is.read(buf);
                // check jpeg: first two bytes are FFh, D8h
                boolean ok = buf.length >= 2 && buf[0] == (byte) 0xFF && buf[1] == (byte) 0xD8;
                if (ok) {
                    mimeType = "image/jpeg";
                    return mimeType;
                }
                // check gif: first six bytes are 'GIF87a' or 'GIF89a'
                ok = buf.length >= 6 && buf[0] == 0x47 && buf[1] == 0x49 && buf[2] == 0x46 && buf[3] == 0x38
                        && (buf[4] == 0x37 || buf[4] == 0x39) && buf[5] == 0x61;
                if (ok) {
                    mimeType = "image/gif";
                    return mimeType;
                }
                // check png: file starts with 89 50 4E 47 0D 0A 1A 0A
                ok = buf.length >= 8 && buf[0] == (byte) 0x89 && buf[1] == (byte) 0x50 && buf[2] == (byte) 0x4E
                        && buf[3] == (byte) 0x47 && buf[4] == (byte) 0x0D && buf[5] == (byte) 0x0A
                        && buf[6] == (byte) 0x1A && buf[7] == (byte) 0x0A;
                if (ok) {
                    mimeType = "image/png";
                    return mimeType;
                }
                // check bmp: first two bytes are 'BM'
                ok = buf.length >= 2 && buf[0] == 0x42 && buf[1] == 0x4D;
                if (ok) {
                    mimeType = "application/x-bmp";
                    return mimeType;
                }
            } catch (IOException e) {
            }
        }
        return mimeType;
    }

    /**
     * Writes the whole body before returning. The text params come first, then the file part's
     * header, the raw bytes, and the closing delimiter. A null data makes os.write throw, which
     * surfaces as RuntimeException after the connection is disconnected.
     */
    private static HttpURLConnection openMultipartConnection(String url, Bundle params, String paramName, String filename,
            String mimeType, byte[] data) {
        // Connect and read timeouts are 8 seconds each; setDoOutput makes getOutputStream below
        // usable for the POST body.
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(8000);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("connection", "keep-alive");
            urlConnection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + "-----------------------------114975832116442893661388290519");
            // Part delimiters are "--" plus the boundary declared in Content-Type; the closing
            // delimiter in endBuf adds a trailing "--".
            String endline = "--" + "-----------------------------114975832116442893661388290519";
            StringBuffer sb = new StringBuffer();
            if (params != null) {
                // Each Bundle entry becomes its own form-data part: delimiter line,
                // Content-Disposition header, blank line, value, CRLF. For sig=abc the part is the
                // delimiter, a header naming "sig", an empty line, then abc.
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.getString(key);
                    sb.append(endline + "\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n" + "\r\n");
                    sb.append(value);
                    sb.append("\r\n");
                }
            }
            String fileEntity = "Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + filename
                    + "\"\r\n";
            fileEntity += "Content-Type: " + mimeType + "\r\n\r\n";
            // String parts are encoded with the platform default charset, so non-ASCII caption
            // text is sent in that encoding.
            byte[] fileHeaderBuf = (endline + "\r\n" + fileEntity).getBytes();
            byte[] endBuf = ("\r\n" + endline + "--\r\n").getBytes();
            byte[] paramBuf = sb.toString().getBytes();
            OutputStream os = urlConnection.getOutputStream();
            os.write(paramBuf);
            os.write(fileHeaderBuf);
            os.write(data);
            os.write(endBuf);
            os.flush();
            os.close();
            return urlConnection;
        } catch (Exception e) {
            // The connection is disconnected here because on failure the caller never receives it
            // to clean up.
            if (urlConnection != null)
                urlConnection.disconnect();
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public final String getUserInfo(String token) {
        // call_id is the current time in milliseconds, so two calls in the same millisecond get
        // the same id.
        String call_id = String.valueOf(System.currentTimeMillis());
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("call_id", call_id);
        params.put("v", "1.0");
        params.put("access_token", token);
        // The signed TreeMap and the posted pairs must hold the same keys and values; adding a
        // parameter to only one changes what the signature covers.
        String sig = generateSignature(params, SocialAuth.renrenAppSecret);
        RenrenLog.logErrorWithTag(logTag, "signature=" + sig);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("sig", sig));
        nvps.add(new BasicNameValuePair("call_id", call_id));
        nvps.add(new BasicNameValuePair("v", "1.0"));
        nvps.add(new BasicNameValuePair("access_token", token));
        String result = null;
        try {
            // Any failure, including from RenrenHttpClient, is only logged, so callers see null
            // instead of an exception.
            result = new RenrenHttpClient().post(SocialAuth.renrenProfileUrl, nvps);
            RenrenLog.logErrorWithTag(logTag, result);
        } catch (Exception e) {
            RenrenLog.logErrorWithTag(logTag, e.toString());
        }
        return result;
    }

    @Override
    public final void uploadPhoto(final String token, final String filePath, final String imageUrl, final String caption) {
        String call_id = String.valueOf(System.currentTimeMillis());
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("call_id", call_id);
        params.put("v", "1.0");
        params.put("access_token", token);
        params.put("caption", caption);
        // caption is part of the signature, so it must be non-null here; generateSignature reads
        // its length.
        String sig = generateSignature(params, SocialAuth.renrenAppSecret);
        Bundle bundle = new Bundle();
        bundle.putString("sig", sig);
        bundle.putString("call_id", call_id);
        bundle.putString("v", "1.0");
        bundle.putString("access_token", token);
        bundle.putString("caption", caption);
        // The bytes come from filePath, while the uploaded filename is taken from imageUrl.
        File file = new File(filePath);
        // A missing or empty file leaves data null, which ends in the RuntimeException below.
        byte[] data = readFileBytes(file);
        try {
            // The upload filename is the text after the last '/', or the whole string when there
            // is none: "img/a.jpg" gives "a.jpg".
            String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
            String result = postMultipart(SocialAuth.renrenUploadUrl, bundle, "data", name, getMimeType(file),
                    data);
            RenrenLog.logErrorWithTag(logTag, result);
        } catch (Exception e) {
            RenrenLog.logErrorWithTag(logTag, e.toString());
            // Unlike getUserInfo, upload failures are logged and rethrown, so callers must catch
            // RuntimeException.
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
