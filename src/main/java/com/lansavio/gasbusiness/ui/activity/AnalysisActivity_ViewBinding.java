/*
 * Binds AnalysisActivity's annotated fields to views found in a source view, and wires two
 * clickable views to the activity's click methods. The constructor does the lookups and attaches
 * the listeners. unbind reverses this by nulling each field and detaching both listeners, and it
 * may run only once. The one-argument constructor uses the activity window's decor view as the
 * source.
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

import lecho.lib.hellocharts.view.LineChartView;

public class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  /**
   * Kept so unbind can remove the switch-account click listener.
   */
  private View view2131296380;

  /**
   * Kept so unbind can remove the ladder click listener.
   */
  private View view2131296379;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivity_ViewBinding(final AnalysisActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if the view is missing or of the wrong
    // type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChartView.class);
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.analysis_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.analysis_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.analysis_id_addr, "field 'mTvAddr'", TextView.class);
    target.mTvCurrYear = Utils.findRequiredViewAsType(source, R.id.analysis_id_curr_year, "field 'mTvCurrYear'", TextView.class);
    target.mTvConCurrYear = Utils.findRequiredViewAsType(source, R.id.analysis_id_concurr_year, "field 'mTvConCurrYear'", TextView.class);
    target.mCurrYearView = Utils.findRequiredView(source, R.id.analysis_id_curr_year_view, "field 'mCurrYearView'");
    target.mConCurrYearView = Utils.findRequiredView(source, R.id.analysis_id_concurr_year_view, "field 'mConCurrYearView'");
    view = Utils.findRequiredView(source, R.id.analysis_id_switch_account, "method 'onClickSwitchAccount'");
    view2131296380 = view;
    // A debouncing listener collapses rapid repeated taps before onClickSwitchAccount is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_id_ladder, "method 'onClickLadder'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLadder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mTvCurrYear = null;
    target.mTvConCurrYear = null;
    target.mCurrYearView = null;
    target.mConCurrYearView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
