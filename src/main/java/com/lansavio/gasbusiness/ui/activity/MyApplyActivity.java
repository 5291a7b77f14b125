/*
 * Shows the user's appointment and repair records in two lists, with a radio group switching which
 * one is visible. Both lists load from mGasSgpFuture by user id when the views are set up. Each
 * list reloads when its matching update broadcast arrives. Results are cached in fields so that
 * switching options can re-feed the adapter, and the two radio buttons swap text colours to mark
 * the checked one.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.BusinessApplyItem;
import com.lansavio.gasbusiness.data.bean.RepairItem;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.ui.adapter.ApplyAdapter;
import com.lansavio.gasbusiness.ui.adapter.RepairAdapter;

import java.util.List;

public class MyApplyActivity extends BaseTopActivity {
    private ApplyAdapter mApplyAdapter;
    private RepairAdapter mRepairAdapter;
    /**
     * Last loaded lists. They are null until the first response arrives and are replaced whole by
     * each response.
     */
    private List<BusinessApplyItem> mBusinessApplyItems;
    private List<RepairItem> mRepairItems;

    @BindView(R.id.lv_appointment)
    public ListView mLvApplyData;
    @BindView(R.id.lv_repair)
    public ListView mLvRepairData;
    @BindView(R.id.recharge_record_list_item_group_amount)
    public RadioGroup mRgGroup;
    @BindView(R.id.rb_appointment)
    public RadioButton mRgBtnApply;
    @BindView(R.id.rb_repair)
    public RadioButton mRgBtnRepair;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initTop() {
        showTitle("我的预约");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_apply);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // Both adapters start with no data and are filled by refresh when the requests complete.
        mApplyAdapter = new ApplyAdapter(null, this);
        mLvApplyData.setAdapter(mApplyAdapter);
        mRepairAdapter = new RepairAdapter(null, this);
        mLvRepairData.setAdapter(mRepairAdapter);

        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_appointment) {
                    mLvApplyData.setVisibility(View.VISIBLE);
                    mLvRepairData.setVisibility(View.GONE);
                    mRgBtnApply.setTextColor(Color.parseColor("#FFFFFF"));
                    mRgBtnRepair.setTextColor(Color.parseColor("#2297EB"));
                    // A null or empty cached list skips the refresh, leaving whatever the adapter
                    // already holds.
                    if(UtilList.isNotEmpty(mBusinessApplyItems)){
                        mApplyAdapter.refresh(mBusinessApplyItems);
                    }
                }
                if (i == R.id.rb_repair) {
                    mRgBtnApply.setTextColor(Color.parseColor("#2297EB"));
                    mRgBtnRepair.setTextColor(Color.parseColor("#FFFFFF"));
                    mLvApplyData.setVisibility(View.GONE);
                    mLvRepairData.setVisibility(View.VISIBLE);
                    if(UtilList.isNotEmpty(mRepairItems)){
                        mRepairAdapter.refresh(mRepairItems);
                    }
                }
            }
        });
        // Visibility is set directly because RadioGroup.check calls the listener only when the
        // checked id changes. That would not happen if rb_appointment is already checked in the
        // layout.
        mLvApplyData.setVisibility(View.VISIBLE);
        mLvRepairData.setVisibility(View.GONE);
        mRgGroup.check(R.id.rb_appointment);

        // These strings must match those tested in onReceive, where each one reloads only its own
        // list.
        registerAction("APPLY_UPDATE_BROADCAST_ACTION");
        registerAction("REPAIR_UPDATE_BROADCAST_ACTION");

        getApplies();
        getRepairs();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if("APPLY_UPDATE_BROADCAST_ACTION".equals(intent.getAction())) {
            getApplies();
        }

        if("REPAIR_UPDATE_BROADCAST_ACTION".equals(intent.getAction())) {
            getRepairs();
        }
    }

    /**
     * With no signed-in user no request is made, and the list keeps its current contents.
     */
    private void getApplies(){
        if(GasApplication.mUser == null){
            return;
        }

        GasApplication.mGasSgpFuture.getApplies(GasApplication.mUser.getUserId(), new GasSgpFutureListener(this) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                // The attachment is cast unchecked to a BusinessApplyItem list. The adapter is
                // refreshed even while its list is hidden, so it is current when the user
                // switches.
                mBusinessApplyItems = (List<BusinessApplyItem>)result.getAttach();
                mApplyAdapter.refresh(mBusinessApplyItems);
            }
        });
    }

    private void getRepairs(){
        if(GasApplication.mUser == null){
            return;
        }

        GasApplication.mGasSgpFuture.getRepairs(GasApplication.mUser.getUserId(), new GasSgpFutureListener(this) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                // Same handling as getApplies, caching and refreshing the repair list.
                mRepairItems = (List<RepairItem>)result.getAttach();
                mRepairAdapter.refresh(mRepairItems);
            }
        });
    }
}
