/*
 * Shows the logged-in user's messages in a list inside a swipe-to-refresh container, and switches
 * between that list and an empty view. initViews wires the adapter and the refresh triggers
 * (swipe, pull-up, retry) to getMessages. It also registers three broadcast actions, which
 * onReceive routes to updateMessage or to the empty view. Both fetch paths skip the request unless
 * GasApplication.mUser has a non-blank user id. On every completed fetch, hasUnRead sets
 * MainActivity's message icon. The loading and retry overlays appear only while the adapter is
 * empty, so a list already on screen stays visible during a refresh.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopFragment;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Message;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.adapter.MessagAdapter;

import java.util.List;

public class MessageFragment extends BaseTopFragment {

    /**
     * Starts with no data; its getCount decides whether the loading and retry overlays are used,
     * so it must exist before any fetch runs.
     */
    private MessagAdapter mMessageAdapter;

    @BindView(R.id.common_id_swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_id_list)
    public PullToRefreshListView mPullToRefreshListView;
    @BindView(R.id.common_id_content_empty)
    public LinearLayout mLlEmptyView;

    @Override
    protected void initTop() {
        hideLeft();
        hideRight();
        showTitle("消息");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.layout_common_list);
    }

    @Override
    protected void initViews() {
        mMessageAdapter = new MessagAdapter(null, getActivity());
        mPullToRefreshListView.setAdapter(mMessageAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ee636f"));
        // Turns off the list's own pull gestures, leaving refresh to the surrounding
        // SwipeRefreshLayout.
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Swipe refresh is only allowed while the list is at its top
                View firstVisibleView = view.getChildAt(firstVisibleItem);
                // The swipe gesture is enabled only when position 0 is first and its top edge sits
                // at 0. For example, with item 0 scrolled up by 20 pixels, getTop() is -20 and
                // swipe is disabled. A null child, such as before layout, leaves swipe enabled.
                if (firstVisibleItem != 0 || (firstVisibleView != null && firstVisibleView.getTop() != 0)) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });
        // setRetry(true) in the failure callbacks shows the retry state, and tapping it re-runs
        // the same fetch.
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

        // These registrations let onReceive get the actions. Logout only flips visibility, and the
        // other two reload.
        registerAction("MESSAGE_UPDATE_BROADCAST_ACTION");
        registerAction("LOGIN_BROADCAST_ACTION");
        registerAction("LOGIN_OUT_BROADCAST_ACTION");

        // Starts on the list. The fetch below may switch to the empty view at once if no user is
        // logged in.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mLlEmptyView.setVisibility(View.GONE);

        getMessages();
    }


    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        // A new message or a login reloads quietly through updateMessage, without the loading
        // overlay.
        if ("MESSAGE_UPDATE_BROADCAST_ACTION".equals(intent.getAction()) ||
                "LOGIN_BROADCAST_ACTION".equals(intent.getAction())) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLlEmptyView.setVisibility(View.GONE);
            updateMessage();
        }
        // Logout hides the list but keeps the adapter's rows, which the next fetch replaces.
        if ("LOGIN_OUT_BROADCAST_ACTION".equals(intent.getAction())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A reload without onStart or failure handlers, so it never shows the loading or retry
     * overlay, and a failed request leaves the screen as it was.
     */
    private void updateMessage() {
        // No user or a blank id means there is nothing to fetch, so it shows the empty view and
        // stops any running spinner.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getUserId())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLlEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        attachDestroyFutures(GasApplication.mGasYgpFuture.getMessages(null, new GasYgpFutureListener(getActivity()) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The list rides on the result's attachment. An empty or missing list switches to
                // the empty view.
                List<Message> messageList = (List<Message>) result.getAttach();
                if (UtilList.isNotEmpty(messageList)) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mLlEmptyView.setVisibility(View.GONE);
                } else {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                }
                mMessageAdapter.refresh(messageList);
                // The icon is lit when at least one returned message is not marked read.
                if (hasUnRead(messageList)) {
                    ((MainActivity) getActivity()).refreshMessageIcon(true);
                } else {
                    ((MainActivity) getActivity()).refreshMessageIcon(false);
                }
            }
        }));
    }

    /**
     * Shared by the first load, swipe refresh, pull-up and retry. The empty-view branch below
     * passes null to the adapter so old rows are cleared.
     */
    public void getMessages() {
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getUserId())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLlEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        attachDestroyFutures(GasApplication.mGasYgpFuture.getMessages(null, new GasYgpFutureListener(getActivity()) {

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                // The full-screen loading overlay appears only on a first or empty load. Otherwise
                // the swipe spinner is the only indicator.
                if (mMessageAdapter.getCount() == 0) {
                    setLoading(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The count is checked before refresh() fills the adapter, so it matches onStart.
                // On a first load the count is 0 at both points, so the overlay shown in onStart
                // is hidden here.
                if (mMessageAdapter.getCount() == 0) {
                    setLoading(false);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                List<Message> messageList = (List<Message>) result.getAttach();
                if (UtilList.isNotEmpty(messageList)) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mLlEmptyView.setVisibility(View.GONE);
                    mMessageAdapter.refresh(messageList);
                } else {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    mMessageAdapter.refresh(null);
                }

                if (hasUnRead(messageList)) {
                    ((MainActivity) getActivity()).refreshMessageIcon(true);
                } else {
                    ((MainActivity) getActivity()).refreshMessageIcon(false);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                // The retry overlay appears only when nothing is displayed. Otherwise the old list
                // stays and just the spinners stop.
                if (mMessageAdapter.getCount() == 0) {
                    setRetry(true);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                if (mMessageAdapter.getCount() == 0) {
                    setRetry(true);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mPullToRefreshListView.onRefreshComplete();
            }
        }));
    }

    /**
     * Returns true at the first message whose read flag is not exactly "READ", so a null flag
     * counts as unread. For example, flags ["READ", null] give true, and an empty or null list
     * gives false.
     */
    private boolean hasUnRead(List<Message> messageList) {
        if (UtilList.isEmpty(messageList)) {
            return false;
        }
        for (Message message : messageList) {
            if (!"READ".equals(message.getIsRead())) {
                return true;
            }
        }

        return false;
    }
}
