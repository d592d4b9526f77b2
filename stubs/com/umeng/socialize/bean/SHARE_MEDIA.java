// Stand-in for Umeng's SHARE_MEDIA: the platforms the project signs in with.
package com.umeng.socialize.bean;

/**
 * Only two of Umeng's platforms.
 */
public enum SHARE_MEDIA {
    QQ("qq"),
    WEIXIN("weixin");

    private final String configName;

    SHARE_MEDIA(String configName) {
        this.configName = configName;
    }

    /** The name this platform's keys are kept under in PlatformConfig.configs. */
    public String configName() {
        return configName;
    }
}
