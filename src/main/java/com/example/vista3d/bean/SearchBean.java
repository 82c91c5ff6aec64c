/*
 * Only holds the nested ListBean, a search result whose spot name, address, coordinates and street
 * id are all strings set through setters.
 */
package com.example.vista3d.bean;

/**
 * 街景搜索结果（由地图 POI 检索填入）。
 */
public class SearchBean {

    public static class ListBean {
        private String spot;
        private String addr;
        /**
         * Longitude goes in lng and latitude in lat, both as strings, so numeric use needs
         * parsing.
         */
        private String lng;
        private String lat;
        private String streetId;

        public String getSpot() {
            return spot;
        }

        public void setSpot(String spot) {
            this.spot = spot;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }
    }
}
