/*
 * Record with a setter for every field, but getters only for title, poster, latitude and
 * longitude.
 */
package com.example.vista3d.bean;

/**
 * 全球街景推荐的一处地点（由 earth.json 读入），经纬度为字符串。
 */
public class earthBean {

    private String title;
    private int id;
    private String intro;
    private String poster;
    private String latitude;
    private String longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * The coordinates stay strings, so map code must parse them before any numeric use.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
