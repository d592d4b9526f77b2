/*
 * One product passed to the pay screen inside an Intent, which is why it is Serializable. agentId
 * and sn have setters only, so they travel with the object but are not read back in this class.
 */
package com.tencent.qlrj.gw0001.az.bean;

import java.io.Serializable;

/**
 * 商品：U币、VIP 或游戏商品，随 Intent 传给支付界面
 */
public class GoodBean implements Serializable {
    private long agentId;
    private int marketPrice;        //市场价（原价）
    private String goodsUbId;
    /**
     * price and marketPrice are plain ints, and they must use the same unit so that the two can be
     * compared.
     */
    private int price;              //现价
    private String name;
    private String sn;

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getGoodsUbId() {
        return goodsUbId;
    }

    public void setGoodsUbId(String goodsUbId) {
        this.goodsUbId = goodsUbId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
