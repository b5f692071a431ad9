/*
 * Saves the route currently on the map under a name built from its waypoint names, with at most 50
 * saved routes. onCreate reads every waypoint through ScApi and joins their names with "--" into a
 * default name of at most 31 characters. It also checks that name against the saved route names to
 * set isSave. The save button either saves directly or, with 50 routes stored, first asks to drop
 * the route at index 49. Both paths end in save, which stores the route with the edited name and
 * the waypoint names, then returns to the base map.
 */
package com.veltebex.smartguider.histordestion.route;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

public class RouteAdjust extends BaseActivity {
	// 按钮
	private Button mBtnSave;
	// 编辑框
	private EditText mNameEdit;
	// 地点信息
	private ScPlaceItemArray mScPlaceItemArray;
	// 名称缓存
	private String[] nameBuf;
	// 同名路线
	private boolean isSave;
	// 路线名称
	private String PoiName;
	// 路线个数最大值
	private static final int ROUTE_MANAGE_ROUTE_MAX_NUM = 50;

	/**
	 * <p>
	 * 功能：保存路线界面初始化，根据途经点生成默认路线名称并检查是否存在同名路线 输入参数：Bundle savedInstanceState为保存Activity的状态
	 * 输出参数：无
	 * </p>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.routeadjust);
		// isSave starts true, and only a saved route with the same default name turns it off.
		isSave = true;
		mNameEdit = (EditText) findViewById(R.id.RouteAdjust_EditText);
		int count = ScApi.JniScGetWayPointCount();
		mScPlaceItemArray = new ScPlaceItemArray();
		// The array size matches the waypoint count so each slot can be filled by
		// JniScGetWayPoint. A count of 0 gives an empty default name.
		mScPlaceItemArray.setArraySize(count);
		nameBuf = new String[count];
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			ScApi.JniScGetWayPoint(i, mScPlaceItemArray.m_PlaceItemArray[i]);
			// The separator goes only between names: waypoints A, B, C give "A--B--C".
			if (i < count - 1) {
				buffer.append(mScPlaceItemArray.m_PlaceItemArray[i].name + "--");
			} else {
				buffer.append(mScPlaceItemArray.m_PlaceItemArray[i].name);
			}
			nameBuf[i] = mScPlaceItemArray.m_PlaceItemArray[i].name;
		}

		// For example, a joined name of 40 characters keeps only its first 31, the same limit the
		// text watcher uses.
		if (buffer.length() > 31) {
			PoiName = buffer.substring(0, 31);
		} else {
			PoiName = buffer.toString();
		}

		mNameEdit.setText(PoiName);
		mNameEdit.setSelection(PoiName.length());
		mNameEdit.addTextChangedListener(mTextWatcher);

		mBtnSave = (Button) findViewById(R.id.RouteAdjust_Editor_Button);
		mBtnSave.setOnClickListener(mButtonListenr);

		int num = ScApi.JniScGetRouteCount();
		if (num != 0) {
			String pwcRouteName;
			for (int iIndex = 0; iIndex < num; iIndex++) {
				pwcRouteName = ScApi.JniScGetRouteName(iIndex);
				// Only the default name is compared here; an edited name is treated as new in
				// save.
				if (PoiName.equals(pwcRouteName)) {
					isSave = false;
					break;
				}
			}
		}
	}

	/**
	 * <p>
	 * 功能：保存监听函数，路线已满则弹出弹出框，未满则进行保存 输入参数：无 输出参数：无
	 * </p>
	 * 
	 */
	// 单击监听点击事件
	View.OnClickListener mButtonListenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// At 50 or more saved routes, the user must confirm deleting one before the save goes
			// ahead.
			if (ScApi.JniScGetRouteCount() >= ROUTE_MANAGE_ROUTE_MAX_NUM) {
				createDialog("提示", Resource.g_wcsAutoDeleteRoutYesOrNo,
						"确定", "取消", RouteAdjust.this).show();
			} else {
				save();
			}
		}
	};

	/**
	 * <p>
	 * 功能：保存函数 输入参数：无 输出参数：无 算法描述：保存路线 显示路线保存结果并跳转到主界面
	 * </p>
	 */
	private void save() {
		if (mNameEdit.getText().toString().length() == 0) {
			Toast.makeText(RouteAdjust.this, "保存路线名称不能为空！",
					Toast.LENGTH_SHORT).show();
		} else {

			int routeNum = ScApi.JniScIsRouteNumToMax();
			if (routeNum > ROUTE_MANAGE_ROUTE_MAX_NUM) {
				Tools.createToast(RouteAdjust.this, "路线保存已满").show();
			} else {
				String editName = mNameEdit.getText().toString();
				// Any edit of the default name clears the duplicate flag. A clash is therefore
				// reported only when the untouched default matched.
				if (!PoiName.equals(editName)) {
					isSave = true;
				}
				if (isSave) {
					ScApi.JniScSaveCurrentRoute(editName, nameBuf);
					Tools.createToast(RouteAdjust.this, "路线已保存").show();
				} else {
					Tools.createToast(RouteAdjust.this, "路线同名，保存失败").show();
				}
				// The screen returns to the base map whether the save happened or was refused.
				Application.getInstance().goToBaseMap();
			}
		}
	}

	// 增加文字改变监听
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;
		private int editStart;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// afterTextChanged tests this CharSequence, the one passed to beforeTextChanged,
			// against the 31-character limit.
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {
			editStart = mNameEdit.getSelectionStart();
			if (temp.length() > 31) {
				Toast.makeText(RouteAdjust.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				// All characters beyond the limit are removed from just before the cursor, or from
				// the start when fewer precede it. The text is then set again and the cursor placed
				// where the removed text began.
				int excess = s.length() - 31;
				int delStart = Math.max(editStart - excess, 0);
				s.delete(delStart, delStart + excess);
				int tempSelection = delStart;
				mNameEdit.setText(s);
				mNameEdit.setSelection(tempSelection);
			}
		}
	};

	/**
	 * 删除弹出框
	 * 
	 * @param title
	 * @param msg
	 * @param Leftmsg
	 * @param Rightmsg
	 * @param context
	 * @return Dialog
	 */
	public Dialog createDialog(String title, String msg, String Leftmsg,
			String Rightmsg, Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg)
				.setTitle(title)
				.setPositiveButton(Leftmsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// This deletes the saved route at index 49, the last index of a
								// full list of 50, then runs the normal save.
								ScApi.JniScDeleteHisRouteByIndex(49);
								save();
							}
						})
				.setNegativeButton(Rightmsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// cancel
							}
						});
		return builder.create();
	}
}
