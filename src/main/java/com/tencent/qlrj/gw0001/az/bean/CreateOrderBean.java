/*
 * Order reply: code and sub_message report the outcome, and pay_str is kept as one raw string that
 * is parsed only on the WeChat path; CreateVIPBean shares this shape.
 */
package com.tencent.qlrj.gw0001.az.bean;

/**
 * 创建订单接口的返回，data.pay_str 交给支付宝（订单信息）或微信（WechatGoldBean 的 JSON）
 */
public class CreateOrderBean {
    private String code;
    private String sub_message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getSub_message() {
        return sub_message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pay_str;

        public String getPay_str() {
            return pay_str;
        }
    }
}
