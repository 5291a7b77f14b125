/*
 * Shows one application record read-only and lets the user delete it while its status is "0". The
 * record number comes from the "applyNo" intent extra. getApplyDetail loads the record into
 * mApplyItem and fills the views. onClickDelete sends the delete for the same number, broadcasts
 * an update on success and closes the screen.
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
import com.lansavio.gasbusiness.data.bean.BusinessApplyItem;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

public class ApplyDetailActivity extends BaseTopActivity {

    @BindView(R.id.reservation_id_submit_time)
    public TextView mTvSubmitTime;

    @BindView(R.id.apply_detail_id_deal_status)
    public TextView mTvStatus;

    @BindView(R.id.tv_appointment)
    public TextView mTvAppointType;

    @BindView(R.id.reservation_id_time)
    public TextView mTvAppointTime;

    @BindView(R.id.et_contact)
    public EditText mEtContact;

    @BindView(R.id.et_mobile)
    public EditText mEtMobile;

    @BindView(R.id.et_address)
    public EditText mEtAddr;

    @BindView(R.id.et_appointmentsay)
    public EditText mEtAppointDesc;

    @BindView(R.id.activity_retrieve_password_finish_submit)
    public Button mBtnDelete;

    /**
     * Last loaded record; replaced on every completed load.
     */
    private BusinessApplyItem mApplyItem;

    /**
     * Record number from the launching intent; both loading and deleting use it, so a retry
     * reloads the same record.
     */
    private String mApplyNo;

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void initTop() {
        showTitle("预约详情");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_apply_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The fields only display loaded data, so editing is disabled.
        mEtContact.setEnabled(false);
        mEtAddr.setEnabled(false);
        mEtAppointDesc.setEnabled(false);
        mEtMobile.setEnabled(false);

        // Null if the extra is absent; the value is passed to the requests unchanged.
        mApplyNo = getIntent().getStringExtra("applyNo");

        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getApplyDetail(mApplyNo);
            }
        });

        getApplyDetail(mApplyNo);
    }

    private void getApplyDetail(String applyNo) {
        attachDestroyFutures(GasApplication.mGasSgpFuture.getApplyDetail(applyNo, new GasSgpFutureListener(ApplyDetailActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);

                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                setLoading(false);

                // The record is dereferenced directly, so a completed request must attach a
                // BusinessApplyItem; the request time must also be at least ten characters long
                // for the date cut below.
                mApplyItem = (BusinessApplyItem) result.getAttach();

                mEtMobile.setText(mApplyItem.getContactMobile());
                mEtAppointDesc.setText(mApplyItem.getReqContent());
                mEtAddr.setText(mApplyItem.getAddr());
                mEtContact.setText(mApplyItem.getContact());

                //预约类型
                mTvAppointType.setText(mApplyItem.getBusinessOrFailureTypeName());

                //预约时间
                mTvAppointTime.setText(mApplyItem.getReqTime().substring(0, 10));

                //提交时间
                mTvSubmitTime.setText(mApplyItem.getSubmitTime());

                //已提交
                if ("0".equals(mApplyItem.getStatus())) {
                    // Status "0" is the only state that shows the delete button; "1", "2" and "3"
                    // hide it, and any other value leaves the text and button as they were.
                    mTvStatus.setText("已提交");
                    mBtnDelete.setVisibility(View.VISIBLE);
                }

                //已受理
                if ("1".equals(mApplyItem.getStatus())) {
                    mTvStatus.setText("已受理");
                    mBtnDelete.setVisibility(View.GONE);
                }

                //已完成
                if ("2".equals(mApplyItem.getStatus())) {
                    mTvStatus.setText("已完成");
                    mBtnDelete.setVisibility(View.GONE);
                }

                //已取消
                if ("3".equals(mApplyItem.getStatus())) {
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

    @OnClick(R.id.activity_retrieve_password_finish_submit)
    public void onClickDelete() {
        // The dialog is created here, shown only once the request starts, and cancelled on every
        // outcome.
        final ProgressDialog dialog = new ProgressDialog(ApplyDetailActivity.this);
        dialog.setMessage("正在删除预约...");

        attachDestroyFutures(GasApplication.mGasSgpFuture.deleteApply(mApplyNo, new GasSgpFutureListener(ApplyDetailActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                dialog.cancel();

                // On success the toast, the apply-update broadcast and finish run in that order,
                // so receivers of the broadcast can refresh before this screen closes.
                UtilGas.toast(mContext, "删除成功");

                BroadcastManager.sendApplyUpdateBroadcast(mContext);

                finish();
            }

            // Failures only close the dialog; the screen stays open, so another tap can send the
            // delete again.
            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
            }
        }));
    }
}
