/*
 * Callback interface told which WheelView started scrolling and which finished.
 */
package com.quaberio.util;

////////////////////////////////////////////////////////////////////////////////////////////
//									滚轮滚动监听								      //
///////////////////////////////////////////////////////////////////////////////////////////

public interface OnWheelScrollListener {
    
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
