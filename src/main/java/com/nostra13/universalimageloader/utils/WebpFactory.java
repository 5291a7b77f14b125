/*
 * Decodes an image stream, WebP included, straight through BitmapFactory. The class holds only
 * this static method.
 */
package com.nostra13.universalimageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Webp图片解码，使用系统的BitmapFactory（系统可直接解码Webp）
 */
public class WebpFactory {

    private WebpFactory() {
    }

    public static Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
