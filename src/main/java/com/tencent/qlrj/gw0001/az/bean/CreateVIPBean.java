package com.tencent.qlrj.gw0001.az.bean;

/**
 * VIP 订单接口的返回，与 CreateOrderBean 相同
 */
public class CreateVIPBean extends CreateOrderBean {
}
