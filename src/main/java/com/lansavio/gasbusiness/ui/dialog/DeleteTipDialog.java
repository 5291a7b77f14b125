/*
 * Asks the user to confirm deleting one message whose id is given to the constructor. The left
 * button only closes the dialog; the right one asks GasApplication.mGasYgpFuture to delete that
 * id, and when the request completes the dialog closes, a message-update broadcast goes out and a
 * success toast appears.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.Arrays;

public class DeleteTipDialog extends BaseDialog {

    @BindView(R.id.tip_id_content)
    public TextView mTvTip;
    /**
     * Left at 0 by the one-argument constructor.
     */
    private int deleteId;

    public DeleteTipDialog(Context context) {
        super(context);
    }

    public DeleteTipDialog(Context context, int delId, int themeResId) {
        super(context, themeResId);
        this.deleteId = delId;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_tip);
    }

    @Override
    protected void initViews() {
        setTitle("消息提醒");
        mTvTip.setText("您确定删除此条消息？");
        setDouble("取消", "确定");
        setOnDoubleListener(new OnLeftListener() {
                                @Override
                                public void onLeft() {
                                    cancel();
                                }
                            },
                new OnRightListener() {
                    @Override
                    public void onRight() {
                        // The dialog stays open while the request runs and closes only inside
                        // onComplete, after super.onComplete has handled the result.
                        GasApplication.mGasYgpFuture.deleteMessage(Arrays.asList(deleteId), new GasYgpFutureListener(getContext()){
                            @Override
                            public void onComplete(AgnettyResult result) {
                                super.onComplete(result);
                                DeleteTipDialog.this.cancel();
                                BroadcastManager.sendMessageUpdateBroadcast(mContext);
                                UtilGas.toast(mContext, "删除成功");
                            }
                        });

                    }
                });

    }
}
