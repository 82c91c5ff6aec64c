/*
 * Result of api/getCheck, parsed directly without the ResponseData wrapper.
 */
package com.example.vista3d.bean;

/**
 * 版本检查返回。
 */
public class MCheckVersionEntity {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
