/*
 * Shows a four-page swipeable introduction in a ViewPager, with a row of dots that follows the
 * selected page; the last page holds a start logo. onCreate first stores false for the description
 * preference, then init builds the pages and dots, and only then does the pager get its adapter
 * and listener. Tapping the logo ends the activity with RESULT_FIRST_USER, while the back key sets
 * RESULT_CANCELED before the default back handling.
 */
package com.veltebex.smartguider.description;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;

import java.util.ArrayList;

public class Description extends BaseActivity {
	
	private ViewPager viewPager;
	private ArrayList<View> list;
	public DescriptionAdapter mMyAdapter;
	private ViewGroup main,group;
	private TextView textView, textViews[];
	private View mStartItem, mSecondItem, mThirdItem, mEndItem;
	private ImageView logo_start;
	
	private SharedPreferences writePreferences;
	private SharedPreferences.Editor sharedEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		writePreferences = getSharedPreferences("SharedPreferences-userInfo",
		        Activity.MODE_PRIVATE);
		// commit writes the flag synchronously, before any UI is built.
		sharedEdit = writePreferences.edit(); 
		sharedEdit.putBoolean("SharedPreferences-description-userInfo", false);
		sharedEdit.commit();
		// init must come first because it creates main, list and viewPager, which the next lines
		// use and would otherwise find null.
		init(); 
		 
		setContentView(main);
		mMyAdapter = new DescriptionAdapter(list);
		viewPager.setAdapter(mMyAdapter);
		viewPager.setOnPageChangeListener(new MyListener()); 
	 	
	}
	
	
	private void init() {
		LayoutInflater inflater = getLayoutInflater();
		list = new ArrayList<View>();
		mStartItem = View.inflate(this, R.layout.description_item, null);
		list.add(mStartItem);
		mSecondItem = View.inflate(this, R.layout.description_item, null);
		mSecondItem.setBackgroundResource(R.drawable.whatsnew_01);
		list.add(mSecondItem);
		mThirdItem = View.inflate(this, R.layout.description_item, null);
		mThirdItem.setBackgroundResource(R.drawable.whatsnew_02);
		list.add(mThirdItem);
		mEndItem = View.inflate(this, R.layout.description_item_end, null);
		logo_start = (ImageView) mEndItem.findViewById(R.id.Description_Item_End_LogoStart);
		logo_start.setOnClickListener(mTextViewListenr);
		list.add(mEndItem);
		// One dot per page, sized from list, so adding a page to list also adds a dot.
		textViews = new TextView[list.size()];
		
		main = (ViewGroup) inflater.inflate(R.layout.description, null);
		group = (ViewGroup) main.findViewById(R.id.Description_viewGroup);
		viewPager = (ViewPager) main.findViewById(R.id.Description_viewPager);
		for (int i = 0; i < list.size(); i++) {
			textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(30,30));
			textView.setPadding(0, 0,2, 0); 
			textViews[i] = textView;
			
			// The first dot starts selected to match the pager's initial page 0.
			if (i == 0) {
				textViews[i].setBackgroundResource(R.drawable.radio_sel);
			} else {
				textViews[i].setBackgroundResource(R.drawable.radio);
			}
			group.addView(textViews[i]); 
		}
		
	}


	class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			 
		}

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < textViews.length; i++) {
				// The selected dot is set on every pass and every other dot is cleared, so exactly
				// one shows radio_sel; for example, selecting page 2 of 4 leaves dots 0, 1 and 3
				// as radio.
				textViews[arg0].setBackgroundResource(R.drawable.radio_sel);
				if (arg0 != i) {
					textViews[i].setBackgroundResource(R.drawable.radio);
				}
			}
		}

	}
	
	View.OnClickListener mTextViewListenr = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			intent();
		}
	};
	
	public void intent(){
		setResult(Activity.RESULT_FIRST_USER);
		finish();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(Activity.RESULT_CANCELED);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
