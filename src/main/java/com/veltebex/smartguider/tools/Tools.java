package com.veltebex.smartguider.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Tools {

	// 日夜模式：0 白天，1 黑夜（LT_MSG_CHANGEDAYMODE 的参数）
	private static final int DAY_MODE = 0;
	private static final int NIGHT_MODE = 1;

	private static int mDayMode = DAY_MODE;

	/**
	 * 保存当前的日夜模式
	 */
	public static void setDayMode(int mode) {
		mDayMode = mode;
	}

	/**
	 * 按当前的日夜模式设置比例尺的文字颜色；scale为null时不做处理
	 */
	public static void setScaleColor(TextView scale) {
		if (scale == null) {
			return;
		}
		if (mDayMode == NIGHT_MODE) {
			scale.setTextColor(Color.WHITE);
		} else {
			scale.setTextColor(Color.BLACK);
		}
	}

	public static Toast createToast(Context context, String msg) {
		return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 只有一个按钮的提示框，点击按钮后关闭
	 */
	public static AlertDialog createAlertDialog(String title, String msg,
			String posButton, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle(title).setCancelable(false)
				.setPositiveButton(posButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		return builder.create();
	}

	/**
	 * 将目录dir下的文件(文件名和修改时间)加入fileList并返回；目录不存在时不加入
	 */
	public static ArrayList<SdcardImportFile> readFile(String dir,
			ArrayList<SdcardImportFile> fileList) {
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					fileList.add(new SdcardImportFile(file.getName(), file
							.lastModified()));
				}
			}
		}
		return fileList;
	}

	/**
	 * 将毫秒时间转为"yyyy-MM-dd HH:mm:ss"格式的字符串
	 */
	public static String GetStringFromLong(long millis) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(new Date(millis));
	}
}
