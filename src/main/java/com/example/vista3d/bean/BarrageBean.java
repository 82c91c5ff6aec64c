/*
 * Holds one page of barrage text lines parsed from the response.
 */
package com.example.vista3d.bean;

import java.util.List;

/**
 * 弹幕：data.list 为弹幕文字。
 */
public class BarrageBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
