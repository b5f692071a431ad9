/*
 * Builds and shows, from its constructor, a single-choice dialog with radio items that edits one
 * setting of the live SystemSettings. Each tap on an item writes its index to
 * SystemSettings.mSystemSettings.mDialogItem. On "确定" that index is converted for the setting
 * named by mType, saved to native status, and the list row is refreshed through
 * UpdtatList(UPTYPE_COMMON). The class needs SystemSettings.mSystemSettings to be non-null while
 * the dialog is open.
 */
package com.veltebex.smartguider.systemsettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;

public class SystemSettingsComDlg{
	
	private ListView mListview;
	private View mLayout;
	private ArrayAdapter<String> mAdapter;
	private int mType;
	public SystemSettingsComDlg(Context context,int initselect,String[] data,String title,int type) {
		
		mType = type;
		mLayout = View.inflate(context, R.layout.systemcomdlg, null);
		mListview = (ListView)mLayout.findViewById(R.id.System_ComDlg_List);
		mListview.setCacheColorHint(0);
		mListview.setOnItemClickListener(mLeftListOnItemClick);
		
		mAdapter = new ArrayAdapter<String>(context,R.layout.systemdialog_radio_adapter,data);
		this.mListview.setAdapter(mAdapter);
		mListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);	
		mListview.setItemChecked(initselect, true);
		// Seeds the shared choice with the preselected index, so pressing OK without tapping saves
		// the current value unchanged.
		SystemSettings.mSystemSettings.mDialogItem = initselect;		
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		View titleView = View.inflate(context, R.layout.systemdialog_adapter_title, null);
		TextView title_name = (TextView) titleView.findViewById(R.id.System_Dialog_Adapter_Title);
		title_name.setText(title);
		dialog.setCustomTitle(titleView);
		//点击事件
		dialog.setPositiveButton("确定",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The type values match the SystemSettings row constants: 0 sound, 1 lane, 2
				// enlarged view, MODE and FONT. Any other type saves nothing but still refreshes
				// the row.
				switch(mType){
					case SystemSettings.TYPE_CHOICE:
						int sound = SystemSettings.mSystemSettings.mDialogItem;
						ScStatus.JniScStatusSetTTS(sound);
						// The sound choice is stored in status and also passed to the guidance
						// setting with key 0.
						ScApi.JniScSetAGSetting(0, sound);
						break;
					case 1:
						int lan = SystemSettings.mSystemSettings.mDialogItem;
						// Undoes the 0/1 swap that SystemSettings applies when it displays the
						// lane value.
						if(SystemSettings.mSystemSettings.mDialogItem == 0){
							lan = 1;
						}else if(SystemSettings.mSystemSettings.mDialogItem == 1){
							lan = 0;
						}
						ScStatus.JniScStatusSetLane(lan);
						break;
					case 2:
						int id = SystemSettings.mSystemSettings.mDialogItem;
						// Converts the display index back to the native value: 0 becomes 1, 1
						// becomes 2 and 2 becomes 0, so choosing the third option stores 0.
						if(SystemSettings.mSystemSettings.mDialogItem == 0){
							id = 1;
						}else if(SystemSettings.mSystemSettings.mDialogItem == 1){
							id = 2;
						}else if(SystemSettings.mSystemSettings.mDialogItem == 2){
							id = 0;
						}
						ScStatus.JniScStatusSetCg(id);
						break;
					case SystemSettings.MODE:
						ScStatus.JniScStatusHistorySetLong("UI", "DAYMODE",SystemSettings.mSystemSettings.mDialogItem);
						// Saves the history profile, then calls setMode so the map switches to the
						// new day, night or timed mode.
						Sgc.JnisgcSaveHistoryProfile();
						SystemSettings.mSystemSettings.setMode();
						break;
					case SystemSettings.FONT:
						 ScStatus.JniScStatusSetMdBigfontSize(SystemSettings.mSystemSettings.mDialogItem);
						 SystemSettings.mSystemSettings.setMode();
						break;
				}
				// Runs for every type, after the value has been saved, so the row text follows the
				// new selection through Resource.Updata.
				SystemSettings.mSystemSettings.UpdtatList(SystemSettings.UPTYPE_COMMON);
			}
		});
		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		dialog.setView(mLayout);
		//显示对话框
		dialog.show();
	}
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			//标识选中项
			SystemSettings.mSystemSettings.mDialogItem = position;
			//刷新适配器
			mAdapter.notifyDataSetInvalidated();
		}
	};
}
