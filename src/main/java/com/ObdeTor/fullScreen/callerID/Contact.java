/*
 * Mutable serializable record for a contact or call-log entry; its string fields default to empty,
 * except the call fields, which stay null until set, as getCallsHistory does.
 */
package com.ObdeTor.fullScreen.callerID;

import android.net.Uri;

import java.io.Serializable;

public class Contact implements Serializable {

	public String name = "";
	public Uri img = null;
	public String id = "";
	public String phoneNo = "";

	public String profileImg = "";
	public String imgType = "";

	public String callType;
	public String callDate;

	public String callDuration;

	public String message = "";

}
