/*
 * Paging defaults and the lookup of the server base URL.
 */
package com.example.vista3d.constants;

public class Constants {

    /** 分页：第一页的页码 */
    public static final int PAGE_INDEX = 1;
    /** 分页：每页条数 */
    public static final int PAGE_ONE = 10;

    /** 服务器地址：系统属性 vista3d.baseUrl，默认本机的替身后端 */
    public static final String BASE_URL_PROPERTY = "vista3d.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    public static String baseUrl() {
        // The system property is read on each call, and DEFAULT_BASE_URL is used when it is unset.
        // Retrofit requires this value to end with a slash.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }
}
