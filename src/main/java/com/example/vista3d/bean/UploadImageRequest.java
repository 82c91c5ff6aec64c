/*
 * Result of api/getPictureUpload, parsed without the ResponseData wrapper: a code, a message and
 * the path of the stored image.
 */
package com.example.vista3d.bean;

/**
 * 图片上传返回：path 为图片地址。
 */
public class UploadImageRequest {

    private String code;
    private String msg;
    private String path;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }
}
