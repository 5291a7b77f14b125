/*
 * Lists bound accounts: each load asks mGasYgpFuture.getBindedAccounts and, on completion,
 * rebuilds mLlUsers with one row per account. The list loads on first view, again on retry after
 * an error or no network, and on either of two broadcast actions, so binding and unbinding
 * elsewhere refresh it. The title bar's right button opens the bind screen, and tapping a row
 * opens the account detail screen with that account's user code and label.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;

import java.util.List;

public class AccountListActivity extends BaseTopActivity {

    @BindView(R.id.select_user_id_users)
    public LinearLayout mLlUsers;

    @Override
    protected void initTop() {
        showTitle("已绑定用户");
        showRight("绑定");
        setOnRightListener(new OnRightListener() {
            @Override
            public void onRight() {
                IntentManager.goBindAccountActivity(AccountListActivity.this);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_account_list);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getBindedUser();
            }
        });
        // Only these two actions are handled in onReceive, and each one triggers a full reload.
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
        registerAction("UNBIND_BROADCAST_ACTION");
        getBindedUser();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction()) || "UNBIND_BROADCAST_ACTION".equals(intent.getAction())) {
            getBindedUser();
        }
    }


    private void getBindedUser() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                List<Account> accounts = (List<Account>) result.getAttach();
                // Clearing first keeps repeated reloads from stacking duplicate rows; an empty
                // result leaves the container empty.
                mLlUsers.removeAllViews();
                if (UtilList.isNotEmpty(accounts)) {
                    for (Account item : accounts) {
                        mLlUsers.addView(newUserItemView(item));
                    }
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }
        }));

    }

    private View newUserItemView(final Account item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_user_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.user_item_id_name);
        TextView tvAddr = (TextView) view.findViewById(R.id.user_item_id_addr);
        ImageView ivType = (ImageView) view.findViewById(R.id.user_item_id_type);

        // Each code sets its own icon, e.g. "30" gives the friend image; a label matching none of
        // these codes keeps whatever icon the row layout defines.
        if ("00".equals(item.getUserLabel())) {
            ivType.setImageResource(R.drawable.parent);
        }
        if ("10".equals(item.getUserLabel())) {
            ivType.setImageResource(R.drawable.myself);
        }
        if ("20".equals(item.getUserLabel())) {
            ivType.setImageResource(R.drawable.tenant);
        }
        if ("30".equals(item.getUserLabel())) {
            ivType.setImageResource(R.drawable.friend);
        }
        if ("40".equals(item.getUserLabel())) {
            ivType.setImageResource(R.drawable.other);
        }

        LinearLayout llSelectContainer = (LinearLayout) view.findViewById(R.id.user_item_id_select_container);
        // The select control in the shared row layout is hidden here.
        llSelectContainer.setVisibility(View.GONE);

        // Shows name and code together, e.g. name A with code 1001 reads A(1001).
        tvName.setText(item.getUserName() + "(" + item.getUserCode() + ")");
        tvAddr.setText(item.getUserAddr());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is final, so this listener opens detail for the account its row was
                // built from.
                IntentManager.goAccountDetailActivity(AccountListActivity.this, item.getUserCode(), item.getUserLabel());
            }
        });

        return view;
    }

    @Override
    protected void initSystemBar() {

    }


}
