/*
 * Lets the user add or edit a custom electronic eye, meaning a name plus an optional speed limit.
 * The "eye-state" extra picks the mode: 0 adds a new eye built from the place passed as
 * "poi_info", and 1 edits the record at "eye-index". The OK button checks the speed range and,
 * when adding with the store full, asks to delete the last eye first. It then warns if an existing
 * eye lies within OFF_DISTANCE and calls save, which writes through ScApi, saves, closes the store
 * and finishes. One text watcher serves both fields, limiting length and re-checking the speed.
 */
package com.veltebex.smartguider.eye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

public class ElectronicEyeEditor extends BaseActivity {
	/**
	 * An empty speed field is stored as "0", and init treats "0" as no limit, leaving the field
	 * blank.
	 */
	private static final int DefaultLimtSpeed = 0;
	/**
	 * Distance threshold for eyeExist, in the units FastCalcDis returns.
	 */
	private final int OFF_DISTANCE = 50;
	private EditText mNameEdit;
	private EditText mLimitSpeedEdit;

	private Button mOkBtn;

	private ScPoiInfo10AddrItemArray mEyePoiInfoArray;
	private ScPlaceItem mCurrPoi;
	private ScPoiInfo10AddrItem mScPoiInfo;

	private int distance = 0;
	/**
	 * 0 means adding and 1 means editing; it decides which ScApi calls save makes.
	 */
	private int mIntentState;
	/**
	 * Position of the edited eye, read only in edit mode.
	 */
	private int mIndex;

	View.OnClickListener mOkButtonListenr = new View.OnClickListener() {

		public void onClick(View v) {
			String limspeed = mLimitSpeedEdit.getText().toString();
			if (!limspeed.equals("")) {
				int nTemLimSpeed = new Integer(limspeed);
				// Accepts 0 to 120 inclusive: 120 passes, while 121 shows the alert and clears the
				// field.
				if (nTemLimSpeed < 0 || nTemLimSpeed > 120) {
					AlertDialog alertDialog = Tools.createAlertDialog("提示",
							"输入超过范围，请重新输入！", "确定", ElectronicEyeEditor.this);
					alertDialog.show();
					mLimitSpeedEdit.setText("");
				} else {
					int nEyeCnt = ScApi.JniScCustomizeEyeGetEyeCount();
					int nMaxCnt = ScApi.JniScCustomizeEyeGetMaxCount();
					// The capacity check applies only when adding, because an edit replaces a
					// record without raising the count.
					if (nEyeCnt >= nMaxCnt && mIntentState == 0) {
						Dialog alertDialog = createDialog(
								"提示",
								Resource.g_wcsEyeLimitDelYesOrNo,
								"确定",
								"取消",
								ElectronicEyeEditor.this);
						alertDialog.show();
					} else {
						// eyeExist only shows a toast, and save runs either way.
						eyeExist();
						save();
					}
				}
			} else {
				AlertDialog alertDialog = Tools.createAlertDialog("提示",
						"输入为空，请重新输入！", "确定", ElectronicEyeEditor.this);
				alertDialog.show();
			}
		}
	};

	private void init() {

		mEyePoiInfoArray = new ScPoiInfo10AddrItemArray();
		mCurrPoi = new ScPlaceItem();
		mScPoiInfo = new ScPoiInfo10AddrItem();

		String strname = null;
		String limspeed = null;

		mOkBtn = (Button) findViewById(R.id.Eye_Editor_Ok_Button);
		mOkBtn.setOnClickListener(mOkButtonListenr);

		mNameEdit = (EditText) findViewById(R.id.Eye_Editor_NameEditor);

		mLimitSpeedEdit = (EditText) findViewById(R.id.Eye_Editor_SpeedEditor);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the key is missing, which selects add mode.
		mIntentState = bundle.getInt("eye-state");
		if (mIntentState == 0) {
			mCurrPoi = (ScPlaceItem) getIntent().getSerializableExtra(
					"poi_info");
			// Converts the place into a POI record, whose name seeds the name field.
			ScApi.ScHelperChangePlaceToPoi(mCurrPoi, mScPoiInfo);
			strname = mScPoiInfo.name;

			// Copies the stored eyes so eyeExist can measure distances to them.
			ScApi.JniScCustomizeEyeGetEyeCopy(mEyePoiInfoArray);

		} else if (mIntentState == 1) {
			mEyePoiInfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();
			mScPoiInfo = ((ScPoiInfo10AddrItem) bundle
					.getSerializable("key-eye-ScPoiInfo10AddrItem"));
			strname = mScPoiInfo.name;

			// The speed limit is kept as text in sTypeName.
			limspeed = mScPoiInfo.sTypeName;

			mIndex = bundle.getInt("eye-index");

			if (!limspeed.equals("0")) {
				mLimitSpeedEdit.setText(limspeed);
				mLimitSpeedEdit.setSelection(limspeed.length());
			}
		}
		// strname is set only in states 0 and 1, so the state must be one of them or this line
		// fails.
		mNameEdit.setText(strname);
		mNameEdit.setSelection(strname.length());

		// Watchers are attached after the initial text is filled in, so pre-filling triggers no
		// checks.
		mNameEdit.addTextChangedListener(mTextWatcher);
		mLimitSpeedEdit.addTextChangedListener(mTextWatcher);

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electroniceyeeditor);

		init();
	}

	private void save() {
		// An empty name shows a toast and keeps the screen open without writing anything.
		if (mNameEdit.getText().toString().length() == 0) {
			Toast.makeText(this, "电子眼名称不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			mScPoiInfo.name = mNameEdit.getText().toString();
			if (!mLimitSpeedEdit.getText().toString().equals("")) {
				// Upper-casing leaves digits unchanged, so a numeric entry is stored as typed.
				mScPoiInfo.sTypeName = mLimitSpeedEdit.getText().toString()
						.toUpperCase();
				if (mIntentState == 0) {
					ScApi.JniScCustomizeEyeAddEye(mScPoiInfo);
					// The change flag is set whenever an eye is added, with or without a speed.
					ScApi.JniScSetCustomizeEyeChangeFlag(true);
				} else if (mIntentState == 1) {
					ScApi.JniScCustomizeEyeUpdateEye(mIndex, mScPoiInfo);
					mEyePoiInfoArray.reNameAndSpeed(mIndex, mScPoiInfo.name,
							mScPoiInfo.sTypeName);
					// Only edit mode reports RESULT_OK to the caller.
					setResult(RESULT_OK);
				}
			} else {
				mScPoiInfo.sTypeName = String.valueOf(DefaultLimtSpeed);
				if (mIntentState == 0) {
					ScApi.JniScCustomizeEyeAddEye(mScPoiInfo);
					ScApi.JniScSetCustomizeEyeChangeFlag(true);
				} else if (mIntentState == 1) {
					ScApi.JniScCustomizeEyeUpdateEye(mIndex, mScPoiInfo);
					mEyePoiInfoArray.reNameAndSpeed(mIndex, mScPoiInfo.name,
							mScPoiInfo.sTypeName);

					setResult(RESULT_OK);
				}
			}
			// Both modes persist the store and close it before the activity ends.
			ScApi.JniScCustomizeEyeSaveEye();
			ScApi.JniScCustomizeEyeCloseEye();
			finish();
		}
	}

	private void eyeExist() {
		for (int i = 0; i < mEyePoiInfoArray.getArraySize(); i++) {
			ScPoiInfo10AddrItem m_PoiInfoArray = mEyePoiInfoArray
					.getPoiInfo(i);

			// The distance is truncated to int, so 49.9 becomes 49 and counts as an existing eye.
			distance = (int) MainFrameFunction.FastCalcDis(
					mCurrPoi.pt.m_lLongitude, mCurrPoi.pt.m_lLatitude,
					m_PoiInfoArray.point.m_lLongitude,
					m_PoiInfoArray.point.m_lLatitude);
			if (distance < OFF_DISTANCE) {
				Tools.createToast(this, "电子眼已存在").show();
				break;
			}
		}
	}

	/**
	 * The confirm button frees a slot by deleting the last stored eye and saving before save adds
	 * the new one. When the name is empty, it goes straight to save, which only shows the toast
	 * and deletes nothing. The cancel button just closes the dialog.
	 */
	public Dialog createDialog(String title, String string, String Strleft,
			String Strright, Context context) {
		AlertDialog yn = null;
		AlertDialog.Builder yn_builder = new AlertDialog.Builder(context);
		yn_builder
				.setMessage(string)
				.setTitle(title)
				.setPositiveButton(Strleft,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (mNameEdit.getText().toString().length() == 0) {
									save();
									return;
								}
								int nMaxCnt = ScApi
										.JniScCustomizeEyeGetEyeCount();
								// Deletes the last index; with 20 eyes stored, that is index 19.
								ScApi.JniScCustomizeEyeDelEye(nMaxCnt - 1);
								ScApi.JniScCustomizeEyeSaveEye();
								save();
							}
						})
				.setNegativeButton(Strright,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
		yn = yn_builder.create();

		return yn;
	}

	/**
	 * One watcher is shared by both fields; temp holds the sequence passed to beforeTextChanged.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;
		private int editStart;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {

			// The cursor is always read from the name field, even when the speed field changed.
			editStart = mNameEdit.getSelectionStart();
			if (temp.length() > 31) {
				Toast.makeText(ElectronicEyeEditor.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				// Deletes the characters beyond the limit from just before the cursor in the name
				// field, or from the start when fewer precede it.
				int excess = s.length() - 31;
				int delStart = Math.max(editStart - excess, 0);
				// With 34 characters and the cursor at 10, the excess is 3, so characters 7 to 9
				// are removed and the cursor moves to 7.
				s.delete(delStart, delStart + excess);
				int tempSelection = delStart;
				mNameEdit.setText(s);
				mNameEdit.setSelection(tempSelection);
			}

			String limspeed = mLimitSpeedEdit.getText().toString();
			if (!limspeed.equals("")) {
				int nTemLimSpeed;
				try {
					// A parse failure, such as from non-digits or a number too large for int,
					// becomes -1 and falls into the out-of-range branch.
					nTemLimSpeed = new Integer(limspeed);
				} catch (NumberFormatException e) {
					nTemLimSpeed = -1;
				}
				if (nTemLimSpeed < 0 || nTemLimSpeed > 120) {
					AlertDialog alertDialog = Tools.createAlertDialog("提示",
							"输入超过范围，请重新输入！", "确定", ElectronicEyeEditor.this);
					alertDialog.show();
					// Clearing the field fires the watcher again with empty text, which the check
					// above skips.
					mLimitSpeedEdit.setText("");
				}
			}
		}

	};
}
