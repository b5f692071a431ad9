/*
 * Stops SmartGuider's voice playback when the phone starts ringing; every other call state is
 * ignored.
 */
package com.android.smartguider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 来电响铃时停止语音播放
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The call state is read from TelephonyManager when the broadcast arrives, not from the
		// intent extras.
		switch (tm.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:
			SmartGuider.stopMediaPlayer();
			break;
		default:
			break;
		}
	}

}
