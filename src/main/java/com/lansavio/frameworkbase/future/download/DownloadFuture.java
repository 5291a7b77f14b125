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
 * Downloads a URL into a file on a worker thread. Mode 1 (MODE_NEW) writes the file anew; any other
 * mode resumes a partly written file with a Range request. The listener gets onProgress (0-100) as
 * the percentage grows and onComplete with the file path as attach.
 */
public class DownloadFuture extends AgnettyFuture {

    public static final int MODE_NEW = 1;

    private String mUrl;
    private String mPath;
    private int mMode = MODE_NEW;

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
            long done = mMode != MODE_NEW && file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new AgnettyException("HTTP " + code + " " + mUrl, code);
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    done = 0;
                }
                long length = conn.getContentLengthLong();
                long total = length < 0 ? -1 : done + length;
                int percent = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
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

        public Builder setDownloadMode(int mode) {
            mFuture.mMode = mode;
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
