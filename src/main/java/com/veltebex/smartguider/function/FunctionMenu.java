/*
 * Shows the function menu as a list of icon and title rows built from the parallel
 * Resource.function_title and Resource.function_images arrays. A tap is dispatched by list
 * position alone to one of eight actions: open location sharing, track recording, system settings,
 * About, the gas station screens, traffic or tourism, or ask to exit. The gas entry reads a stored
 * preference to choose between a notice screen and the search screen. Exit asks for confirmation
 * before finishing the activity and shutting down the application.
 */
package com.veltebex.smartguider.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.MainPageAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.function.gasmaster.GasmasterSearch;
import com.veltebex.smartguider.function.gasmaster.GasmasterWarn;
import com.veltebex.smartguider.location_share.activity.LoginInputActivity;
import com.veltebex.smartguider.recordtrack.RecordTrack;
import com.veltebex.smartguider.rtm.Rtm;
import com.veltebex.smartguider.systemsettings.SystemSettings;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tourism.Tourism;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *智能导航功能菜单
 *包含 功能列表  
 *
 */
public class FunctionMenu extends BaseActivity {

	private ListView funListView;
	private ArrayList<Map<String,Object>> funListItems;
	private TextView funText;
	private String funTitleStr;
	private MainPageAdapter funAdapter;
	private Intent intent;
	
	/**
	 * Holds the preference value read by the latest gotoGasMaster call; false until the gas entry
	 * is first tapped.
	 */
	public boolean gasState;

	/**
	 * The switch treats the row position as the menu item, so these values must follow the order
	 * of entries in Resource.function_title. Index 3, for example, must be the version entry.
	 */
	private final int SMG_SHARE = 0;
	private final int SMG_TRACK = 1;
	private final int SMG_SET = 2;
	private final int SMG_VERSION = 3;
	private final int SMG_EXIT = 4;
	private final int SMG_GAS = 5;
	private final int SMG_TRAFFIC = 6;
	private final int SMG_TOURISM = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_list);

		funText = (TextView) findViewById(R.id.title);
		// The screen title comes from the launching intent's "title" extra.
		funTitleStr = getIntent().getStringExtra("title");
		funText.setText(funTitleStr);

		funListView = (ListView) findViewById(R.id.main_list);
		funListItems = new ArrayList<Map<String, Object>>();
		funAdapter = new MainPageAdapter(this, funListItems);
		
		// The adapter was built on funListItems while that list was still empty; getFunResult
		// fills it before the list view gets the adapter.
		getFunResult();
		funListView.setAdapter(funAdapter);
		funListView.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * Dispatches on position only, so reordering the resource arrays changes what each row does.
	 */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Positions outside 0..7 fall through with no action.
			switch (position) {
				case SMG_SHARE:
					gotoLocationShare();
					break;
				case SMG_TRACK:
					Intent intent = new Intent(FunctionMenu.this, RecordTrack.class);
					startActivity(intent);
					break;
				case SMG_SET:
					Intent sysIntent = new Intent(FunctionMenu.this, SystemSettings.class);
					startActivity(sysIntent);
					break;
				case SMG_VERSION:
					gotoAbout();
					break;
				case SMG_EXIT:
					Exit();
					break;
				case SMG_GAS:
					gotoGasMaster();
					break;
				case SMG_TRAFFIC:
					startActivity(new Intent(FunctionMenu.this, Rtm.class));
					break;
				case SMG_TOURISM:
					startActivity(new Intent(FunctionMenu.this, Tourism.class));
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Adds one map per title with keys "icon" and "title", the keys the adapter is given.
	 * function_images needs at least as many entries as function_title, or this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void getFunResult() {
		for (int i = 0; i < Resource.function_title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", Resource.function_images[i]);
			map.put("title", Resource.function_title[i]);
			funListItems.add(map);
		}
	}

	// 加油主界面
	private void gotoGasMaster() {
		// The notice comes first until its "don't remind again" box was ticked.
		gasState = getSharedPreferences("SharedPreferences-userInfo", MODE_PRIVATE).getBoolean(Resource.SHARED_PREFENCES_GAS, false);
		// With no stored flag the default false applies, so the first visit opens GasmasterWarn.
		intent = new Intent(FunctionMenu.this, gasState ? GasmasterSearch.class : GasmasterWarn.class);
		startActivity(intent);
	}
	//位置分享
	private void gotoLocationShare() {
		Intent intent = new Intent(FunctionMenu.this, LoginInputActivity.class);
		startActivity(intent);
	}
	// 版本信息
	private void gotoAbout() {
		Intent intent = new Intent(FunctionMenu.this, About.class);
		startActivity(intent);
	}

	// 退出
	private void Exit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("是否退出天行者导航?");
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FunctionMenu.this.finish();
				SmartGuider.EXITFLAG = true;
				Application.getInstance().exit();
			}
		});
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.create();
		dialog.show();
	}

}
