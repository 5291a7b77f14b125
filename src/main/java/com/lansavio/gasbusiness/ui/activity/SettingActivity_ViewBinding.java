/*
 * Connects SettingActivity's view fields and click methods to views found under a source view, and
 * undoes that connection in unbind. The constructor looks up each required view, writes four view
 * fields into the activity and attaches a DebouncingOnClickListener to five clickable views. Each
 * clickable view is kept in a field so that unbind can detach its listener. unbind clears the
 * activity's fields and every listener, and may run only once per binding.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131296358;
    private View view2131296356;
    private View view2131296350;
    private View view2131296354;
    private View view2131296359;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so every id must be present in the
        // content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.mRlLogoutCon = Utils.findRequiredViewAsType(source, R.id.activity_settings_logout_container, "field 'mRlLogoutCon'", RelativeLayout.class);
        target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_version, "field 'mTvNewVersion'", TextView.class);
        // The suggestion and password rows are both fields and click targets, so each is found
        // once, cast to RelativeLayout for the field, and given the listener. findRequiredView and
        // castView throw with the given description when the id is missing or the type differs.
        view = Utils.findRequiredView(source, R.id.activity_settings_suggest_layout, "field 'mRlSuggest' and method 'onClickSuggest'");
        target.mRlSuggest = Utils.castView(view, R.id.activity_settings_suggest_layout, "field 'mRlSuggest'", RelativeLayout.class);
        view2131296358 = view;
        // doClick forwards to the activity's handler; the debouncing base class drops rapid repeat
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSuggest();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_settings_modify_layout, "field 'mRlModifyPsw' and method 'onClickMOdifyPsw'");
        target.mRlModifyPsw = Utils.castView(view, R.id.activity_settings_modify_layout, "field 'mRlModifyPsw'", RelativeLayout.class);
        view2131296356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMOdifyPsw();
            }
        });
        // The about, logout and update views are only click targets, so they are kept in the
        // listener fields and never written to the activity.
        view = Utils.findRequiredView(source, R.id.activity_settings_about_layout, "method 'onClickAbout'");
        view2131296350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_settings_logout, "method 'onClickLogOut'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_update_layout, "method 'onClickUpdate'");
        view2131296359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of clearing views twice.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLogoutCon = null;
        target.mTvNewVersion = null;
        target.mRlSuggest = null;
        target.mRlModifyPsw = null;

        // Removing the listeners means the views no longer reference anonymous listeners that hold
        // the activity.
        view2131296358.setOnClickListener(null);
        view2131296358 = null;
        view2131296356.setOnClickListener(null);
        view2131296356 = null;
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296359.setOnClickListener(null);
        view2131296359 = null;
    }
}
