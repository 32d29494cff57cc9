/*
 * Orders GameManagement objects by getState from highest to lowest, for use in sorting.
 */
package com.quaberio.util;

import com.quaberio.model.GameManagement;

import java.util.Comparator;

////////////////////////////////////////////////////////////////////////////////////////////
//									状态的比较                                            //
///////////////////////////////////////////////////////////////////////////////////////////

public class ComparatorByState implements Comparator {
	public ComparatorByState(){
		
	}
	public int compare(Object arg0, Object arg1){
		
		GameManagement d0=(GameManagement)arg0;
		GameManagement d1=(GameManagement)arg1;
		
		// E.g. states 3 and 1 give 1 - 3 = -2, so the state-3 object sorts first.
		return d1.getState()-d0.getState();
	}
}
