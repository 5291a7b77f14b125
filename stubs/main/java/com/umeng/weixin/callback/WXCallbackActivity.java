// Stand-in for the Umeng social SDK's WeChat sign-in result screen com.umeng.weixin.callback.WXCallbackActivity.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** Entry WeChat returns to after a sign-in; the stand-in starts none, so it just closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
