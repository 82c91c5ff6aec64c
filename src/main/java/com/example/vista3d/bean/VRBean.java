/*
 * Response of api/getVRList, parsed directly rather than through ResponseData, with the scene list
 * inside a data object. Each scene has a title, poster, is_heat flag and url.
 */
package com.example.vista3d.bean;

import java.util.List;

/**
 * VR 场景列表；也用于解析 vr.json / vr1.json。
 */
public class VRBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String poster;
            /**
             * is_heat is a primitive int, so an absent key parses as 0.
             */
            private int is_heat;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getPoster() {
                return poster;
            }

            public int getIs_heat() {
                return is_heat;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
