/*
 * Result of api/getTime, parsed directly rather than through ResponseData. code and times are
 * primitive ints, so missing keys read as 0, and data is null if it is missing.
 */
package com.example.vista3d.bean;

/**
 * 可观看时长：code 为数字（成功 200），data.times 为秒数。
 */
public class VRtimeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int times;

        public int getTimes() {
            return times;
        }
    }
}
