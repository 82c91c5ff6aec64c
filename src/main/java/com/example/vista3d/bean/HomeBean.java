/*
 * Banner entries, each with an image, a name, a link and a url_type that tells how the link opens.
 * ToolBean is a separate entry type with an image, name, description and is_heat flag.
 */
package com.example.vista3d.bean;

import java.util.List;

/**
 * 首页/我的 banner 数据。
 */
public class HomeBean {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {
        private String img;
        /** 1 应用内网页，2 外部浏览器 */
        private int url_type;
        private String name;
        private String url;

        public String getImg() {
            return img;
        }

        public int getUrl_type() {
            return url_type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * No field of HomeBean refers to ToolBean, so Gson never fills it when parsing a HomeBean; it
     * must be parsed on its own.
     */
    public static class ToolBean {
        private String img_url;
        private String name;
        private String desc;
        private int is_heat;

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getIs_heat() {
            return is_heat;
        }
    }
}
