package com.veltebex.smartguider.search.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 灵图编码输入框，在 ltcode_search_input 布局中使用
 */
public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
