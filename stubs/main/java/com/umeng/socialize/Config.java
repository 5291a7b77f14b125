// Stand-in for the Umeng social SDK's settings class com.umeng.socialize.Config (not served on Maven Central).
package com.umeng.socialize;

public class Config {
    /** Whether sign-in asks for authorisation first; the stand-in answers the same either way. */
    public static boolean isNeedAuth = false;
}
