/*
 * Gives fragments a fixed view-building order and two kinds of per-fragment resources, both
 * released in onDestroy. Broadcast receivers are kept one per action in mReceiverMap and pass
 * intents to the overridable onReceive; futures handed to attachDestroyFutures are cancelled. Both
 * collections are created lazily, so a fragment that uses neither allocates nothing.
 */
package com.lansavio.frameworkui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.utils.UtilString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment whose view is made in steps (initBaseViews, initLayout, initViews), with local
 * broadcasts (registerAction / onReceive) and futures cancelled when it is destroyed, as
 * BaseActivity has them.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    private List<AgnettyFuture> mFutures;

    private Map<String, BroadcastReceiver> mReceiverMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onDestroy can still reach the LocalBroadcastManager; getInstance returns the
        // same process-wide instance whichever context is passed.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container are not used; the root comes from initBaseViews, and initLayout
        // and initViews run against it before it is returned.
        View view = initBaseViews();
        initLayout();
        initViews();
        return view;
    }

    /** Makes and returns the fragment's root view. */
    protected abstract View initBaseViews();

    protected abstract void initLayout();

    protected abstract void initViews();

    /** Receives the broadcasts registered with registerAction. */
    protected void onReceive(Intent intent) {
    }

    public void registerAction(String action) {
        // Blank actions are ignored, and a repeated action keeps its first receiver, so each
        // broadcast reaches onReceive once.
        if (UtilString.isBlank(action)) return;
        if (null == mReceiverMap) mReceiverMap = new HashMap<>();
        if (!mReceiverMap.containsKey(action)) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (null != intent) BaseFragment.this.onReceive(intent);
                }
            };
            // The fragment must be attached here, since getActivity supplies the context.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(action));
            mReceiverMap.put(action, receiver);
        }
    }

    /** Keeps the future to cancel it in onDestroy. */
    public void attachDestroyFutures(AgnettyFuture future) {
        if (null == mFutures) mFutures = new ArrayList<>(8);
        mFutures.add(future);
    }

    public void destroyFutures() {
        if (null == mFutures) return;
        for (AgnettyFuture future : mFutures) {
            // Null entries are skipped; the list is then cleared, so a second call has nothing
            // left to cancel.
            if (null != future) future.cancel();
        }
        mFutures.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyFutures();
        if (null == mReceiverMap) return;
        for (BroadcastReceiver receiver : mReceiverMap.values()) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
        }
        mReceiverMap.clear();
    }
}
