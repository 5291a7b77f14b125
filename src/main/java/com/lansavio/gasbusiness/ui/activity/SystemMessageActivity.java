/*
 * Shows the user's system messages in a pull-to-refresh list backed by MessagAdapter, reloaded by
 * a swipe, a pull-up, the retry view or a message-update broadcast. getMessages drives the
 * loading, retry and refresh indicators, while updateMessage only refreshes the adapter when the
 * broadcast arrives. Both do nothing unless GasApplication holds a user with a non-blank user id.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.adapter.MessagAdapter;

import java.util.List;

public class SystemMessageActivity extends BaseTopActivity {

    @BindView(R.id.common_id_swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_id_list)
    public PullToRefreshListView mPullToRefreshListView;

    private MessagAdapter mMessageAdapter;

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.layout_common_list);
    }

    @Override
    protected void initTop() {
        showTitle("系统消息");
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // The adapter starts with a null list. Its item count later decides whether the
        // full-screen loading and retry states apply, so they appear only while nothing has been
        // loaded.
        mMessageAdapter = new MessagAdapter(null, this);
        mPullToRefreshListView.setAdapter(mMessageAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ee636f"));
        // The list's own pull gestures are disabled, so the refresh gesture comes from the
        // surrounding SwipeRefreshLayout.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessages();
            }
        });


        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Swipe refresh is enabled only when the first visible position is 0 and that
                // child's top is at 0, so dragging down mid-list scrolls instead of refreshing. A
                // null child, as in an empty list, also counts as being at the top.
                View view = absListView.getChildAt(i);
                if (i == 0 && (view == null || view.getTop() == 0)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getMessages();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessages();
            }
        });

        // The broadcast registered here leads onReceive to updateMessage, which reloads without
        // touching the loading, retry or refresh indicators.
        registerAction("MESSAGE_UPDATE_BROADCAST_ACTION");
        getMessages();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        String action = intent.getAction();
        if ("MESSAGE_UPDATE_BROADCAST_ACTION".equals(action)) {
            updateMessage();
        }
    }

    private void updateMessage() {
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getUserId())) {
            return;
        }

        attachDestroyFutures(GasApplication.mGasYgpFuture.getMessages("SYSTEM", new GasYgpFutureListener(this) {
            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                List messages = (List) agnettyResult.getAttach();
                mMessageAdapter.refresh(messages);
            }

        }));
    }

    public void getMessages() {
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getUserId())) {
            return;
        }

        attachDestroyFutures(GasApplication.mGasYgpFuture.getMessages("SYSTEM", new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
                // Loading and retry views appear only while the adapter is empty. Refreshing a
                // list that already has rows keeps those rows on screen and relies on the swipe
                // indicator instead.
                if (mMessageAdapter.getCount() == 0) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                if (mMessageAdapter.getCount() == 0) {
                    setLoading(false);
                }

                // Both refresh indicators are stopped on completion, failure and loss of network,
                // so neither keeps spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                List messages = (List) agnettyResult.getAttach();
                mMessageAdapter.refresh(messages);

                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
                if (mMessageAdapter.getCount() == 0) {
                    setRetry(true);
                }

                mSwipeRefreshLayout.setRefreshing(false);
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
                if (mMessageAdapter.getCount() == 0) {
                    setRetry(true);
                }

                mSwipeRefreshLayout.setRefreshing(false);
                mPullToRefreshListView.onRefreshComplete();
            }
        }));
    }

}
