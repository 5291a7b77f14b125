// Stand-in for the Umeng social SDK's sign-in callback com.umeng.socialize.UMAuthListener.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Outcome of a third-party sign-in; action tells which request it answers. */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /** data holds the platform's user fields ("uid", "screen_name", "iconurl"). */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
