/*
 * Static wrappers that Unity can call to initialise the Umeng common SDK and to register app
 * credentials for each share platform through PlatformConfig.
 */
package com.umeng.socialsdk;

import android.content.Context;

import com.umeng.commonsdk.UMU3DCommonSDK;
import com.umeng.socialize.PlatformConfig;

public class UMInit {

    public static void initUm(Context mContext,String AppKey,String channel,String secret){
        // The fourth argument is fixed at 1 and is not exposed to callers.
        UMU3DCommonSDK.init(mContext, AppKey,channel, 1, secret);
    }

    public static void initWx(String appID,String appSecret)
    {
        PlatformConfig.setWeixin(appID, appSecret);
    }

    public static void initSinaWeibo(String appKey,String appSecret,String redirectURL)
    {
        PlatformConfig.setSinaWeibo(appKey, appSecret,redirectURL);
    }

    public static void initQQ(String appID,String appKey)
    {
        PlatformConfig.setQQZone(appID, appKey);
    }

    public static void initLaiwang(String appKey,String appSecret)
    {
        PlatformConfig.setLaiwang(appKey, appSecret);
    }

    public static void initTwitter(String consumerKey,String consumerSecret){
        PlatformConfig.setTwitter(consumerKey,consumerSecret);
    }

}
