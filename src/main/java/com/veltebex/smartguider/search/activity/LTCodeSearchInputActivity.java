/*
 * Builds a dialog where the user enters a location code as three four-digit groups in three linked
 * edit fields, or pastes one from the clipboard, then turns it into a map point and opens a result
 * screen for it. The constructor inflates the dialog and wires every listener through initView.
 * The search button's handler uses m_imm, which only show assigns, so show must run before a
 * search. The three TextWatchers cap each field at four characters, carry an overflowing character
 * into the next empty field and move focus forward or back. The paste button, shown after a long
 * press, fills mLtCodeStr and sets mState, which updata and updataUI read to refill the fields.
 */
package com.veltebex.smartguider.search.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.search.MainSearch;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class LTCodeSearchInputActivity{
	
	private MyEditText text;
	private MyEditText text2;
	private MyEditText text3;
	private Button search;
	private InputMethodManager m_imm;
	private Context context;
	private static final int LTCODE_LENGTH = 14;
	public View m_dialogView;
	private Dialog m_dialog;
	private Button mCopy;
	/**
	 * True only after the latest paste produced a code with three groups; it guards every read of
	 * mLtCodeStr.
	 */
	private boolean mState;
	private List<String> mLtCodeStr;
	public LTCodeSearchInputActivity(Context con){
		context = con;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View title = View.inflate(con, R.layout.systemdialog_adapter_title, null);
        final TextView tv_Title = (TextView) title.findViewById(R.id.System_Dialog_Adapter_Title);
        tv_Title.setText("灵图编码");
        builder.setCustomTitle(title);
        m_dialogView = View.inflate(con, R.layout.ltcode_search_input, null);
        builder.setView(m_dialogView);
        m_dialog = builder.create();
        initView();
	}
	
	/**
	 * When the last paste succeeded, rewrites the three fields from mLtCodeStr and puts the caret
	 * after the first group; otherwise it does nothing.
	 */
	public void updata(){
		if(mState){
			text.setText(mLtCodeStr.get(0));
			text.setSelection(mLtCodeStr.get(0).length());
			text2.setText(mLtCodeStr.get(1));
			text3.setText(mLtCodeStr.get(2));
		}
	}

	public void show() {
		m_dialog.show();
		// 显示输入法
		m_imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		m_imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);		
	}

	private void initView(){
		mCopy = (Button) m_dialogView.findViewById(R.id.ltcode_search_copy_ltcode_btn);
		mCopy.setVisibility(View.GONE);
		search = (Button) m_dialogView.findViewById(R.id.ltcode_search_input_ltcode_btn);
		text = (MyEditText) m_dialogView.findViewById(R.id.ltcode_search_input_ltcode_etx);
		text2 = (MyEditText) m_dialogView.findViewById(R.id.ltcode_search_input_ltcode_etx_2);
		text3 = (MyEditText) m_dialogView.findViewById(R.id.ltcode_search_input_ltcode_etx_3);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 输入法隐藏
				m_imm.hideSoftInputFromWindow(m_dialogView.getWindowToken(), 0);
				// Joins the groups with dashes, so "1234", "5678" and "9012" become
				// "1234-5678-9012", the form searchPOIByLTCode checks.
				String ltcodeStr = text.getText().toString() + "-" + text2.getText().toString() + "-" + text3.getText().toString();
				searchPOIByLTCode(ltcodeStr);
				m_dialog.dismiss();
			}
		});
		mCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Lcode = null;
				String clipStr = "";
				ClipboardManager clipboard = (ClipboardManager)MainSearch.mMainSearch.getSystemService(Context.CLIPBOARD_SERVICE);
				if(clipboard != null && clipboard.getText() != null)
					clipStr = clipboard.getText().toString();
				// A longer string must have at least three dash-separated parts, with the first
				// and third at least four characters long. For example, "ab1234-5678-9012cd" keeps
				// the last four of "ab1234" and the first four of "9012cd" and gives
				// "1234-5678-9012". The middle part is taken whole.
				if(clipStr.length() > 14){
					List<String> LtCodeStr = new ArrayList<String>();
					String a[] = clipStr.split("-");
					if(a.length > 2 && a[0].length() >= 4 && a[2].length() >= 4){
						for(String b : a){
							LtCodeStr.add(b);
						}
						String code0 = LtCodeStr.get(0);
						String code0tocode = code0.substring(code0.length() - 4, code0.length());
						String code1 = LtCodeStr.get(1);
						String code2 = LtCodeStr.get(2);
						String code2tocode = code2.substring(0,4);
						Lcode = new StringBuilder(String.valueOf(code0tocode)).append("-").append(code1).append("-").append(code2tocode).toString();
						mState = true;
					}else{
						mState = false;
					}
				}else if(clipStr.length() == 14){
					if("-".equals(clipStr.substring(4, 5)) && "-".equals(clipStr.substring(9, 10)) && "-".equals(clipStr.substring(clipStr.length() - 5, clipStr.length() - 4))){
						Lcode = clipStr;	
						mState = true;
					}else{
						mState = false;
					}
				}else if(clipStr.length() < 14){
					mState = false;
				}
				// Lcode always holds at least three dash groups when mState is true, so the three
				// get calls cannot run past the list.
				if(mState){
					mLtCodeStr = new ArrayList<String>();
					String a[] = Lcode.split("-");
					for(String b : a){
						mLtCodeStr.add(b);
					}
					text.setText(mLtCodeStr.get(0));
					text.setSelection(mLtCodeStr.get(0).length());
					text2.setText(mLtCodeStr.get(1));
					text3.setText(mLtCodeStr.get(2));
				}else{
					Tools.createAlertDialog("提示", "已复制内容有误，请重新选择！", "确定", MainSearch.mMainSearch).show();
				}
				// The paste button is hidden again whether or not the paste worked.
				mCopy.setVisibility(View.GONE);
			}
		});
		initTextListener();
	}
	public void updataUI(){
		if(mState){
			text.setText(mLtCodeStr.get(0));
			text.setSelection(mLtCodeStr.get(0).length());
			text2.setText(mLtCodeStr.get(1));
			text3.setText(mLtCodeStr.get(2));
		}
	}
	private void initTextListener(){
		
		text.addTextChangedListener(textWatcher);
		// Each field moves its caret to the end when focus changes, so typing always appends.
		text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int selection = text.getText().toString().length();
				text.setSelection(selection);
			}
		});
		
		text2.addTextChangedListener(textWatcher2);
		text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int selection = text2.getText().toString().length();
				text2.setSelection(selection);
			}
		});
		text3.addTextChangedListener(textWatcher3);
		text3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int selection = text3.getText().toString().length();
				text3.setSelection(selection);
			}
		});
		// A long press on any field reveals the paste button. Returning false lets the field's own
		// long-click handling still run.
		text.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mCopy.setVisibility(View.VISIBLE);
				return false;
			}
		});
		text2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mCopy.setVisibility(View.VISIBLE);
				return false;
			}
		});
		text3.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mCopy.setVisibility(View.VISIBLE);
				return false;
			}
		});
	}
	
	/**
	 * beforeTextChanged saves the old text. If an edit makes the field longer than four
	 * characters, afterTextChanged puts the saved text back. That nested change has four
	 * characters or fewer, so it does not loop. If text2 is empty, it receives the new text's
	 * fifth character. For example, typing "5" after "1234" keeps "1234", puts "5" in text2 and
	 * focuses text2.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		private String input = "";
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			input = (s == null) ? "" : s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 4) {
				text.setText(input);
				String temp = text2.getText().toString();
				if(temp == null || "".equals(temp.trim())){
					String str = s.toString();
					text2.setText(new StringBuilder(String.valueOf(str.charAt(4))).toString());
				}
				text2.requestFocus();
			}
		}
	};

	private TextWatcher textWatcher2 = new TextWatcher() {
		private String input = "";
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			input = (s == null) ? "" : s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 4) {
				text2.setText(input);
				String temp = text3.getText().toString();
				if(temp == null || "".equals(temp.trim())){
					String str = s.toString();
					text3.setText(new StringBuilder(String.valueOf(str.charAt(4))).toString());
				}
				text3.requestFocus();
			}else if(s.toString().length() == 0){
				text.requestFocus();
			}
		}
	};

	private TextWatcher textWatcher3 = new TextWatcher() {
		private String input = "";
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			input = (s == null) ? "" : s.toString();
		}

		// The last field has no next field, so overflow only restores the saved text and puts the
		// caret at its end.
		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 4) {
				int selection = input.toString().length();
				text3.setText(input);
				text3.setSelection(selection);
			}else if(s.toString().length() == 0){
				text2.requestFocus();
			}
		}
	};
	
	private void searchPOIByLTCode(String ltcode){
		// 编码格式: dddd-dddd-dddd
		if(!ltcode.matches("[0-9]{4}\\-[0-9]{4}\\-[0-9]{4}")){
			alertError("输入的编码错误，请重新输入.");
		}else{
			SMG_Point point = new SMG_Point();
			// The native call fills point in place, and that point is then used for the district
			// and place lookups.
			ScApi.JniSCLTCode2Coord(ltcode, point);
			int code = ScApi.JniScGetDistrictCode(point);
			// A district code of 0 is reported as outside the map, and no screen is opened.
			if(code == 0){
				alertError("该编码超出地图范围");
			}
			else{
				
				Intent intent = new Intent(context, SearchResulttoMap.class);
				ScPlaceItem item = new ScPlaceItem();
				ScApi.JniScGetPlaceByPos(point, item);
				// The decoded point is set on the item after the place lookup, so the result
				// screen centres on the exact code location.
				item.pt = point;
				SMG_Point vehicle = new SMG_Point();
				ScApi.JniScGetVehiclePos(vehicle);
				item.distance = (int)MainFrameFunction.FastCalcDis(vehicle.m_lLongitude, vehicle.m_lLatitude, point.m_lLongitude, point.m_lLatitude);
				Bundle b = new Bundle();
				// The result screen reads the item from the extras under the key
				// "search_result_data".
				b.putSerializable("search_result_data", item);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Shows a modal error with one confirm button that only dismisses it; the code dialog is not
	 * reopened.
	 */
	private void alertError(String errorMessage){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("错误提示");
		builder.setMessage(errorMessage);
		builder.setPositiveButton("确定",new Dialog.OnClickListener(){
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
			
		});
		Dialog dialog= builder.create();
		dialog.show();
	}
}
