/*
 * Downloads images over HTTP, adding optional Referer, User-DeviceId and User-Agent headers to
 * each request, redirect hops included. getStreamFromNetwork opens the first connection through
 * connectTo and follows 3xx responses by reconnecting to their Location header. It then wraps the
 * final body in a 32 KB buffer. The headers are set only by the constructors, and the timeout
 * constructor leaves all three null, so it sends none of them.
 */
package com.nostra13.universalimageloader.core.download;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RefererImageDownloader extends BaseImageDownloader {

    /**
     * Each of these headers is sent only when its value is non-null and non-empty.
     */
    private String referer;
    private String deviceId;
    private String userAgent;

    public RefererImageDownloader(Context context) {
        super(context);
    }

    public RefererImageDownloader(Context context, String referer) {
        super(context);
        this.referer = referer;
    }

    public RefererImageDownloader(Context context, String referer, String deviceId) {
        super(context);
        this.referer = referer;
        this.deviceId = deviceId;
    }

    public RefererImageDownloader(Context context, String referer, String deviceId, String userAgent) {
        super(context);
        this.referer = referer;
        this.deviceId = deviceId;
        this.userAgent = userAgent;
    }

    public RefererImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = connectTo(imageUri);
        // follow 3xx redirects, at most 5 times
        int redirectCount = 0;
        // For codes 302, 301, 200 the loop reconnects twice and reads the third body. After five
        // hops the last response is read even if it is another 3xx.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
            // Each hop goes through connectTo, so headers and timeouts are applied again.
            conn = connectTo(conn.getHeaderField("Location"));
            redirectCount++;
        }
        return new BufferedInputStream(conn.getInputStream(), 32 * 1024);
    }


    protected HttpURLConnection connectTo(String imageUri) throws IOException {
        // The listed URL characters and % stay as they are, so existing escapes are not encoded
        // twice, while spaces and non-ASCII characters are escaped.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);


        if(referer!= null && referer.length()>0) {
            conn.setRequestProperty("Referer", referer);
        }
        if(deviceId != null && deviceId.length()>0) {
            conn.setRequestProperty("User-DeviceId", deviceId);
        }
        if(userAgent != null && userAgent.length()>0) {
            conn.setRequestProperty("User-Agent", userAgent);
        }

        conn.setReadTimeout(readTimeout);
        conn.connect();
        return conn;
    }



}
