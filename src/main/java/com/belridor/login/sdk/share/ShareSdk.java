/*
 * Sends share content to an external messaging client. ShareSdkBuilder collects the target, type,
 * text, URLs and source details, build() copies them into a ShareSdk, and shareToMessage()
 * launches the client's share activity with them as extras, returning a result to the given
 * Activity. If the client's package is not installed, a toast asks the user to install it instead.
 */
package com.belridor.login.sdk.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.belridor.login.sdk.constant.ShareConstant;
import com.belridor.login.sdk.utils.AppUtils;
import com.belridor.login.sdk.utils.ToastUtils;

public class ShareSdk {

    private Activity mContext;
    /**
     * 分享目的地 WenWenChat：聊天室 WenWenCircle：热点圈
     */
    private String target;
    /**
     * 分享类型 image：图片或者图文
     * url：网址
     * text：纯文字
     */
    private String type;
    /*** 分享标题*/
    private String title;
    /*** 分享内容*/
    private String content;
    /*** 分享图标*/
    private String iconUrl;
    /*** 分享动作*/
    private String actionUrl;
    /*** 分享页面*/
    private String sourceName;
    /*** 分享页面图标*/
    private String sourceLogoUrl;
    /*** 分享来源*/
    private String sourcePacket;
    /*** 分享动作*/
    private String sourcePage;


    /**
     * Copies each builder field at construction, so later changes to the builder leave this
     * instance unchanged and one builder can build several instances.
     */
    public ShareSdk(ShareSdkBuilder shareSdkBuilder) {
        this.mContext = shareSdkBuilder.mContext;
        this.target = shareSdkBuilder.target;
        this.type = shareSdkBuilder.type;
        this.title = shareSdkBuilder.title;
        this.content = shareSdkBuilder.content;
        this.iconUrl = shareSdkBuilder.iconUrl;
        this.actionUrl = shareSdkBuilder.actionUrl;
        this.sourceName = shareSdkBuilder.sourceName;
        this.sourceLogoUrl = shareSdkBuilder.sourceLogoUrl;
        this.sourcePacket = shareSdkBuilder.sourcePacket;
        this.sourcePage = shareSdkBuilder.sourcePage;
    }

    /**
     * Checks the package first, then starts the named component explicitly; any exception from the
     * launch, such as the component not being startable, is caught and only printed, so the caller
     * gets no failure signal.
     */
    public void shareToMessage() {
        try {
            if (AppUtils.isInstallPackage(mContext, "com.dhh.easy.easyims")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.dhh.easy.easyims",
                        "com.dhh.easy.module.main.ui.scheme.activity.ExternalShareActivity"));
                intent.putExtra("target", target);//分享目的地
                intent.putExtra("type", type);//分享类型
                intent.putExtra("title", title);//分享标题
                intent.putExtra("content", content);//分享内容
                intent.putExtra("iconUrl", iconUrl);//分享图片
                intent.putExtra("actionUrl", actionUrl);//分享网页链接地址
                intent.putExtra("sourceName", sourceName); // 分享页面
                intent.putExtra("sourceLogoUrl", sourceLogoUrl); // 分享页面图标
                intent.putExtra("sourcePacket", sourcePacket); // 分享来源
                intent.putExtra("sourcePage", sourcePage); // 分享动作
                // Using startActivityForResult with SHARE_REQUEST_CODE sends the outcome to
                // mContext's onActivityResult, where that code identifies it. Builder fields never
                // set go in as null extras.
                mContext.startActivityForResult(intent, ShareConstant.SHARE_REQUEST_CODE);
            } else {
                ToastUtils.showToast("请先安装闻闻客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fluent builder: each setter stores its value and returns this for chaining; fields never set
     * stay null. target and type are plain strings, not checked against ShareConstant.Target or
     * Type.
     */
    public static class ShareSdkBuilder {
        private Activity mContext;

        private String target;
        private String type;
        private String title;
        private String content;
        private String iconUrl;
        private String actionUrl;
        private String sourceName;
        private String sourceLogoUrl;
        private String sourcePacket;
        private String sourcePage;

        /**
         * An Activity is needed because shareToMessage calls startActivityForResult on it, which a
         * plain Context lacks.
         */
        public ShareSdkBuilder(Activity mContext) {
            this.mContext = mContext;
        }

        public ShareSdkBuilder target(String target) {
            this.target = target;
            return this;
        }

        public ShareSdkBuilder type(String type) {
            this.type = type;
            return this;
        }

        public ShareSdkBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareSdkBuilder content(String content) {
            this.content = content;
            return this;
        }

        public ShareSdkBuilder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public ShareSdkBuilder actionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public ShareSdkBuilder sourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public ShareSdkBuilder sourceLogoUrl(String sourceLogoUrl) {
            this.sourceLogoUrl = sourceLogoUrl;
            return this;
        }

        public ShareSdkBuilder sourcePacket(String sourcePacket) {
            this.sourcePacket = sourcePacket;
            return this;
        }

        public ShareSdkBuilder sourcePage(String sourcePage) {
            this.sourcePage = sourcePage;
            return this;
        }

        /**
         * Builds with whatever has been set; no field is validated or required.
         */
        public ShareSdk build() {
            return new ShareSdk(this);
        }
    }
}
