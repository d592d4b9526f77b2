/*
 * Product list reply; data is null when the reply has none, so check it before iterating over the
 * GoodBean items.
 */
package com.tencent.qlrj.gw0001.az.bean;

import java.util.List;

/**
 * 商品列表接口的返回
 */
public class GoodsList {
    private String code;
    private String sub_message;
    private List<GoodBean> data;

    public String getCode() {
        return code;
    }

    public String getSub_message() {
        return sub_message;
    }

    public List<GoodBean> getData() {
        return data;
    }
}
