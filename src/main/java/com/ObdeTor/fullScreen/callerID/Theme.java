/*
 * Serializable holder for one theme's drawable resource id.
 */
package com.ObdeTor.fullScreen.callerID;

import java.io.Serializable;

public class Theme implements Serializable {

	int themeId;
	
	public Theme(int themeId) {
		this.themeId = themeId;
	}
	
}
