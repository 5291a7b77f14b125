// Stand-in for the Umeng social SDK's share-result screen com.umeng.socialize.media.ShareCallbackActivity.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Entry a sharing app returns to; the stand-in shares nothing, so it just closes. */
public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
