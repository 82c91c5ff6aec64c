/*
 * Two string constants naming ad position ids for home and splash placements.
 */
package com.example.vista3d.ad;

public class PositionId {

    public static final String HOME_POS_ID = "YOUR_HOME_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID"; //开屏广告

}
