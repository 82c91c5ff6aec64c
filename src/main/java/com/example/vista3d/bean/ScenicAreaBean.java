/*
 * Response shared by api/getScenicArea and api/getSearch: a code and message wrapper around one
 * page of scenic spots and the total page count. Each spot has a name, image, nation, province and
 * url. Gson sets the fields by name, so snake_case names such as street_img must keep matching the
 * JSON keys.
 */
package com.example.vista3d.bean;

import java.util.List;

/**
 * 景区列表（按省份/国家或关键字），分页。
 */
public class ScenicAreaBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Like list, map is null if its key is missing.
         */
        private MapBean map;

        public List<ListBean> getList() {
            return list;
        }

        public MapBean getMap() {
            return map;
        }

        public static class ListBean {
            private String street;
            private String street_img;
            private String nation;
            private String province;
            private String url;

            public String getStreet() {
                return street;
            }

            public String getStreet_img() {
                return street_img;
            }

            public String getNation() {
                return nation;
            }

            public String getProvince() {
                return province;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class MapBean {
            private int pagetotal;

            /**
             * pagetotal is a primitive int, so it reads as 0 when the key is absent.
             */
            public int getPagetotal() {
                return pagetotal;
            }
        }
    }
}
