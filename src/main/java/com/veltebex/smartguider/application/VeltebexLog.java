package com.veltebex.smartguider.application;

import android.util.Log;

public class VeltebexLog {

	private static final String TAG = "Veltebex";

	public static void print(String msg) {
		Log.i(TAG, msg);
	}
}
