/*
 * Exports either the favorites list or the custom electronic eyes to a named file through the
 * native API. The "key-export-type" extra picks the title and which export call the button makes.
 * The button checks that the name isn't empty, appends ".poi", maps the returned code to a message
 * and shows it in a dialog whose button closes the activity.
 */
package com.veltebex.smartguider.favorites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;

// 收藏夹和电子眼导出
public class FileExport extends BaseActivity {

	/**
	 * Return codes shared by both native export calls.
	 */
	private static final int OUTPUTADDRESS_OK = 0;
	private static final int OUTPUTADDRESS_SAMENAME_FAILED = 1;
	private static final int OUTPUTADDRESS_FILENAME_ERROR = 2;
	private static final int OUTPUTADDRESS_FILEOPEN_FAILED = 3;
	private static final int OUTPUTADDRESS_FILEWRITE_FAILED = 4;
	private static final int FLG_FAVORITES = 0;// 收藏夹
	private static final int FLG_EYE = 1;// 电子眼收藏
	private Context mContext;
	private Button mExportBtn;
	private EditText mEditText;
	private String mEdit;
	private int mFlg;
	private TextView mTitle;
	private Dialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		this.setContentView(R.layout.file_export);
		mTitle = (TextView) findViewById(R.id.File_Export_Title);
		Intent myIntent = getIntent();
		// Requires extras; a value matching neither flag keeps the layout's title, and the button
		// then only shows a dialog with no message.
		mFlg = myIntent.getExtras().getInt("key-export-type");

		if (mFlg == FLG_FAVORITES) {
			mTitle.setText("收藏夹导出");

		} else if (mFlg == FLG_EYE) {
			mTitle.setText("电子眼导出");
		}

		mExportBtn = (Button) findViewById(R.id.File_Export_Button);
		mExportBtn.setOnClickListener(mButtonListenr);

		mEditText = (EditText) findViewById(R.id.File_Export_EditText);
		mEditText.setText(mEdit);

	}

	View.OnClickListener mButtonListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String strInfo = "";
			int nRet = 0;
			// An empty name only shows a toast: nothing is exported and no dialog appears.
			if (mEditText.getText().toString().length() == 0) {
				Toast.makeText(FileExport.this, "导出文件名称不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				if (mFlg == FLG_FAVORITES) {
					// The user's name gets ".poi" appended; the two other arguments are null and
					// 0.
					nRet = ScApi.JniScAddrBookOutputAddrs((mEditText.getText().toString() + ".poi"), null, 0);
					if (nRet == OUTPUTADDRESS_OK) {
						strInfo = "已成功导出收藏夹！导出文件路径为:"
								+ "veltebex/userdata/mypoi";
					} else if (nRet == OUTPUTADDRESS_SAMENAME_FAILED) {
						strInfo = "文件重名，收藏夹导出失败！";
					} else if (nRet == OUTPUTADDRESS_FILENAME_ERROR) {
						strInfo = "文件名指针为空，收藏夹导出失败！";
					} else if (nRet == OUTPUTADDRESS_FILEOPEN_FAILED
							|| nRet == OUTPUTADDRESS_FILEWRITE_FAILED) {
						strInfo = "文件打开失败！";
					}
				} else if (mFlg == FLG_EYE) {
					nRet = ScApi.JniScCustomizeEyeOutputEye((mEditText.getText().toString() + ".poi"),null, 0);
					if (nRet == OUTPUTADDRESS_OK) {
						strInfo = "已成功导出电子眼！导出文件路径为:"
								+ "veltebex/userdata/myeye";
					} else if (nRet == OUTPUTADDRESS_SAMENAME_FAILED) {
						strInfo = "文件重名，电子眼导出失败！";
					} else if (nRet == OUTPUTADDRESS_FILENAME_ERROR) {
						strInfo = "文件名指针为空，电子眼导出失败！";
					} else if (nRet == OUTPUTADDRESS_FILEOPEN_FAILED
							|| nRet == OUTPUTADDRESS_FILEWRITE_FAILED) {
						strInfo = "文件打开失败！";
					}

				}
				// A return code not listed above leaves strInfo empty, so the dialog shows no
				// message.
				mDialog = createAlertDialog("提示", strInfo, "确定",
						mContext);
				mDialog.show();
			}

		}

	};

	public Dialog createAlertDialog(String title, String msg, String posButton,
			Context context) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog can't be cancelled, so only its button closes it, and that button also
		// finishes the activity, so every result ends the export screen.
		builder.setMessage(msg).setTitle(title).setCancelable(false)
				.setPositiveButton(posButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {							
								dialog.dismiss();
								FileExport.this.finish();
							}
						});

		Dialog alert = builder.create();

		return alert;
	}
}
