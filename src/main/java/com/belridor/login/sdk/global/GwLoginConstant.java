/*
 * Integer app type codes 0 to 5 matched by GWLoginManager's switches; code 0 has no case there, so
 * it takes each method's default.
 */
package com.belridor.login.sdk.global;

/**
 * 全局常量
 */
public class GwLoginConstant {
    /**
     * 盖闻app类型
     * 盖闻
     * 视频
     * 新闻
     * 许愿网
     * 世界一家
     * 游戏
     */

    public static final int APP_TYPE_BELRIDOR = 0;

    public static final int APP_TYPE_WEN_WEN = 1;

    public static final int APP_TYPE_NEWS = 2;

    public static final int APP_TYPE_FIRST_WISH = 3;

    public static final int APP_TYPE_WORLD_TOGATHER = 4;

    public static final int APP_TYPE_GAMES = 5;

}
