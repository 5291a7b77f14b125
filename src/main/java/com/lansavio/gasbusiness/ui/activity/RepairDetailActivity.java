/*
 * Shows one repair request, identified by the applyNo intent extra, in read-only form, and lets it
 * be deleted while it is still in the submitted state. initViews disables the editable fields,
 * then loads the detail through mGasSgpFuture.getRepairDetail. The load listener turns the loading
 * state on and off, fills the views from the returned RepairItem, and maps the status code to a
 * label and to the delete button's visibility. A failed or offline load switches to the retry
 * state, and the retry listener runs the same load again. Deleting calls deleteRepair with the
 * same applyNo; on success it broadcasts a repair update and closes the screen.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.RepairItem;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * 报修详情
 */

public class RepairDetailActivity extends BaseTopActivity {

    @BindView(R.id.et_mobile)
    public EditText mEtMobile;

    @BindView(R.id.tv_appointment)
    public TextView mTvAppointType;

    @BindView(R.id.et_appointmentsay)
    public EditText mEtAppointDesc;

    @BindView(R.id.reservation_id_time)
    public TextView mTvAppointTime;

    @BindView(R.id.et_address)
    public EditText mEtAddr;

    @BindView(R.id.et_contact)
    public EditText mEtContact;

    @BindView(R.id.reservation_id_submit_time)
    public TextView mTvSubmitTime;

    /**
     * Acts as the delete button; only status "0" makes it visible.
     */
    @BindView(R.id.activity_retrieve_password_finish_submit)
    public Button mBtnDelete;

    @BindView(R.id.apply_detail_id_deal_status)
    public TextView mTvStatus;

    /**
     * Read once in initViews and reused by the detail load, the retry and the delete, so all three
     * act on the same request.
     */
    private String mApplyNo;

    @Override
    protected void initTop() {
        showTitle("故障报修详情");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_repair_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // These edit texts only display values here; disabling them keeps the user from changing
        // what is shown.
        mEtContact.setEnabled(false);
        mEtAddr.setEnabled(false);
        mEtAppointDesc.setEnabled(false);
        mEtMobile.setEnabled(false);

        mApplyNo = getIntent().getStringExtra("applyNo");

        // Retry runs the same load with the stored applyNo, so the retry state set in the failure
        // callbacks below leads back here.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getRepairDetail(mApplyNo);
            }
        });

        getRepairDetail(mApplyNo);
    }

    private void getRepairDetail(String applyNo) {

        attachDestroyFutures(GasApplication.mGasSgpFuture.getRepairDetail(applyNo, new GasSgpFutureListener(this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);

                // The attachment is cast without a check, so the future must deliver a RepairItem
                // when onComplete runs.
                RepairItem item = (RepairItem) result.getAttach();

                mEtMobile.setText(item.getContactMobile());
                mEtAppointDesc.setText(item.getReqContent());
                mEtAddr.setText(item.getAddr());
                mEtContact.setText(item.getContact());
                mTvAppointType.setText(item.getBusinessOrFailureTypeName());
                // Shows only the first ten characters of the request time; substring(0,10) needs
                // the value to be at least ten characters long.
                mTvAppointTime.setText(item.getReqTime().substring(0,10));
                mTvSubmitTime.setText(item.getSubmitTime());

                // Status codes: "0" submitted (delete offered), "1" accepted, "2" completed, "3"
                // cancelled. For any other code, the label and the button are left unchanged.
                if ("0".equals(item.getStatus())){

                    mTvStatus.setText("已提交");
                    mBtnDelete.setVisibility(View.VISIBLE);
                }

                if ("1".equals(item.getStatus())){

                    mTvStatus.setText("已受理");
                    mBtnDelete.setVisibility(View.GONE);
                }

                if ("2".equals(item.getStatus())){

                    mTvStatus.setText("已完成");
                    mBtnDelete.setVisibility(View.GONE);
                }

                if ("3".equals(item.getStatus())){

                    mTvStatus.setText("已取消");
                    mBtnDelete.setVisibility(View.GONE);
                }

            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }

        }));

    }

    /**
     * 删除
     */
    @OnClick(R.id.activity_retrieve_password_finish_submit)
    public void onClickDelete() {

        // The delete starts as soon as the button is tapped; the dialog is shown from onStart and
        // cancelled in each of the callbacks below.
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("正在删除...");

        attachDestroyFutures(GasApplication.mGasSgpFuture.deleteRepair(mApplyNo, new GasSgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                progressDialog.cancel();

                UtilGas.toast(mContext,"删除成功");

                // The update broadcast is sent before finish, so listeners hear of the deletion
                // even though this screen then closes.
                BroadcastManager.sendRepairUpdateBroadcast(mContext);

                finish();

            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                progressDialog.cancel();
            }
        }));
    }
}
