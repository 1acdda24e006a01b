package com.velbeto.khelounity;

public class RequestNetworkController {
	
	public static final String POST = "POST";
	
	/** The params go as form fields. */
	public static final int REQUEST_PARAM = 0;
}
