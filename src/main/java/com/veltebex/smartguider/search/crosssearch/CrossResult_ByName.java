/*
 * Shows the candidate roads from the search_result_data extra so the user can confirm the first
 * road of a crossing search. A tap stores the road in mScRoadInfo, shows a progress dialog and
 * starts SearchThread. SearchThread asks JniScGetCrossRoadsByRoadID for roads crossing that road
 * id and posts the filled array to handler. handler either opens CrossResult_ById with the
 * crossings and the confirmed road, or reports an empty result; in both cases it dismisses the
 * progress dialog.
 */
package com.veltebex.smartguider.search.crosssearch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScRoadInfo;
import com.veltebex.smartguider.scstructs.ScRoadInfoArray;

import java.util.ArrayList;
import java.util.List;

/*
 * 根据街道名查询，显示查询结果列表
 */

public class CrossResult_ByName extends BaseActivity {
	private TextView mTitle;
	/**
	 * Road picked by the last tap. It is written on the UI thread before SearchThread starts and
	 * read again by handler for the result extra.
	 */
	private ScRoadInfo mScRoadInfo;
	private ListView mList;
	private CrossResultAdapter mAdapter;
	private List<ScRoadInfo> mData;
	private ProgressDialog m_progressDialog;

	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view,
				int position, long id) {
			mScRoadInfo = mData.get(position);
			m_progressDialog = ProgressDialog.show(CrossResult_ByName.this, "",
					"正在搜索 ", true);
		
			new SearchThread().start();
		}
	};

	class SearchThread extends Thread {

		@Override
		public void run() {
			super.run();
			// The crossing lookup runs on this thread; handleMessage only shows the result on
			// the thread that owns the handler.
			ScRoadInfo info = mScRoadInfo;
			ScRoadInfoArray mPstInfos = new ScRoadInfoArray();
			ScApi.JniScGetCrossRoadsByRoadID(info.objRoadID, mPstInfos);
			Message msg = handler.obtainMessage(0, mPstInfos);
			handler.sendMessage(msg);

		}
	}

	/**
	 * Created in a field initializer without a Looper argument, so it binds to the thread that
	 * constructs the activity, and handleMessage runs there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ScRoadInfoArray mPstInfos = (ScRoadInfoArray) msg.obj;
			int size = mPstInfos.getArraySize();
			 if (size > 0) {
				// The crossings go into an ArrayList, which the bundle stores with putSerializable
				// and CrossResult_ById reads back as an ArrayList.
				ArrayList<ScRoadInfo> resultItems  = new ArrayList<ScRoadInfo>();
				for (int i = 0; i < size; i++) {
					resultItems.add(mPstInfos.getRoadInfo(i));
				}
				Intent intent = new Intent(CrossResult_ByName.this, CrossResult_ById.class);
				Bundle b = new Bundle();
				b.putSerializable("cross_search_result_data", resultItems);
				b.putSerializable("cross_search_result_data_name", mScRoadInfo);
				intent.putExtras(b);
				CrossResult_ByName.this.startActivity(intent);
				// The dialog is dismissed after the next screen is started; the null and isShowing
				// checks skip a dialog that is already gone.
				if(m_progressDialog!=null&&m_progressDialog.isShowing()){
					m_progressDialog.dismiss();
				}
			} else {
				if(m_progressDialog!=null&&m_progressDialog.isShowing()){
					m_progressDialog.dismiss();
				}
				showMessageDialog("搜索结果为空，请重新输入");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crossresult);

		mTitle = (TextView) findViewById(R.id.Cross_title);
		// mData is still null at this point; initData later passes the list to the adapter through
		// setData.
		mAdapter = new CrossResultAdapter(this, mData);
		mData = (List<ScRoadInfo>) getIntent().getSerializableExtra(
				"search_result_data"); 

		initComponents();

		mTitle.setText("请确认第一条道路");
	}

	private void initComponents() {
		initData();
		mList = (ListView) findViewById(R.id.Cross_List);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(mListOnItemClick);
	}

	private void initData() {
		mAdapter.setData(mData);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示信息对话框
	 */
	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CrossResult_ByName.this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
