/*
 * Runs a name search for road crossings inside a chosen province and district. On start it
 * restores the last province and district from the "search" preferences, or falls back to the
 * current GPS district from ScApi. The two area buttons open NameSearchRegionActivity, and its
 * result is kept in fields and written back to preferences. search() checks the district code and
 * keyword, passes the district to ScStatus and starts SearchThread. That thread runs the native
 * road lookup and posts the result to handler, which picks an empty-result dialog, the crossing
 * list for a single road, or the list of matching roads.
 */
package com.veltebex.smartguider.search.crosssearch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScRoadInfo;
import com.veltebex.smartguider.scstructs.ScRoadInfoArray;
import com.veltebex.smartguider.search.activity.NameSearchRegionActivity;
import com.veltebex.smartguider.search.entity.DistrictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 交叉路口名称搜索
 */
public class CrossSearch extends BaseActivity {
	private EditText mKeyWord;
	private Button mSearchBtn;
	private TextView mTitle;

	/**
	 * Shown by search() and dismissed by handler in every branch, so it stays up for exactly one
	 * lookup.
	 */
	private ProgressDialog m_progressDialog;

	private Button m_regionBtn;
	private Button m_disrBtn;
	
	/**
	 * -1 means no district is selected; search() and the district button both refuse to go on
	 * while it is -1.
	 */
	private int m_districtCode;
	/**
	 * Sent as "button_type" so the picker knows whether to list provinces or districts.
	 */
	public final static int mType_Regin = 1;
	public final static int mType_District = 2;

	private SharedPreferences readPreferences;
	private SharedPreferences.Editor editor;
	
	private int m_regidCode;
	/**
	 * Index of the chosen province in the province list; it is saved as "select_index" and sent to
	 * the district picker.
	 */
	private int m_selectRegin;

	
	/**
	 * Written on the UI thread before SearchThread starts, and read by that thread as the query.
	 */
	private String m_keyWord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cross_search);
		
		initComponents();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without setting a result intent arrives with null data, and the current
		// selection stays unchanged.
		if(data == null){
			return;
		}

		// 6: 区域选择页面返回的结果码
		if(resultCode == 6){
			Bundle bundle  =  data.getExtras();  
			int regin_id =  bundle.getInt("regin_id",-1);
			String regin_name = bundle.getString("regin_name");
			
			int district_id = bundle.getInt("district_id",-1);
			String district_name =  bundle.getString("district_name");
            
            //记住选择区域的下标，下次进来在这个基础上添加区域
            m_selectRegin = bundle.getInt("select_index", 0);
			
			m_regidCode = regin_id;
			m_regionBtn.setText(regin_name);
		
			m_districtCode = district_id;
			m_disrBtn.setText(district_name);
			
			// Called after m_selectRegin is updated because SaveReginInfo also persists that
			// field.
			SaveReginInfo(regin_name, district_name, regin_id, district_id);
		}
	}

	
	private void initComponents() {
		// Reads and writes go to the same private "search" file, so the saved values are the ones
		// read on the next start.
		readPreferences = getSharedPreferences("search", 0);
		editor = getSharedPreferences("search", 0).edit();
		
        //记住选择区域的下标，下次进来在这个基础上添加区域
        m_selectRegin = readPreferences.getInt("select_index", 0);
		
		// Only a starting value; refreshData may replace it from saved or GPS data.
		m_districtCode =  readPreferences.getInt("district_id",-1);
		
		//选择省
		m_regionBtn = (Button) findViewById(R.id.cross_search_input_regin_btn);
		m_regionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("button_type", mType_Regin);
				
				Intent intent = new Intent(CrossSearch.this,NameSearchRegionActivity.class);
				intent.putExtras(bundle); 
				startActivityForResult(intent, 0);
				
			}
		});
		
		m_disrBtn = (Button) findViewById(R.id.cross_search_input_disr_btn);
		m_disrBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( m_districtCode == -1 ){
					String string = "请选择区域";
					notice(string);
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("button_type", mType_District);
				// Passes the saved province index so the district list matches the province
				// already chosen.
				bundle.putInt("select_index", m_selectRegin);
				
				Intent intent = new Intent(CrossSearch.this,NameSearchRegionActivity.class);
				intent.putExtras(bundle); 
				startActivityForResult(intent, 0);
			}
		});
		
		mKeyWord = (EditText) findViewById(R.id.cross_search_input_key_word_etx);
		mSearchBtn = (Button) findViewById(R.id.cross_search_input_search_btn);
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		
		mTitle = (TextView) findViewById(R.id.cross_search_input_title);
		
		// Must run after the buttons are looked up, because refreshData writes their text.
		refreshData();
		refreshUI();
	}
	
	private void refreshUI(){
		// Clears the keyword and sets plain text input with no character filter attached.
		mKeyWord.setText("");
		mKeyWord.setInputType(InputType.TYPE_CLASS_TEXT);
		mKeyWord.removeTextChangedListener(passwordWatcher);
	}
	
	private void refreshData(){
		
		// Restores the saved selection first and uses GPS only when either saved item is missing.
		DistrictItem reginItem = getReginInfo();
		if(reginItem != null){
			m_regionBtn.setText(reginItem.name.trim());
		}
		
		DistrictItem districtItem = getDistrictInfo();
		if(districtItem !=null ){
			m_disrBtn.setText(districtItem.name.trim());
			m_districtCode = districtItem.id;
			
			// "region_reset" starts true and is cleared below, so the switch to "全部" happens on
			// one run only.
			boolean first = readPreferences.getBoolean("region_reset", true);
			if(first)
			if(reginItem.id == 110000000 || reginItem.id == 500000000 || reginItem.id == 310000000 || reginItem.id == 120000000){
				editor.putBoolean("region_reset", false);
				editor.commit();
				m_disrBtn.setText("全部");
				m_districtCode = reginItem.id;
			} 
			
		}
		// GPS fallback: the province is found from the vehicle's district code, and its cities are
		// loaded to name the district.
		if(reginItem == null || districtItem == null){
			DistrictItem veicleArea = ScApi.JniScGetCurGpsDistrictInfo();
			List<DistrictItem> regions = new ArrayList<DistrictItem>();
			//得到所有的省
			DistrictItem[] regionsItem = ScApi.JniScGetAllProvinces();
			
		    ScDistrict groupDistrict = new ScDistrict();
		    // Integer division drops the lower digits, e.g. 110105000 / 10000000 * 10000000 =
		    // 110000000.
		    ScApi.JniScGetDistrict(veicleArea.id/10000000*10000000, groupDistrict);
			
			// 未找到当前省时保留原来的选择下标
			for (int i = 0; i < regionsItem.length; i++) {
				regions.add(regionsItem[i]);
				if( regionsItem[i].id == groupDistrict.code){
				    m_selectRegin = i;
				    break;
				}
			}
		    DistrictItem groups = regions.get(m_selectRegin);
		    // The city list is built once and cached on the item; its first entry "全部" carries the
		    // province id.
		    if (groups.children == null) {
					List<DistrictItem> children = new ArrayList<DistrictItem>();
					DistrictItem all = new DistrictItem("全部", groups.id);
					children.add(all);
					// 通过省的地区代码得到地级市
					DistrictItem[] countries = ScApi.JniScGetAllCountries(groups.id);
					if (countries != null) {
						for (DistrictItem item : countries) {
							children.add(item);
							}
						}
						groups.children = children;
					}
			    List<DistrictItem> childs = groups.children;
			    int Index2 = 0;
				// The last matching child wins; with no match, Index2 stays 0, which is "全部".
				for (int i = 0; i < childs.size(); i++) {
					if (childs.get(i).id == veicleArea.id) {
						Index2 = i;
						}
					}
				m_districtCode = veicleArea.id;
				
			    m_regionBtn.setText(regions.get(m_selectRegin).name);
				m_disrBtn.setText(childs.get(Index2).name);
				
				int tempID = veicleArea.id/10000000*10000000;
				if(tempID == 110000000 || tempID == 500000000 || tempID == 310000000 || tempID == 120000000){
				    m_disrBtn.setText("全部");
					m_districtCode = tempID;
					return;
				}
			}
		
	}
	
	/**
	 * Lets only Latin letters through by putting back the text from before the edit.
	 */
	private TextWatcher passwordWatcher = new TextWatcher() {
		private CharSequence temp = "";// 输入前的文本
		private String input = "";
		private int startInput = 0;// 非法字符起始位置
		private boolean error = false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			input = s.toString().substring(start, start + count);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Setting the text back fires beforeTextChanged again; the error flag keeps the first
			// start position and is then cleared.
			if (!error) {
				startInput = start;
			} else
				error = false;
			temp = s == null ? "" : s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {// 使用正则表达式
			String regex = "[a-zA-Z]*";
			// "[a-zA-Z]*" must match the whole text, and empty text also matches.
			if (!(s.toString().matches(regex))) {
				error = true;
				Toast toast = Toast.makeText(CrossSearch.this, "\"" + input
						+ "\"" + "是非法字符,输入无效！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// Puts back the previous text and moves the cursor to where the rejected input
				// began.
				mKeyWord.setText(temp);
				mKeyWord.setSelection(startInput);
			}
		}
	};
	/**
	 * 区域数据的保存
	 * @param reginName
	 * @param districtName
	 * @param reginId
	 * @param districtId
	 */
	private void SaveReginInfo(String reginName,String districtName,int reginId,int districtId){
		// Writes all five values and commits them together, so a later read sees a matching name,
		// id and index.
		editor.putString("regin_name", reginName);
		editor.putInt("regin_id", reginId);
		
		editor.putString("district_name", districtName);
		editor.putInt("district_id", districtId);
		
		editor.putInt("select_index", m_selectRegin);
		editor.commit();
	}
	
	private DistrictItem getDistrictInfo(){
		// Returns null unless both a name and an id other than -1 were saved.
		String name = readPreferences.getString("district_name", "");
		int id = readPreferences.getInt("district_id",-1);
		DistrictItem item = null;
		if(! "".equals(name) && -1 != id){
			item = new DistrictItem();
			item.id = id;
			item.name = name;
		}
		return item;
	}
	
	/**
	 * Same rule as getDistrictInfo, applied to the province keys.
	 */
	private DistrictItem getReginInfo(){
		String name = readPreferences.getString("regin_name", "");
		int id = readPreferences.getInt("regin_id",-1);
		
		DistrictItem item = null;
		if(! "".equals(name) && -1 != id){
			item = new DistrictItem();
			item.id = id;
			item.name = name;
		}
		return item;
	}
	
	private void notice(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	private void search() {
		if( m_districtCode == -1 ){
			String string =  "请选择区域";
			notice(string);
			return;
		}
		// A keyword made only of spaces counts as empty and is rejected below.
		m_keyWord = mKeyWord.getText().toString();
		if(m_keyWord == null || "".equalsIgnoreCase(m_keyWord.trim())){
			String string = "请输入搜索信息" ;
			notice(string);
			return;
		}
		
		//设置区域ID
		ScStatus.JniScStatusSetDistrictCode(m_districtCode);
				
		//启动搜索线程
		m_progressDialog = ProgressDialog.show(this, "", "正在搜索 ",true);
		// The district code is set and the dialog shown before the thread starts; the result comes
		// back only through handler.
		final SearchThread thread = new SearchThread();
		thread.start();
	}

	/**
	 * Created together with the activity, so handleMessage runs on the main thread and may touch
	 * views and start activities.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			ScRoadInfoArray roadsArray = (ScRoadInfoArray) msg.obj;
			int size = roadsArray.getArraySize();

			ArrayList<ScRoadInfo> resultItems = new ArrayList<ScRoadInfo>();
			for (int i = 0; i < size; i++) {
				resultItems.add(roadsArray.getRoadInfo(i));
				}

			// No road matched, so the dialog is closed and a message is shown instead of opening a
			// list.
			if (size <= 0) {
				if (m_progressDialog != null && m_progressDialog.isShowing()) {
					m_progressDialog.dismiss();
				}
				String str_no_result = "搜索结果为空，请重新输入";
				showMessageDialog(str_no_result);
			}
			else if(size == 1){
				// One road: its crossings are fetched by objRoadID on this thread; an empty answer
				// is treated like no result.
				ScRoadInfoArray mPstInfos = new ScRoadInfoArray();
				ScApi.JniScGetCrossRoadsByRoadID(resultItems.get(0).objRoadID, mPstInfos);
				if(mPstInfos.getArraySize()!=0){
					ArrayList<ScRoadInfo> resultItem = new ArrayList<ScRoadInfo>();
					for (int i = 0; i < mPstInfos.getArraySize(); i++) {
						resultItem.add(mPstInfos.getRoadInfo(i));
					}
					Intent intents = new Intent(CrossSearch.this,CrossResult_ById.class);
					Bundle b = new Bundle();
					b.putSerializable("cross_search_result_data", resultItem);
					b.putSerializable("cross_search_result_data_name", resultItems.get(0));
					intents.putExtras(b);  
					startActivity(intents);
					if (m_progressDialog != null && m_progressDialog.isShowing()) {
						m_progressDialog.dismiss();
					}
				}
				else{
					if (m_progressDialog != null && m_progressDialog.isShowing()) {
						m_progressDialog.dismiss();
					}
					String str_no_result = "搜索结果为空，请重新输入";
					showMessageDialog(str_no_result);
				}
			}
			else  {
				// Several roads: the whole list goes to CrossResult_ByName for the user to pick
				// from.
				Intent intent = new Intent(CrossSearch.this, CrossResult_ByName.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("search_result_data", resultItems);
				intent.putExtras(bundle);

				startActivity(intent);

				if (m_progressDialog != null && m_progressDialog.isShowing()) {
					m_progressDialog.dismiss();
				}

			}

		}
	};
	/**
	 * Plain message box whose single button just closes it.
	 */
	private void showMessageDialog(String messageStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageStr);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// 关闭提示框
						dialog.dismiss();

					}
				});
		builder.create().show();
	}

	/**
	 * Keeps the native name lookup off the main thread and passes its array to handler as msg.obj.
	 */
	class SearchThread extends Thread {

		@Override
		public void run() {
			super.run();
			ScRoadInfoArray pstInfos = new ScRoadInfoArray();
			ScApi.JniScGetRoadsByName(m_keyWord, pstInfos);

			// what is 0 and is not checked by handler, which reads only obj.
			Message msg = handler.obtainMessage(0, pstInfos);
			handler.sendMessage(msg);
		}

	}
}
