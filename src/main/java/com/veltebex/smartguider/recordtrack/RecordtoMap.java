/*
 * Shows one recorded track on a map screen and lets the user view its details, leave, or confirm
 * deletion. onCreate reads the track info and index from the intent extras, saves the track's
 * current visibility, forces the track visible with a recomputed colour, writes the attributes
 * back through ScApi and zooms the map to the track. Native messages then repaint the map and
 * update the GPS, compass and scale widgets. The Back button and the back key both restore the
 * saved visibility and finish with RESULT_CANCELED. Confirming deletion finishes with RESULT_OK,
 * and a rotation re-inflates the layout and rebinds every control.
 */
package com.veltebex.smartguider.recordtrack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseMapActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.ScTvlAttr;
import com.veltebex.smartguider.scstructs.ScTvlInfo;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

/**
 * 轨迹地图显示类
 */
public class RecordtoMap extends BaseMapActivity {

	/* 变量 */
	private Context context;

	/**
	 * Filled by JniScTvlGetAttr in onCreate and reused by both back paths, which change only its
	 * visible field before writing it back.
	 */
	private ScTvlAttr mTrlAttr;

	private ScTvlInfo mTvlInfo;

	private Colors mColors;

	/**
	 * Index of the track in the native track list, taken from the intent; every get, set and zoom
	 * call uses it.
	 */
	private int mSelectFlg;

	// 进入前轨迹的可见状态，返回时恢复
	private byte chgFlag = 0;

	private SmView smView;
	
	/**
	 * Passed unchanged as the third argument of every JniScTvlSetAttr call.
	 */
	private int flg = 1;

	private ImageView btn_GPS;

	private ImageView btn_Compass;

	private ImageView btn_In;

	private ImageView btn_Out;

	private TextView mTxtScale;

	private ImageButton mBtnPoi;

	private ImageButton mBtnBack;

	private ImageButton mbtnDel;

	/* 覆写函数 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SmartGuider.gSmartguider.hideAllBubble();
		context = this;
		setContentView(R.layout.recordtrack_map);
		mColors = new Colors();
		mTrlAttr = new ScTvlAttr();

		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so the starting intent must carry
		// both keys read here.
		mTvlInfo = (ScTvlInfo) bundle.getSerializable("key-RecordTrack-data");
		mSelectFlg = bundle.getInt("key-RecordTrack-Index");

		ScApi.JniScTvlGetAttr(mSelectFlg, mTrlAttr);
		// The original visibility is saved before it is overwritten, so the exit paths can put it
		// back.
		chgFlag = mTrlAttr.visible;
		mTrlAttr.visible = 1;
		// The colour is recomputed from the just-read attributes through Colors before they are
		// written back.
		mTrlAttr.color = mColors.setColor(mColors.getColor(mTrlAttr));
		ScApi.JniScTvlSetAttr(mSelectFlg, mTrlAttr, flg);
		ScApi.JniScTvlZoomToTrack(mSelectFlg);
		// initControl must run before refreshBtnImage, because refreshBtnImage uses mbtnDel, which
		// initControl assigns.
		initControl();
		refreshBtnImage(null);
	}

	@Override
	public void handleNativeMessage(NativeMessage msg) {
		// Each case updates only its own widget, and most check for null before touching a view.
		switch (msg.what) {
		case LT_MSG_REFRESH:
			smView.invalidate();
			break;
		case LT_MSG_UPDATENORTHBTN:
			if (btn_Compass != null) {
				MainFrameFunction.UpdateNorthBtn(btn_Compass, msg.arg1);
			}
			break;
		case LT_MSG_UPDATEGPSBTN:
			if (btn_GPS != null) {
				MainFrameFunction.UpdateGpsBtn(btn_GPS, msg.arg1);
			}
			break;
		case LT_MSG_SCALE_INDEX:
			if (mTxtScale != null) {
				MainFrameFunction.setScaleText(mTxtScale);
			}
			break;
		case LT_MSG_CHANGEDAYMODE:
			Tools.setScaleColor(mTxtScale);
			break;
		default:
			break;
		}
	}

	/* 自定义函数 */
	private void initControl() {
		// This method runs again after every rotation, so it looks up the new view instances and
		// re-attaches all listeners.
		smView = (SmView) findViewById(R.id.track_map_view);// 地图View
		setMapView(smView);
		btn_GPS = (ImageView) findViewById(R.id.btn_gps);
		btn_GPS.setBackgroundResource(R.drawable.map_gps_unselector);// gps
		btn_Compass = (ImageView) findViewById(R.id.btn_compass);// 正北或车头图标
		// The compass starts on the first guide bitmap here, and onConfigurationChanged then
		// replaces it with the current north-up image.
		btn_Compass.setBackgroundDrawable(Resource.map_guideBitmaps[0]);
		btn_In = (ImageView) findViewById(R.id.btn_in);// 放大
		btn_Out = (ImageView) findViewById(R.id.btn_out);// 缩小
		mTxtScale = (TextView) findViewById(R.id.btn_scale);
		Tools.setScaleColor(mTxtScale);// 设置比例尺字体
		MainFrameFunction.setScaleText(mTxtScale);
		mBtnPoi = (ImageButton) findViewById(R.id.RecordTrack_Map_cur);// 轨迹属性
		mBtnBack = (ImageButton) findViewById(R.id.RecordTrack_Map_back);// 返回按钮
		mbtnDel = (ImageButton) findViewById(R.id.RecordTrack_Map_del);// 删除当前轨迹
		btn_GPS.setOnClickListener(mBtnGPSListenr);// 控制按钮点击事件
		btn_Compass.setOnClickListener(mBtnCompassListenr);
		btn_In.setOnClickListener(mBtnInListenr);
		btn_Out.setOnClickListener(mBtnOutListenr);
		mBtnPoi.setOnClickListener(mBtnPoiListenr);
		mBtnBack.setOnClickListener(mBtnBackListenr);
		mbtnDel.setOnClickListener(mBtnDelListenr);
	}

	/*
	 * gps按钮点击事件
	 */
	View.OnClickListener mBtnGPSListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SmartGuider.gSmartguider.clickGPSButton();
		}
	};

	/*
	 * 正北/车头朝上按钮点击事件
	 */
	View.OnClickListener mBtnCompassListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MainFrameFunction.OnNorthUpBrowser(v);
		}
	};

	/*
	 * 放大按钮点击事件
	 */
	View.OnClickListener mBtnInListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The scale label is refreshed right after zooming so that it matches the new level.
			MainFrameFunction.OnZoomIn(v);
			if (mTxtScale != null) {
				MainFrameFunction.setScaleText(mTxtScale);
			}
		}
	};

	/*
	 * 缩小按钮点击事件
	 */
	View.OnClickListener mBtnOutListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MainFrameFunction.OnZoomOut(v);
			if (mTxtScale != null) {
				MainFrameFunction.setScaleText(mTxtScale);
			}
		}
	};

	/*
	 * 轨迹信息按钮点击事件
	 */
	View.OnClickListener mBtnPoiListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RecordtoMap.this,
					RecordTrackInfor.class);
			Bundle newBundle = new Bundle();
			// The activity passes on the same ScTvlInfo object it received, not the track index.
			newBundle.putSerializable("key-RecordTrack-data", mTvlInfo);

			intent.putExtras(newBundle);
			startActivity(intent);
		}
	};

	/*
	 * 返回按钮事件
	 */
	View.OnClickListener mBtnBackListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This restore-and-finish sequence is the same as the KEYCODE_BACK branch in
			// onKeyDown, so a change to one should be matched in the other.
			mTrlAttr.visible = chgFlag;
			ScApi.JniScTvlSetAttr(mSelectFlg, mTrlAttr, flg);
			setResult(RESULT_CANCELED);
			Sgc.JnisgcGoBack();
			finish();
		}
	};

	/*
	 * 删除按钮事件
	 */
	View.OnClickListener mBtnDelListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog uses the Activity context stored in onCreate.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle("提示");
			alertDialog.setMessage("是否删除该条轨迹?");
			alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// This path finishes without calling JniScTvlSetAttr or JnisgcGoBack, so the
					// saved visibility is not written back here.
					setResult(RESULT_OK);
					finish();
				}
			});
			alertDialog.setNegativeButton("否",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			alertDialog.create().show();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only the back key is handled here, and every other key goes to the superclass.
		case KeyEvent.KEYCODE_BACK:
			mTrlAttr.visible = chgFlag;
			ScApi.JniScTvlSetAttr(mSelectFlg, mTrlAttr, flg);
			setResult(RESULT_CANCELED);
			Sgc.JnisgcGoBack();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 响应横竖屏切,底部删除按钮图片换
	 * 
	 * @param newConfig
	 *            新配置，为null时按屏幕宽高判断横竖屏
	 */
	private void refreshBtnImage(Configuration newConfig) {
		// Only the portrait and landscape orientations change the image, so any other value leaves
		// the current image as it is.
		if (newConfig != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				mbtnDel.setImageResource(R.drawable.selector_btn_delete_port);
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mbtnDel.setImageResource(R.drawable.selector_btn_delete_land);
			}
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			// A square screen counts as landscape. For example, 800x480 gives true and selects the
			// landscape image, while 480x800 selects the portrait one.
			boolean RotationFlg = display.getWidth() >= display.getHeight();
			if (RotationFlg) {
				mbtnDel.setImageResource(R.drawable.selector_btn_delete_land);
			} else {
				mbtnDel.setImageResource(R.drawable.selector_btn_delete_port);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 此处为屏幕自动旋转逻辑填写位置
		this.setContentView(R.layout.recordtrack_map);
		initControl();
		refreshBtnImage(newConfig);
		Sgc.JnisgcRefresh();
		if (btn_Compass != null) {
			// This runs after initControl has reset the compass to index 0, so the current
			// north-up or heading-up image is restored.
			btn_Compass
					.setBackgroundDrawable(Resource.map_guideBitmaps[MainFrameFunction.mNorthUpImgID]);// 地图朝上，或者车朝上
		}
	}

	@Override
	protected void onDestroy() {
		// The native map is refreshed before the superclass tears the Activity down.
		Sgc.JnisgcRefresh();
		super.onDestroy();
	}

}
