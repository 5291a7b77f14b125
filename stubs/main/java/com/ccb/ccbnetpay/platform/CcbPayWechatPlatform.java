// Stand-in for the CCB pay SDK's WeChat payment com.ccb.ccbnetpay.platform.CcbPayWechatPlatform (answers cancelled, see Platform).
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayWechatPlatform extends Platform {

    public static class Builder {
        private final CcbPayWechatPlatform p = new CcbPayWechatPlatform();

        public Builder setActivity(Activity activity) {
            p.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            p.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            p.params = params;
            return this;
        }

        public Platform build() {
            return p;
        }
    }
}
