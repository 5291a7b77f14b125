// Stand-in for the CCB pay SDK's app/H5 payment com.ccb.ccbnetpay.platform.CcbPayPlatform (answers cancelled, see Platform).
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform extends Platform {

    public static class Builder {
        private final CcbPayPlatform p = new CcbPayPlatform();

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

        /** The stand-in answers the same way for every style. */
        public Builder setPayStyle(PayStyle payStyle) {
            return this;
        }

        public Platform build() {
            return p;
        }
    }
}
