/*
 * Device registration result from api/androidInfo, with the numeric pre_id and the token string.
 */
package com.example.vista3d.bean;

/**
 * 设备注册（androidInfo）返回：pre_id 与 token。
 */
public class InfoBean {

    private int pre_id;
    private String token;

    public int getPre_id() {
        return pre_id;
    }

    public String getToken() {
        return token;
    }
}
