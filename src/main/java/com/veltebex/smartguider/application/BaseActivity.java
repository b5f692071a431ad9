/*
 * Base class for the app's activities that ties each instance into the Application stack and
 * routes native events to them. sendNativeMsg posts raw ids onto a static handler. The handler
 * converts each id to an enum, updates shared state in MainFrameFunction, Tools or HistoryProfile,
 * and may forward some messages to the bottom activity. It then forwards every message to the top
 * activity when that activity is a BaseActivity. Lifecycle hooks also keep a background flag under
 * a lock and, on rotation, swap the stored screen size before notifying Sgc.
 */
package com.veltebex.smartguider.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.android.smartguider.RegisterFaild;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.tools.Tools;

public class BaseActivity extends Activity {

	/**
	 * Compared with arg1 of an error event; a match opens the RegisterFaild screen through the top
	 * activity.
	 */
	private final static int SC_ERR_VERSIONEXPIRED = -65511;
	/**
	 * Set to the most recently created instance and used as the context when saving exit state.
	 */
	private static BaseActivity context;

	// 用于标明，当前应用是否进入后台
	public static boolean m_bApplicationInBackground;
	// 用于同步该标志的数据
	public static Object m_backGroundFlagLock = new Object();

	// LT_MSG_IPBOARD_STATE消息携带的参数
	public static final int IPBOARD_ENABLE = 0;
	public static final int IPBOARD_DISABLE = 1;

	/**
	 * One shared object whose fields are overwritten by every handled message, so receivers should
	 * read it during handleNativeMessage rather than keep it.
	 */
	private static NativeMessage mNativeMsg = new NativeMessage();

	/**
	 * Set on the first matching error so later matches do not open the screen again; nothing here
	 * resets it.
	 */
	public static boolean HandleRegisterflag = false;

	// 处理native发送的message
	private static Handler mNativeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseActivity baseActivity;
			// The raw int id is turned into the enum that the switch below works on.
			mNativeMsg.what = NATIVE_MSG_ENUM.getEquivalentMsgID(msg.what);
			mNativeMsg.arg1 = msg.arg1;
			mNativeMsg.arg2 = msg.arg2;

			switch (mNativeMsg.what) {
			case LT_MSG_ROUTECALCSUCCESS:
			case LT_MSG_ROUTERECALCSUCCESS:
				// 设置路线长度
				MainFrameFunction.setRouteLength(msg.arg1);
				break;
			case LT_MSG_ROUTECALCERROR:
				// 路径计算失败
				MainFrameFunction.setRouteLength(0);
				break;
			case LT_MSG_GPSEVENT:
				// GPS状态的改变消息
				MainFrameFunction.SetGpsState(msg.arg1);
				break;
			case LT_MSG_SCALE_INDEX:
				// 当前比例尺的索引
				MainFrameFunction.setScaleIndex(msg.arg1);
				break;
			case LT_MSG_CHANGEDAYMODE:
				// 当前日夜模式的消息
				Tools.setDayMode(msg.arg1);
				break;
			case LT_MSG_ERROREVENT:
				// 错误事件
				if (!HandleRegisterflag
						&& mNativeMsg.arg1 == SC_ERR_VERSIONEXPIRED) {
					HandleRegisterflag = true;
					// 注册失败
					BaseActivity baseMapActivity = (BaseActivity) Application
							.getInstance().getTopActivity();
					baseMapActivity.handleRegisterFaild();
				}
				break;
			// Falls through to the state cases, so these three share the same delivery path.
			case LT_MSG_REGFAILED:

			case LT_MSG_STATE_TRANSFORM:
			case LT_MSG_STATE_SETNEWSTATE:
				// 将消息发送至位于栈底的activity
				if (Application.getInstance().getActivityCount() > 1) {
					baseActivity = (BaseActivity) Application.getInstance()
							.getBasMapActivity();
					if (baseActivity != null) {
						baseActivity.handleNativeMessage(mNativeMsg);
					}
				}
				break;
			case LT_MSG_IPBOARD_STATE:
				// Values other than 0 and 1 leave the board state unchanged.
				if (msg.arg1 == IPBOARD_ENABLE) {
					MainFrameFunction.setleIpboardState(true);
				} else if (msg.arg1 == IPBOARD_DISABLE) {
					MainFrameFunction.setleIpboardState(false);
				}
				break;
				
			case LT_MSG_SAVE_EXIT_STATE:
				HistoryProfile.sgcSetExitState(context, msg.arg1);
				break;

			default:
				break;
			}

			// 将消息发送至顶部的activity
			baseActivity = null;
			// instanceof also rejects a null top, covering an empty stack and entries that are not
			// BaseActivity.
			if (Application.getInstance().getTopActivity() instanceof BaseActivity) {
				baseActivity = (BaseActivity) Application.getInstance()
						.getTopActivity();
			}
			if (null != baseActivity) {
				baseActivity.handleNativeMessage(mNativeMsg);
			}

		}
	};

	public int handleTouchEvent(MotionEvent event) {
		return 0;
	}

	public void handleNativeMessage(NativeMessage msg) {
	}

	public void handleRegisterFaild() {
		Intent intent = new Intent(this, RegisterFaild.class);
		startActivity(intent);
	}

	/**
	 * Queues the message instead of handling it in place, so the routing runs later on the
	 * handler's looper thread, and the call may come from another thread.
	 */
	public static void sendNativeMsg(int what, int arg1, int arg2) {
		Message msg = mNativeHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		mNativeHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pushes before super.onCreate so the new activity is already the top during its own
		// setup.
		Application.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onDestroy() {
		Application.getInstance().removeActivity(this);
		super.onDestroy();
		Log.e("BaseActivity", "activity已经销毁");
	}

	@Override
	protected void onResume() {
		// Both flags are cleared on resume, but onPause sets only m_bApplicationInBackground back
		// to true.
		SmartGuider.isBackGround = false;
		synchronized (m_backGroundFlagLock) {
			m_bApplicationInBackground = false;
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		synchronized (m_backGroundFlagLock) {
			m_bApplicationInBackground = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int nTemp;
		// In portrait, width is made the smaller side, so 800x480 becomes 480x800 before notifying
		// native code; landscape applies the opposite swap.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (SmartGuider.nWidth > SmartGuider.nHeight) {
				nTemp = SmartGuider.nWidth;
				SmartGuider.nWidth = SmartGuider.nHeight;
				SmartGuider.nHeight = nTemp;
			}
			// 0 = 竖屏
			Sgc.JnisgcScreenChange(0);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (SmartGuider.nWidth < SmartGuider.nHeight) {
				nTemp = SmartGuider.nWidth;
				SmartGuider.nWidth = SmartGuider.nHeight;
				SmartGuider.nHeight = nTemp;
			}
			// 1 = 横屏
			Sgc.JnisgcScreenChange(1);
		}

		super.onConfigurationChanged(newConfig);
	}

}
