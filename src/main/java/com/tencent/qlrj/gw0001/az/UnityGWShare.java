/*
 * Sends a share message through the ShareSdk builder to the WEN_WEN_CHAT target, with one static
 * method for each content type: text, image or URL card. Each call builds a fresh ShareSdk, sets
 * the caller's own package name as the source packet and calls shareToMessage straight away. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.tencent.qlrj.gw0001.az;

import android.app.Activity;

import com.belridor.login.sdk.constant.ShareConstant;
import com.belridor.login.sdk.share.ShareSdk;

public class UnityGWShare {


    /**
     * Text share: content carries the message body and title the heading, and no URL or icon
     * fields are set.
     */
    public static void ShareWenText(Activity mContext, String content, String title) {

        new ShareSdk
                .ShareSdkBuilder(mContext)
                .target(ShareConstant.Target.WEN_WEN_CHAT)
                .type(ShareConstant.Type.TYPE_TEXT)
                .content(content)
                .title(title)
                .sourcePacket(mContext.getPackageName())
                .build()
                .shareToMessage();

    }

    /**
     * Same chain as ShareWenText, but typed TYPE_IMAGE; the content string is passed on as is, so
     * ShareSdk decides what it means for an image.
     */
    public static void ShareWenImage(Activity mContext, String content, String title) {
        new ShareSdk
                .ShareSdkBuilder(mContext)
                .target(ShareConstant.Target.WEN_WEN_CHAT)
                .type(ShareConstant.Type.TYPE_IMAGE)
                .content(content)
                .title(title)
                .sourcePacket(mContext.getPackageName())
                .build()
                .shareToMessage();
    }

    /**
     * URL card share, the only variant that also sets actionUrl, iconUrl, sourceLogoUrl and
     * sourceName alongside content and title.
     */
    public static void ShareWenUrl(Activity mContext,
                                   String actionUrl,
                                   String content,
                                   String iconUrl,
                                   String sourceLogoUrl,
                                   String sourceName,
                                   String title) {
        new ShareSdk
                .ShareSdkBuilder(mContext)
                .target(ShareConstant.Target.WEN_WEN_CHAT)
                .type(ShareConstant.Type.TYPE_URL)
                .actionUrl(actionUrl)
                .content(content)
                .iconUrl(iconUrl)
                .sourceLogoUrl(sourceLogoUrl)
                .sourcePacket(mContext.getPackageName())
                .sourceName(sourceName)
                .title(title)
                .build()
                .shareToMessage();
    }

}
