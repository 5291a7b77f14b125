/*
 * Shows a screen titled 支付成功 with a TextView bound for the amount; tapping the detail button only
 * closes the screen.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;

/**
 * 
  * @ClassName: PaySuccessActivity
  * @Description:支付成功Activity
 */
public class PaySuccessActivity extends BaseTopActivity {

	 @BindView(R.id.activity_wxpay_entry_mount)
	    TextView activity_wxpay_entry_mount;

	 @Override
	    protected void initTop() {
	        showTitle("支付成功");
	    }

	    @Override
	    protected void initViews() {
	        super.initViews();
	    }

	    @Override
	    protected void initLayout() {
	        setContent(R.layout.activity_pay_success);
	    }
	    
	    /**
	     * Left empty, so this override does no system-bar setup.
	     */
	    @Override
	    protected void initSystemBar() {
	    
	    }
	    
	    @OnClick(R.id.activity_wxpay_entry_detail)
	    public void onClickPaySuccess() {
	    	// finish returns the user to whatever activity is below this one on the back stack.
	    	finish();
	    }

		@Override
		protected void init(Bundle savedInstanceState) {
		}
	
}
