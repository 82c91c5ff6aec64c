/*
 * Profile returned inside ResponseData by api/getUserInfo. There are no setters, so values come
 * only from parsing.
 */
package com.example.vista3d.bean;

/**
 * 用户信息：is_vip 1 为会员；vip_type 1 为限时会员（end_time 到期），其他为永久会员。
 */
public class UserInfoBean {

    private String id;
    private String phone;
    private int is_vip;
    private int vip_type;
    /**
     * Kept as the server's string; it is not turned into a date here.
     */
    private String end_time;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_type() {
        return vip_type;
    }

    public String getEnd_time() {
        return end_time;
    }
}
