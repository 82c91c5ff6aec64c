// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (a point of interest tapped on the map).
// The stand-in map draws no POIs, so none is ever tapped. Not the vendor's code.
package com.baidu.mapapi.map;

public class MapPoi {
}
