package cn.lansavio.gasclient.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信回调入口
 */
public class WXEntryActivity extends WXCallbackActivity {

}
