/*
 * Response for the city listing: a code and message wrapper around a data object with the
 * provinces or countries, popular spots and paging info. Gson fills the private fields by name, so
 * every field name, including the snake_case ones, must match its JSON key exactly. The getters
 * only read.
 */
package com.example.vista3d.bean;

import java.util.List;

/**
 * 省份（国内）或国家（国外）列表，附热门景点和分页信息；也用于解析 countries.json / foreign.json。
 */
public class CityBean {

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

    /**
     * list, heat_list or map stays null when its key is missing from the JSON, so callers must
     * check before use.
     */
    public static class DataBean {

        private List<ListBean> list;
        /**
         * Named after the JSON key heat_list. Renaming the field would leave it null after
         * parsing.
         */
        private List<HeatListBean> heat_list;
        private MapBean map;

        public List<ListBean> getList() {
            return list;
        }

        public List<HeatListBean> getHeat_list() {
            return heat_list;
        }

        public MapBean getMap() {
            return map;
        }

        public static class ListBean {
            private String title;
            private String describe;
            /**
             * num is a primitive int, so a missing num key parses as 0.
             */
            private int num;
            private String city_img;
            private String province;
            private String nation;

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public int getNum() {
                return num;
            }

            public String getCity_img() {
                return city_img;
            }

            public String getProvince() {
                return province;
            }

            public String getNation() {
                return nation;
            }
        }

        public static class HeatListBean {
            private String street;
            private String street_img;
            private String url;

            public String getStreet() {
                return street;
            }

            public String getStreet_img() {
                return street_img;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class MapBean {
            /**
             * Total page count from the server; stays 0 when the key is absent.
             */
            private int pagetotal;

            public int getPagetotal() {
                return pagetotal;
            }
        }
    }
}
