package com.nornevik.promotermobile.other;

/**
 * 地图上的标注覆盖物. vipvisit.VisitStartActivity只声明了这个类型的字段, 标注本身由百度地图的Marker承担.
 */
public final class MapOverlay {
}
