/*
 * Runs a horizontally scrolling intro built from a ScrollerPager and a PagerControl, keeping the
 * indicator in step with the scroll. onCreate records the screen size, stores false for the
 * description preference, wires the start logo and registers a scroll listener.
 * onConfigurationChanged repeats that wiring after swapping pageWidth between the two screen
 * dimensions and restores the last finished page. The static mDescriptionLogo points at the live
 * instance, and onDestroy clears it and recycles the indicator's shared bitmaps.
 */
package com.veltebex.smartguider.description;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.smartguider.R;

public class DescriptionLogo extends Activity {

	private ImageView mGifView;
	public static int FINISH = 1;
	private SharedPreferences writePreferences;
	private SharedPreferences.Editor sharedEdit;
	public static DescriptionLogo mDescriptionLogo;
	private Display display;
	private int mWidth;
	private int mHeight;
	public int pageWidth;
	private static int mCurrentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDescriptionLogo = this;
		WindowManager mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		display = mWindowManager.getDefaultDisplay();
		mWidth = display.getWidth();
		mHeight = display.getHeight();
		pageWidth = display.getWidth();
		writePreferences = getSharedPreferences("SharedPreferences-userInfo", Activity.MODE_PRIVATE);
		sharedEdit = writePreferences.edit(); 
		sharedEdit.putBoolean("SharedPreferences-description-userInfo", false);
		sharedEdit.commit();
		setContentView(R.layout.description_logo);
		mGifView = (ImageView) findViewById(R.id.Description_Item_End_LogoStart);
		mGifView.setOnClickListener(mListenr);
		
		final PagerControl control = (PagerControl) findViewById(R.id.Description_Item_Control);
		final ScrollerPager pager = (ScrollerPager) findViewById(R.id.Description_Item_Pager);
		control.setNumPages(pager.getChildCount());
		pager.addOnScrollListener(new ScrollerPager.OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
				// Total content width over indicator width: with 4 pages of 480 px and a 240 px
				// control, scale is 8, so scrollX 960 maps to indicator position 120.
				float scale = (float)(pager.getPageWidth()*pager.getChildCount())/control.getWidth();
				control.setPosition((int) (scrollX/scale));
				ScrollPage(control, scrollX);
			}

			@Override
			public void onViewScrollFinished(int currentPage) {
				mCurrentPage = currentPage;
				control.setCurrentPage(currentPage);
			}
		});
		
	}
	
	/**
	 * Last scrollX seen; a larger new value means a forward scroll, a smaller one backward, and an
	 * equal one changes nothing.
	 */
	private int OldScrollX = 0;
	private void ScrollPage(PagerControl control,int scrollX){
		// Forward scrolls pick the page from half-page and whole-page thresholds; a value exactly
		// on a boundary, such as pageWidth/2 or pageWidth, matches no branch and leaves the page
		// unchanged. The logo appears only once the scroll passes two page widths.
		if(OldScrollX < scrollX){
			if(scrollX < pageWidth/2){
				control.setCurrentPage(0);
			}else if((scrollX > pageWidth/2) && (scrollX < pageWidth)){
				control.setCurrentPage(1);
			}else if((scrollX > pageWidth) && (scrollX < (pageWidth*2))){
				control.setCurrentPage(2);
			}else if((scrollX > pageWidth*2) && (scrollX < (pageWidth*3))){
				control.setCurrentPage(3);
				mGifView.setVisibility(View.VISIBLE);
			}
		}else if(OldScrollX > scrollX){
			// Scrolling back into the third page's range hides the logo again.
			if((scrollX > pageWidth*2) && (scrollX < (pageWidth*3))){
				control.setCurrentPage(2);
				mGifView.setVisibility(View.GONE);
			}else if((scrollX > pageWidth) && (scrollX < (pageWidth*2))){
				control.setCurrentPage(1);
			}else if((scrollX > 0) && (scrollX < pageWidth)){
				control.setCurrentPage(0);
			}
		}
		OldScrollX = scrollX;
	}
	
	View.OnClickListener mListenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			intent();
		}
	};
	public void intent(){
		setResult(Activity.RESULT_FIRST_USER);
		finish();
	}
	
	/**
	 * Finishing here means any pause, even a brief one, ends the activity instead of leaving it to
	 * resume.
	 */
	protected void onPause() {
		super.onPause();
		finish();
	};
	
	protected void onDestroy() {
		super.onDestroy();
		if (mDescriptionLogo == this) {
			mDescriptionLogo = null;
		}
		// These bitmaps are static and shared by every PagerControl; a PagerControl constructed
		// later decodes them again.
		if(PagerControl.mNormalBmp!=null){
			PagerControl.mNormalBmp.recycle();
			PagerControl.mNormalBmp = null;
		}
		if(PagerControl.mSelectorBmp!=null){
			PagerControl.mSelectorBmp.recycle();
			PagerControl.mSelectorBmp = null;
		}
		System.gc();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request code FINISH closes this activity; other results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == FINISH) {
				finish();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.description_logo);
		// Swaps between the width and height measured in onCreate, so each rotation moves
		// pageWidth to the other screen dimension.
		if(pageWidth==mHeight){
			pageWidth = mWidth;
		}
		else{
			pageWidth = mHeight;
		}
		mGifView = (ImageView) findViewById(R.id.Description_Item_End_LogoStart);
		mGifView.setOnClickListener(mListenr);
		final PagerControl control = (PagerControl) findViewById(R.id.Description_Item_Control);
		final ScrollerPager pager = (ScrollerPager) findViewById(R.id.Description_Item_Pager);
		control.setNumPages(pager.getChildCount());
		pager.setCurrentPage(mCurrentPage);// 竖屏或者横屏变化的时候调用此方法定位此时变化的位置
		pager.addOnScrollListener(new ScrollerPager.OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
				float scale = (float)(pager.getPageWidth()*pager.getChildCount())/control.getWidth();
				control.setPosition((int) (scrollX/scale));
				ScrollPage(control, scrollX);
				}

			@Override
			public void onViewScrollFinished(int currentPage) {
				mCurrentPage = currentPage;
				control.setCurrentPage(currentPage);
			}
		});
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
