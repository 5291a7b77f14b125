// Stand-in for the Umeng social SDK's entry com.umeng.socialize.UMShareAPI.
// Sign-in stand-in: there is no WeChat or QQ app to sign in with, so every sign-in is answered
// as cancelled by the user (onStart, then onCancel, on the main thread).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action number passed to the listener for a user-info request. */
    private static final int GET_PLATFORM_INFO = 0;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The stand-in answers the same under any settings. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Signs in on the platform and fetches the user's info; here the user always cancels. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onCancel(platform, GET_PLATFORM_INFO);
            }
        });
    }

    /** Results of the platform's sign-in screens; none are started here, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
