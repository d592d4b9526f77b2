/*
 * Translates LoginSdk.appType, a GwLoginConstant code, into strings sent to the server, and lists
 * share channel names.
 */
package com.belridor.login.sdk.global;

import com.belridor.login.sdk.LoginSdk;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GWLoginManager {
    public GWLoginManager() {
    }

    // Maps LoginSdk.appType to the platform name sent to the server; unknown types, including
    // APP_TYPE_BELRIDOR, fall back to "wen_wen".
    public static String getPlatform() {
        String platform = "wen_wen";

        // Case labels need compile-time constants, which GwLoginConstant's static final ints are;
        // adding a new app type means adding a case here and in getRegisterWay.
        switch (LoginSdk.appType) {
            case GwLoginConstant.APP_TYPE_WEN_WEN:
                platform = "wen_wen";
                break;
            case GwLoginConstant.APP_TYPE_NEWS:
                platform = "news";
                break;
            case GwLoginConstant.APP_TYPE_FIRST_WISH:
                platform = "first_wish";
                break;
            case GwLoginConstant.APP_TYPE_WORLD_TOGATHER:
                platform = "world_togather";
                break;
            case GwLoginConstant.APP_TYPE_GAMES:
                platform = "games";
                break;
            default:
                break;
        }
        return platform;
    }
    // Same switch as getPlatform but with a "qrcode" default, used for APP_TYPE_BELRIDOR and
    // unknown types; some values differ from the platform name, e.g. appType 2 gives "news_app"
    // here but "news" from getPlatform, and appType 5 gives "game" against "games".
    public static String getRegisterWay(){
        String registerWay = "qrcode" ;
        switch (LoginSdk.appType){
            case  GwLoginConstant.APP_TYPE_WEN_WEN:
                registerWay = "wen_wen";
                break;
            case  GwLoginConstant.APP_TYPE_NEWS:
                registerWay = "news_app";
                break;
            case  GwLoginConstant.APP_TYPE_FIRST_WISH:
                registerWay = "first_wish";
                break;
            case  GwLoginConstant.APP_TYPE_WORLD_TOGATHER:
                registerWay = "world_togather";
                break;
            case  GwLoginConstant.APP_TYPE_GAMES:
                registerWay = "game";
                break;
            default:
                break;
        }

        return registerWay;
    }

    // String names of share channels, with NONE for no channel; nothing in this class reads them.
    public interface ShareSource {
        String WECHAT_FRIEND = "wechat_friend";
        String CIRCLE_FRIENDS = "circle_friends";
        String QQ_FRIEND = "qq_friend";
        String QQ_ZONE = "qq_zone";
        String MICRO_BLOG = "micro_blog";
        String NONE = "none";
    }
}
