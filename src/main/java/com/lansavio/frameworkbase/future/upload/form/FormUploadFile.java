package com.lansavio.frameworkbase.future.upload.form;

/**
 * One file part of a multipart/form-data upload.
 */
public class FormUploadFile {

    private final String mFormName;
    private final String mFilePath;
    private final String mContentType;

    public FormUploadFile(String formName, String filePath, String contentType) {
        mFormName = formName;
        mFilePath = filePath;
        mContentType = contentType;
    }

    public String getFormName() {
        return mFormName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getContentType() {
        return mContentType;
    }
}
