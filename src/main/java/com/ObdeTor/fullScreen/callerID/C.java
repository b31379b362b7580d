/*
 * Holds the shared string keys for intent extras and preference entries, plus the ad unit
 * identifiers, so activities read and write under matching names.
 */
package com.ObdeTor.fullScreen.callerID;

public class C {
    public static final String SHARED_PREFRENCES_IS_FIRST_TIME = "is_firstTIme";
    public static String INTENT_THEME="theme";
    public static String SHARED_THEME="shared_theme";
    public static String INTENT_MESSAGE="message";
    public static String INTENT_NO="no";
    /**
     * Holds the same text as INTENT_NO, so an extra written under either name is read back under
     * both.
     */
    public static String INTENT_CONTACT="no";
    public static String SHARED_COLOR="color";
    public static String SHARED_TEXT_SIZE="size";
    public static String SHARED_INCOMMING_CALL="incomming";
    public static String SHARED_MESSAGE="share_message";
    public static String SHARED_OUTGOINGCALL= "outGoingCall";
    /**
     * The blocked numbers, a string set written by BlockActivity.
     */
    public static String SHARED_BLOCKED="blocked";

    public static String ADD_MOB_INTERSTIAL_ADD="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /**
     * Unlike the other fields this is an instance field, so reading it needs a C object.
     */
    public final String ADD_BANNER_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
}
