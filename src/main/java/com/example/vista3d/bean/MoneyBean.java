/*
 * Membership pricing: payment type, app and mini-program ids, and the plan list. In each plan,
 * select is the only field with a setter, so it can change after parsing, for example to mark the
 * plan that is picked.
 */
package com.example.vista3d.bean;

import java.util.List;

/**
 * 会员价格：支付方式 pay_type（1 微信，2 微信小程序）、小程序信息与套餐列表。
 */
public class MoneyBean {

    private int pay_type;
    private String app_id;
    private String mini_id;
    private List<ListBean> list;

    public int getPay_type() {
        return pay_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getMini_id() {
        return mini_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        /**
         * money and price are strings, so any arithmetic has to parse them first.
         */
        private String money;
        private String price;
        private String con;
        private int is_heat;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getPrice() {
            return price;
        }

        public String getCon() {
            return con;
        }

        public int getIs_heat() {
            return is_heat;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
