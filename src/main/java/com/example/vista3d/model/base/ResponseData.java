/*
 * Read-only envelope for server replies. With no setters and no constructor, its fields stay null
 * unless something fills them by reflection, as JSON parsers do.
 */
package com.example.vista3d.model.base;

/**
 * 接口统一返回：code 为字符串（成功 "200"），msg 为提示，data 为数据。
 */
public class ResponseData<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
