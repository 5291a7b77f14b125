package com.lansavio.frameworkui.abs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Splits onCreate into steps: init (read the intent/state), initBaseViews (the base layout of the
 * activity type), initLayout (the page's own layout), initViews (bind and fill the views).
 */
public abstract class AbsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        initBaseViews();
        initLayout();
        initViews();
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initBaseViews();

    protected abstract void initLayout();

    protected abstract void initViews();
}
