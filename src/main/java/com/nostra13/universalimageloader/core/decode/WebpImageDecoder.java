/*
 * Decodes images by sending URIs that end in webp below API level 14 through WebpFactory and all
 * others to the base decoder. On the webp path it opens the stream itself, returns null when there
 * is none, and closes the stream even if decoding throws.
 */
package com.nostra13.universalimageloader.core.decode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.WebpFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 专用与Webp图片解析类
 */
public class WebpImageDecoder extends BaseImageDecoder {


    public WebpImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        String imageUri=imageDecodingInfo.getImageUri();
        // A null or empty URI yields null before any stream is opened.
        if(TextUtils.isEmpty(imageUri))
            return null;
        Bitmap bitmap=null;
        // This is the same condition WebpFileNameGenerator uses to mark cache names with "_webp".
        if (android.os.Build.VERSION.SDK_INT < 14 && imageUri.endsWith("webp")){
            InputStream imageStream=getImageStream(imageDecodingInfo);
            if (imageStream==null) {
                L.e("No stream for image [%s]", imageDecodingInfo.getImageKey());
                return null;
            }
            try {
                bitmap= WebpFactory.decode(imageStream);
            } finally {
                IoUtils.closeSilently(imageStream);
            }
            return  bitmap;
        }
        return super.decode(imageDecodingInfo);
    }
}
