/*
 * Place entry with name, address and coordinates kept as strings, plus the select flag. Every
 * field has a setter, so an entry can be built and changed in code instead of only by parsing.
 */
package com.example.vista3d.bean;

/**
 * 选择老家位置时的一条地点（来自地图检索），select 表示当前选中。
 */
public class MapSearchBean {

    private String name;
    private String address;
    private String lat;
    private String lon;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
