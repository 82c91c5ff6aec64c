/*
 * Order result of api/getZfbPay, which arrives wrapped in ResponseData.
 */
package com.example.vista3d.bean;

/**
 * 下单返回：order_num 订单号；pay_info 为支付参数（微信为 JSON 字符串，支付宝为订单串）。
 */
public class ZgbPayBean {

    private String order_num;
    private String pay_info;

    public String getOrder_num() {
        return order_num;
    }

    public String getPay_info() {
        return pay_info;
    }
}
