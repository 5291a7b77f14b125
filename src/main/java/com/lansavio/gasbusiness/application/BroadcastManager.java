/*
 * Sends action-only intents through the in-process LocalBroadcastManager. Each public method
 * passes one fixed action string to send, and no extras are attached, so a receiver learns only
 * that the event happened. The receiving side has to use the identical string, for example through
 * BaseFragment.registerAction. A mismatch is not reported; the broadcast simply reaches nobody.
 */
package com.lansavio.gasbusiness.application;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播的发送，页面通过registerAction注册同名动作来接收
 */
public class BroadcastManager {

    /**
     * No instances; every member is static.
     */
    private BroadcastManager() {
    }

    private static void send(Context context, String action) {
        // LocalBroadcastManager queues the intent and delivers it on the main thread, so receivers
        // run after this call returns.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /** 登录成功 */
    public static void sendLoginSuccessBroadcast(Context context) {
        send(context, "LOGIN_BROADCAST_ACTION");
    }

    /** 登出（或登录失效） */
    public static void sendLoginOutBroadcast(Context context) {
        send(context, "LOGIN_OUT_BROADCAST_ACTION");
    }

    /** 注册成功 */
    public static void sendRegisterSuccessBroadcast(Context context) {
        send(context, "REGISTER_BROADCAST_ACTION");
    }

    /** 支付成功 */
    public static void sendPaySuccessBroadcast(Context context) {
        send(context, "PAY_SUCCESS_BROADCAST_ACTION");
    }

    /** 绑定户号成功 */
    public static void sendBindSuccessBroadcast(Context context) {
        send(context, "BIND_SUCCESS_BROADCAST_ACTION");
    }

    /** 解绑户号 */
    public static void sendUnBindBroadcast(Context context) {
        send(context, "UNBIND_BROADCAST_ACTION");
    }

    /** 消息有更新（已读、删除） */
    public static void sendMessageUpdateBroadcast(Context context) {
        send(context, "MESSAGE_UPDATE_BROADCAST_ACTION");
    }

    /** 选择了燃气公司 */
    public static void sendSelectCompanyBroadcast(Context context) {
        send(context, "SELECT_COMPANY_BROADCAST_ACTION");
    }

    /** 业务申请有更新 */
    public static void sendApplyUpdateBroadcast(Context context) {
        send(context, "APPLY_UPDATE_BROADCAST_ACTION");
    }

    /** 报修有更新 */
    public static void sendRepairUpdateBroadcast(Context context) {
        send(context, "REPAIR_UPDATE_BROADCAST_ACTION");
    }
}
