package com.lansavio.frameworkbase.future.upload.form;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.future.core.AgnettyHandler;
import com.lansavio.frameworkbase.future.http.HttpFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A POST as multipart/form-data: the upload fields as text parts, the encoded data (if any) as a
 * part named "data", then the files. Handlers run as for HttpFuture.
 */
public class FormUploadFuture extends HttpFuture {

    private Map<String, String> mUploadFields;
    private FormUploadFile[] mUploadFiles;

    protected FormUploadFuture(Context context) {
        super(context, "POST");
    }

    @Override
    protected void writeBody(HttpURLConnection conn, byte[] body) throws Exception {
        String boundary = "----FormBoundary" + System.currentTimeMillis();
        conn.setDoOutput(true);
        conn.setChunkedStreamingMode(0);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            if (mUploadFields != null) {
                for (Map.Entry<String, String> field : mUploadFields.entrySet()) {
                    writePartHead(out, boundary, field.getKey(), null, null);
                    write(out, field.getValue() + "\r\n");
                }
            }
            if (body.length > 0) {
                writePartHead(out, boundary, "data", null, "application/json");
                out.write(body);
                write(out, "\r\n");
            }
            if (mUploadFiles != null) {
                for (FormUploadFile file : mUploadFiles) {
                    File f = new File(file.getFilePath());
                    writePartHead(out, boundary, file.getFormName(), f.getName(), file.getContentType());
                    try (InputStream in = new FileInputStream(f)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    write(out, "\r\n");
                }
            }
            write(out, "--" + boundary + "--\r\n");
        }
    }

    private static void writePartHead(OutputStream out, String boundary, String name, String fileName,
                                      String contentType) throws Exception {
        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"") + "\r\n"
                + (contentType == null ? "" : "Content-Type: " + contentType + "\r\n") + "\r\n");
    }

    private static void write(OutputStream out, String text) throws Exception {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    public static class Builder extends HttpFuture.Builder {

        public Builder(Context context) {
            super(new FormUploadFuture(context));
        }

        @Override
        public Builder setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public Builder setTag(String tag) {
            super.setTag(tag);
            return this;
        }

        @Override
        public Builder setHandler(Class<? extends AgnettyHandler> handlerClass) {
            super.setHandler(handlerClass);
            return this;
        }

        @Override
        public Builder setData(Object data) {
            super.setData(data);
            return this;
        }

        public Builder setUploadFiles(FormUploadFile... uploadFiles) {
            ((FormUploadFuture) mFuture).mUploadFiles = uploadFiles;
            return this;
        }

        public Builder setUploadFields(Map<String, String> uploadFields) {
            ((FormUploadFuture) mFuture).mUploadFields = uploadFields;
            return this;
        }

        @Override
        public Builder setListener(AgnettyFutureListener listener) {
            super.setListener(listener);
            return this;
        }
    }
}
