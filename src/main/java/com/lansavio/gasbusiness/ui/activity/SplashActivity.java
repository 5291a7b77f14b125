/*
 * Full-screen splash that shows its layout on a white background, waits two seconds through the
 * shared future runner, then opens the main screen and finishes itself.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkui.base.BaseFullActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;

public class SplashActivity extends BaseFullActivity {

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected void initLayout() {
        setStatusBarInSide();
        setContent(R.layout.activity_splash);
        setActivityBackgroundColor(R.color.res_color_white);
    }

    @Override
    protected void initViews() {
        // If the activity is already finishing when the 2000 ms delay completes, for example
        // because the user backed out, it neither opens the main screen nor calls finish again.
        GasApplication.mGasYgpFuture.delay(2000, new GasYgpFutureListener(this){
            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                if (SplashActivity.this.isFinishing()) {
                    return;
                }
                IntentManager.goMainActivity(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
    }
}
