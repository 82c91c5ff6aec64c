// Stand-in for the EasyBarrage library's com.kd.easybarrage.Barrage (one scrolling comment: text and a colour resource). Not the vendor's code.
package com.kd.easybarrage;

public class Barrage {
    private final String content;
    private final int color;

    public Barrage(String content, int color) {
        this.content = content;
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    /** A colour resource id. */
    public int getColor() {
        return color;
    }

    public boolean isShowBorder() {
        return false; // its callers never ask for a border
    }
}
