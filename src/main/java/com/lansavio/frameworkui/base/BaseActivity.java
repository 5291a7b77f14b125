/*
 * Ties pending network futures and local broadcast receivers to the activity's lifetime.
 * registerAction keeps one receiver per distinct action in a map, and onDestroy cancels the stored
 * futures and unregisters every stored receiver. initViews registers the logout action, which
 * finishes any subclass whose class name is not the login page.
 */
package com.lansavio.frameworkui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.abs.AbsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AbsActivity {

    /** 异步网络请求对象的集合 */
    private List<AgnettyFuture> mFutures;

    /** 注册过的广播接收器集合 */
    private Map<String, ActivityReceiver> mReceiverMap;

    @Override
    protected void initViews() {
        // 注册一个接收登出广播的接收器
        registerAction("LOGIN_OUT_BROADCAST_ACTION");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // 销毁未执行完毕的网络请求
        destroyFutures();
        // The map stays null when no action was ever registered, for example if a subclass
        // overrides initViews without calling super.
        if (null == mReceiverMap) return;
        for (String action : mReceiverMap.keySet()) {
            // Each receiver was registered with LocalBroadcastManager, so it must be unregistered
            // there too.
            LocalBroadcastManager.getInstance(this).unregisterReceiver (mReceiverMap.get (action));
        }
        mReceiverMap.clear();
    }

    /**
     * 收到广播的回调方法<br>
     * - 子类继承此方法在子activity中进行广播的接收.<br>
     * - 对于登出操作，子类可以不实现这个方法，因为在initViews中已经注册并做了处理<br>
     * - 注册广播的方式：{@link #registerAction}
     * @param intent 接收过来的广播
     */
    protected void onReceive(Intent intent) {};

    /**
     * 添加网络请求对象，在activity的销毁方法{@link #onDestroy()}中会被取消
     * @param future 程序执行网络请求返回的对象
     */
    public void attachDestroyFutures(AgnettyFuture future) {
        if (null == mFutures) mFutures = new ArrayList<>(8);
        mFutures.add(future);
    }

    /** 销毁未执行完毕的网络请求，在activity的销毁方法中调用 */
    public void destroyFutures() {
        if (!UtilList.isNotEmpty(mFutures)) return;
        for(AgnettyFuture future : mFutures) {
            // attachDestroyFutures does not reject null, so null entries can be in the list.
            if (null == future) continue;
            future.cancel();
        }
        // Clearing means a second call, such as the one from onDestroy after a manual call,
        // cancels nothing again.
        mFutures.clear();
    }

    /**
     * 注册广播接收器<br>
     * @param action 广播的动作
     */
    public void registerAction(String action) {
        if (UtilString.isBlank(action)) return;
        if (null == mReceiverMap) mReceiverMap = new HashMap<>();
        // 如果当前动作还未注册过广播接收器则进行注册
        if (!mReceiverMap.containsKey(action)) {
            IntentFilter filter = new IntentFilter();
            ActivityReceiver receiver = new ActivityReceiver();
            filter.addAction(action);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
            // The map key blocks duplicates: calling registerAction("X") twice registers only one
            // receiver for "X".
            mReceiverMap.put(action, receiver);
        }
    }

    /** Activity 收到广播后会回调此类 */
    private class ActivityReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            // A null intent is dropped without reaching the onReceive hook.
            if (null == intent) return;
            // 收到登出广播则结束该activity（登录页除外）
            if ("LOGIN_OUT_BROADCAST_ACTION".equals(intent.getAction()) && !"com.lansavio.gasbusiness.ui.activity.LoginActivity".equals(BaseActivity.this.getClass().getName())) {
                BaseActivity.this.finish();
            }else{
                // Other actions, and logout received by the login page itself, go to the subclass
                // hook.
                BaseActivity.this.onReceive(intent);
            }
        }

    }

}
