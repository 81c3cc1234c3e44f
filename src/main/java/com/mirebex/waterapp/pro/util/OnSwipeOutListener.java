/*
 * Marker interface with no methods; CustomViewPager stores one through setOnSwipeOutListener.
 */
package com.mirebex.waterapp.pro.util;

public interface OnSwipeOutListener {
}
