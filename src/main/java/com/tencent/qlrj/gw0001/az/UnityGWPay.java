/*
 * Bridges a Unity purchase call to PayActivity: it packs the item fields into a GoodBean, which
 * must be Serializable for putSerializable, derives the platform from pay_type and points the
 * order and goods-list paths of both payment activities at pay_url. It then starts PayActivity
 * with the bean and the buyer data as extras.
 */
package com.tencent.qlrj.gw0001.az;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qlrj.gw0001.az.bean.GoodBean;
import com.unity3d.player.UnityPlayer;

public class UnityGWPay {

    public static final String AlipayAppId  = "YOUR_ALIPAY_APP_ID" ;//获取U币使用的APPID 强制命名
    public static final String WeixinAppId  = "YOUR_WECHAT_APP_ID" ;//获取U币使用的APPID 强制命名
    public static String platform = "game" ;

    public static String get_url = "" ;

    public static void pay (int pay_type,String gameid,String pay_url,long agentId,int marketPrice,String goodsUbId,
            int price,String name,String sn) {
        GoodBean goodBean = new GoodBean();
        goodBean.setAgentId(agentId);
        goodBean.setMarketPrice(marketPrice);
        goodBean.setGoodsUbId(goodsUbId);
        goodBean.setPrice(price);
        goodBean.setName(name);
        goodBean.setSn(sn);
        // pay_type 2 and 3 both give game and 1 gives mahjong; any other value keeps what the
        // previous call left, starting from game.
        if(pay_type==3) {
            platform = "game" ;
        }else if(pay_type==2) {
            platform = "game" ;
        }else  if(pay_type == 1) {
            platform = "mahjong" ;
        }
        // pay_url is joined without a separator, so a base ending in a slash would yield a double
        // slash before order.
        PayListActivity.CREATE_ORDER_URL = pay_url + "/order/v1/ub/createOrder" ;
        PayListActivity.GOODS_LIST_URL = pay_url + "/goods/v1/ub/goodsList";

        PayActivity.CREATE_ORDER_URL = pay_url + "/order/v1/ub/createOrder";
        Intent intent = new Intent(UnityPlayer.currentActivity, PayActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("GoodBean", goodBean);
        intent.putExtras(mBundle);
        intent.putExtra("WeixinAppId", WeixinAppId);//微信
        intent.putExtra("memberId", gameid);
        intent.putExtra("platform", platform);
        intent.putExtra("PayType",pay_type);
        intent.putExtra("PayURL",pay_url) ; //不需要“/”
        UnityPlayer.currentActivity.startActivity(intent);
    }

}
