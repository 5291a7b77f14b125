package cn.lansavio.gasclient.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

/**
 * 分享回调的入口
 */
public class ShareEntryActivity extends ShareCallbackActivity {

}
