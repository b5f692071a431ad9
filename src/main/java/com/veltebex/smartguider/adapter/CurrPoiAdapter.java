package com.veltebex.smartguider.adapter;

import android.widget.BaseAdapter;

/**
 * 当前点操作列表的adapter。SmartGuider只用它作字段类型，没有代码创建它。
 */
public abstract class CurrPoiAdapter extends BaseAdapter {
}
