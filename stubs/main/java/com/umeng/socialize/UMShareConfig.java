// Stand-in for the Umeng social SDK's per-request settings com.umeng.socialize.UMShareConfig.
package com.umeng.socialize;

public class UMShareConfig {

    /** Asks for authorisation before user info is fetched; the stand-in answers the same either way. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
