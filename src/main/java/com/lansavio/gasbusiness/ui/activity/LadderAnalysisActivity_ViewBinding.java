/*
 * Connects LadderAnalysisActivity's annotated fields and click handlers to views. The constructor
 * looks up five views by id into the activity's fields and attaches debounced click listeners that
 * call onClickSwitchAccount and onClickFinish. unbind reverses this by nulling the fields and
 * removing both listeners, and it may run only once per binding.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class LadderAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind clears it and uses the null to detect a second call.
   */
  private LadderAnalysisActivity target;

  private View view2131296380;

  private View view2131296379;

  @UiThread
  public LadderAnalysisActivity_ViewBinding(LadderAnalysisActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LadderAnalysisActivity_ViewBinding(final LadderAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or the view is not of the expected
    // type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", ColumnChartView.class);
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.analysis_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.analysis_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.analysis_id_addr, "field 'mTvAddr'", TextView.class);
    target.mTvLadder = Utils.findRequiredViewAsType(source, R.id.ladder_analysis_id_desc, "field 'mTvLadder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.analysis_id_switch_account, "method 'onClickSwitchAccount'");
    // The clicked view is kept so unbind can detach its listener later.
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_id_ladder, "method 'onClickFinish'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LadderAnalysisActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mTvLadder = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
