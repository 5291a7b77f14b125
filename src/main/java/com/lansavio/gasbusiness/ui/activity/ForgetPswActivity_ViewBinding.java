/*
 * Connects ForgetPswActivity to its layout. The constructor looks up each view, assigns the
 * activity's fields, and wires the get-code and submit clicks to onClickGetCode and
 * onClickOnSubmit. unbind later clears those fields and listeners. The two clickable views are
 * kept in fields so unbind can remove their listeners.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    private ForgetPswActivity target;
    private View              view2131296305;
    private View              view2131296307;

    @UiThread
    public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
        // Without an explicit source view, the activity's decor view is searched, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error thrown when the id is missing or the view
        // has another type.
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_mobile, "field 'mEtMobile'", EditText.class);
        // One view backs both the mTvGetCode field and the get-code click, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.activity_forget_password_get_code, "field 'mTvGetCode' and method 'onClickGetCode'");
        target.mTvGetCode = Utils.castView(view, R.id.activity_forget_password_get_code, "field 'mTvGetCode'", TextView.class);
        view2131296305 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap starts a single
        // code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetCode();
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_code, "field 'mEtCode'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_finish_new_password, "field 'mEtPassword'", EditText.class);
        target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_finish_new_password_repeat, "field 'mEtConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_forget_password_submit, "method 'onClickOnSubmit'");
        view2131296307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOnSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPswActivity view = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (view == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view.mEtMobile = null;
        view.mTvGetCode = null;
        view.mEtCode = null;
        view.mEtPassword = null;
        view.mEtConfirmPassword = null;

        // Clearing the listeners drops the references back to the activity held by the anonymous
        // click handlers.
        view2131296305.setOnClickListener(null);
        view2131296305 = null;
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
    }
}
