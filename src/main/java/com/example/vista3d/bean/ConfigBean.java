/*
 * Holds a set of integer flags and string messages, read and written only through paired getters
 * and setters, with no logic of its own.
 */
package com.example.vista3d.bean;

public class ConfigBean {

    /**
     * Each int field stays 0 and each String stays null until its setter runs, so readers must
     * handle both when a value was never set.
     */
    private int is_guide;
    private String is_ser_msg;
    private int is_ser_show ;

    public String getPay_show_type() {
        return pay_show_type;
    }

    public void setPay_show_type(String pay_show_type) {
        this.pay_show_type = pay_show_type;
    }

    private String pay_show_type;

    public int getAdd_home_show() {
        return add_home_show;
    }

    public void setAdd_home_show(int add_home_show) {
        this.add_home_show = add_home_show;
    }

    private int add_home_show;

    public int getIs_ser_show() {
        return is_ser_show;
    }

    public void setIs_ser_show(int is_ser_show) {
        this.is_ser_show = is_ser_show;
    }

    public String getIs_ser_msg() {
        return is_ser_msg;
    }

    public void setIs_ser_msg(String is_ser_msg) {
        this.is_ser_msg = is_ser_msg;
    }

    public int getIs_business_show() {
        return is_business_show;
    }

    public void setIs_business_show(int is_business_show) {
        this.is_business_show = is_business_show;
    }

    public String getIs_business_msg() {
        return is_business_msg;
    }

    public void setIs_business_msg(String is_business_msg) {
        this.is_business_msg = is_business_msg;
    }

    private int is_business_show;
    private String is_business_msg ;

    public int getIs_guide() {
        return is_guide;
    }

    public void setIs_guide(int is_guide) {
        this.is_guide = is_guide;
    }
}
