/*
 * Lists the accounts bound to the current user as inflated rows in one LinearLayout and returns
 * the one the user picks to the caller. Each row's root carries a Boolean tag for its selected
 * state, and its name TextView carries the Account, so selection, lookup and confirmation all read
 * their state back from the views. The list loads on start, on retry and on each bind-success
 * broadcast. The account last confirmed, saved in preferences, is preselected after each load.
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
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class SwitchAccountActivity extends BaseTopActivity {

    @BindView(R.id.select_user_id_users)
    public LinearLayout mLlUsers;


    @Override
    protected void init(Bundle bundle) {
    }

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void initTop() {
        showTitle("已绑定用户");
        // The right action opens the bind screen; the list learns of a new binding through the
        // broadcast registered in initViews.
        showRight("绑定");

        setOnRightListener(new OnRightListener() {
            @Override
            public void onRight() {
                IntentManager.goBindAccountActivity(SwitchAccountActivity.this);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_switch_account);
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

        registerAction("BIND_SUCCESS_BROADCAST_ACTION");


        getBindedUser();
    }


    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        String action = intent.getAction();
        if ("BIND_SUCCESS_BROADCAST_ACTION".equals(action)) {
            getBindedUser();
        }
    }

    @OnClick(R.id.bind_user_id_confirm)
    public void onClickConfirm() {
        // Without a selected row, a toast asks for one and the screen stays open. Otherwise the
        // user code is saved for getSelectView to preselect next time, and the Account is returned
        // under "account" with RESULT_OK.
        Account account = getSelectAccount();

        if (account == null) {
            UtilGas.toast(this, "请选择充值账户！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("account", account);

        GasApplication.mGasPreferences.setLastSelectAccount(account.getUserCode());
        setResult(RESULT_OK, intent);
        finish();
    }


    private void getBindedUser() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                setLoading(false);

                List<Account> accounts = (List<Account>) agnettyResult.getAttach();

                // A null or empty result leaves the current rows untouched. Otherwise every row is
                // rebuilt, so any earlier tap is lost, and the saved selection is marked if it is
                // still present.
                if (UtilList.isNotEmpty(accounts)) {
                    mLlUsers.removeAllViews();
                    for (Account account : accounts) {
                        mLlUsers.addView(newUserItemView(account));
                    }

                    selectItem(getSelectView());
                }
            }


            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
                // Network loss and exceptions both show the retry state, whose listener calls
                // getBindedUser again.
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
                setRetry(true);
            }
        }));
    }

    private View getSelectView() {
        // Returns the row whose Account user code equals the saved code. A blank saved code or no
        // match gives null, which selectItem ignores. For example, a saved "1001" matches the row
        // built from user code "1001".
        String lastSelectAccount = GasApplication.mGasPreferences.getLastSelectAccount();

        if (UtilString.isBlank(lastSelectAccount)) {
            return null;
        }

        if (mLlUsers.getChildCount() > 0) {
            for (int i = 0; i < mLlUsers.getChildCount(); i++) {
                View view = mLlUsers.getChildAt(i);
                TextView nameView = (TextView) view.findViewById(R.id.user_item_id_name);
                Account account = (Account) nameView.getTag();
                if (account != null && lastSelectAccount.equals(account.getUserCode())) {
                    return mLlUsers.getChildAt(i);
                }
            }
        }

        return null;

    }

    private View newUserItemView(Account account) {
        final View convertView = LayoutInflater.from(this).inflate(R.layout.layout_user_item, null);

        TextView nameView = (TextView) convertView.findViewById(R.id.user_item_id_name);
        TextView addrView = (TextView) convertView.findViewById(R.id.user_item_id_addr);
        ImageView typeView = (ImageView) convertView.findViewById(R.id.user_item_id_type);

        // The label chooses the icon: "00", "10", "20", "30" and "40" map to the parent, myself,
        // tenant, friend and other drawables. Any other label keeps the layout's default image.
        if ("00".equals(account.getUserLabel())) {
            typeView.setImageResource(R.drawable.parent);
        }

        if ("10".equals(account.getUserLabel())) {
            typeView.setImageResource(R.drawable.myself);
        }

        if ("20".equals(account.getUserLabel())) {
            typeView.setImageResource(R.drawable.tenant);
        }

        if ("30".equals(account.getUserLabel())) {
            typeView.setImageResource(R.drawable.friend);
        }

        if ("40".equals(account.getUserLabel())) {
            typeView.setImageResource(R.drawable.other);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.user_item_id_select);
        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.user_item_id_select_container);

        nameView.setText(account.getUserName() + "(" + account.getUserCode() + ")");
        addrView.setText(account.getUserAddr());

        // The Account sits on the name view because the root's tag holds the selection flag, which
        // starts as false.
        convertView.setTag(false);
        img.setImageResource(R.drawable.unselected);
        nameView.setTag(account);

        // Taps are handled on the select container, which selects the whole row view.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(convertView);
            }
        });

        return convertView;
    }

    private void unSelectAll() {
        if (mLlUsers.getChildCount() > 0) {
            for (int i = 0; i < mLlUsers.getChildCount(); i++) {
                mLlUsers.getChildAt(i).setTag(false);
                ImageView img = (ImageView) mLlUsers.getChildAt(i).findViewById(R.id.user_item_id_select);
                img.setImageResource(R.drawable.unselected);
            }
        }
    }

    /**
     * Marks only the given row as selected and every other row as unselected, so at most one tag
     * is true. Null changes nothing; a view not in the list unselects every row.
     */
    private void selectItem(View view) {
        if (view == null) {
            return;
        }

        if (mLlUsers.getChildCount() > 0) {
            for (int i = 0; i < mLlUsers.getChildCount(); i++) {
                if (view == mLlUsers.getChildAt(i)) {
                    mLlUsers.getChildAt(i).setTag(true);
                    ImageView img = (ImageView) mLlUsers.getChildAt(i).findViewById(R.id.user_item_id_select);
                    img.setImageResource(R.drawable.selected);
                } else {
                    mLlUsers.getChildAt(i).setTag(false);
                    ImageView img = (ImageView) mLlUsers.getChildAt(i).findViewById(R.id.user_item_id_select);
                    img.setImageResource(R.drawable.unselected);
                }
            }
        }

    }

    /**
     * Returns the Account of the first row whose tag is true, or null if none is. The Boolean cast
     * relies on every child having been built by newUserItemView.
     */
    private Account getSelectAccount() {
        for (int i = 0; i < mLlUsers.getChildCount(); i++) {
            boolean isSelect = (Boolean) mLlUsers.getChildAt(i).getTag();
            if (isSelect) {
                TextView nameView = (TextView) mLlUsers.getChildAt(i).findViewById(R.id.user_item_id_name);
                return (Account) nameView.getTag();
            }
        }

        return null;
    }
}
