/*
 * Holds one token string, which logins stores after a "200" response.
 */
package com.example.vista3d.bean;

public class LogingBean {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
