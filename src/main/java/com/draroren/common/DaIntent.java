package com.draroren.common;

public class DaIntent {
    public static final String ACTION_DALINK_STOPPED 		= "com.draroren.dalink.action.STOPPED";;
	
}
