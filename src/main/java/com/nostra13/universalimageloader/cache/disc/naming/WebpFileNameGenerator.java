/*
 * Names disk-cache files through the parent generator, appending "_webp" when the URI ends in webp
 * below API level 14.
 */
package com.nostra13.universalimageloader.cache.disc.naming;

/**
 * 专用与Webp图片名称的处理
 */
public class WebpFileNameGenerator extends Md5FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        if(android.os.Build.VERSION.SDK_INT< 14 && imageUri.endsWith("webp")){
            return super.generate(imageUri)+"_webp";
        }
        return super.generate(imageUri);
    }


}
