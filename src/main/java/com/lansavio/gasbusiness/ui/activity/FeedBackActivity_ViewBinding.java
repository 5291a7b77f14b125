/*
 * Binds FeedBackActivity's three injected fields (the text input, the preview image and the image
 * container) to their layout views. Debounced listeners route the submit and upload views to
 * onClickSubmit and onClickUploadPic. unbind may run only once. It nulls the activity's fields and
 * then detaches both listeners through the stored view references, since the activity has no
 * fields for those two views.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View mViewSubmit;

  private View mViewUploadPic;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, so a layout missing any of these views
    // fails at bind time.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_appointmentsay, "field 'mEtContent'", EditText.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPic'", ImageView.class);
    target.mLlImage = Utils.findRequiredViewAsType(source, R.id.ll_submit_image, "field 'mLlImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_finish_submit, "method 'onClickSubmit'");
    mViewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_upload, "method 'onClickUploadPic'");
    mViewUploadPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is checked and cleared first, so a second unbind call throws instead of working on
    // nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mIvPic = null;
    target.mLlImage = null;

    mViewSubmit.setOnClickListener(null);
    mViewSubmit = null;
    mViewUploadPic.setOnClickListener(null);
    mViewUploadPic = null;
  }
}
