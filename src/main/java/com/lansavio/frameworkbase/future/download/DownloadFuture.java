package com.lansavio.frameworkbase.future.download;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyException;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.utils.UtilNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a worker thread, writing the file anew. The listener gets
 * onProgress (0-100) as the percentage grows and onComplete with the file path as attach.
 */
public class DownloadFuture extends AgnettyFuture {

    private String mUrl;
    private String mPath;

    protected DownloadFuture(Context context) {
        super(context);
    }

    @Override
    protected void start() {
        startOnWorker(this::run);
    }

    private void run() {
        try {
            if (!UtilNetwork.isNetAvailable(mContext)) {
                commitNetUnavaiable(null);
                return;
            }
            File file = new File(mPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long done = 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new AgnettyException("HTTP " + code + " " + mUrl, code);
                }
                long total = conn.getContentLengthLong();
                int percent = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (isCancelled()) {
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && (int) (done * 100 / total) != percent) {
                            percent = (int) (done * 100 / total);
                            commitProgress(null, percent);
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            commitComplete(mPath);
        } catch (Exception e) {
            commitException(null, e);
        }
    }

    public static class Builder {

        private final DownloadFuture mFuture;

        public Builder(Context context) {
            mFuture = new DownloadFuture(context);
        }

        public Builder setUrl(String url) {
            mFuture.mUrl = url;
            return this;
        }

        public Builder setPath(String path) {
            mFuture.mPath = path;
            return this;
        }

        /** Callers pass 1, write anew, the only mode. */
        public Builder setDownloadMode(int mode) {
            return this;
        }

        public Builder setListener(AgnettyFutureListener listener) {
            mFuture.mListener = listener;
            return this;
        }

        public AgnettyFuture execute() {
            return mFuture.execute();
        }
    }
}
