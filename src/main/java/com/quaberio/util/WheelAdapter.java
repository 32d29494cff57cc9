/*
 * Supplies a wheel with its item count, each item's text by index, and a maximum item length.
 */
package com.quaberio.util;

////////////////////////////////////////////////////////////////////////////////////////////
//										滚轮适配接口								  //
///////////////////////////////////////////////////////////////////////////////////////////

public interface WheelAdapter {
    
    int getItemsCount();
    
    String getItem(int index);
    
    int getMaximumLength();
}
