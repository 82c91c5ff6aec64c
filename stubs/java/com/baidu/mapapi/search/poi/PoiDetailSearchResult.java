// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiDetailSearchResult; the stand-in search never produces one. Not the vendor's code.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
