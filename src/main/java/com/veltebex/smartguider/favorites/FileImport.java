/*
 * Lets the user pick files from an SD card folder and import their points into the native store
 * reached through ScApi, either the address book or the electronic-eye store, chosen by the
 * integer extra "key-import_type". onCreate lists the folder's files, a tap on a row toggles that
 * row's flag, and the import button runs the imports on a worker thread while a progress dialog is
 * shown. After the selected files are processed, importThread copies the saved list to
 * MainFrameFunction and posts CLOSE_PROGRESS, and the handler builds the result toast from mType,
 * startCount and nMaxCnt and then finishes the activity.
 */
package com.veltebex.smartguider.favorites;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScImportCount;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.SdcardImportFile;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地导入目录选择
 * @ClassName FileImport
 */
public class FileImport extends BaseActivity {

    // List数据源
	private List<Map<String, String>> mData;
	private ListView mList;
	private TextView mTitle;
	private Button importBtn;

	private String mDlgTitle;
	
	//选择状态
	private List<Boolean> mCheckBoxState;
    
    /**
     * Outcome codes kept in mType. Each processed file overwrites it, so the last file handled
     * decides the toast, and with nothing selected it keeps its initial 0, which is SUCCESS_USALL.
     */
    private static final int SUCCESS_USALL = 0;// 导入成功（导不满）
    private static final int FAILURE_OTHER = 1;// 部分导入，已达上限
    private static final int FAILURE_FAIL = 2;// 导入失败，未导入
    private int mType; 
    
    private ProgressDialog mProgressDialog;
    
    private ArrayList<SdcardImportFile> importNameArray;
    
	private FileImportAdapter mAdapter;
	
	/**
	 * Import kind read from the intent: 2 uses the MyPoi folder and the address book calls, 3 uses
	 * the MyEye folder and the eye calls.
	 */
	private int mFlg;
	
	//提示信息
	private TextView nullTextView;
	private TextView devTextView;
	
	private ScPoiInfo10AddrItemArray mScPoiInfo10AddrItemArray;
	
	/**
	 * Only CLOSE_PROGRESS is sent to mHandler; IMPORT_FAVORITE and IMPORT_EYE are values of mState
	 * that tell importThread which store to copy.
	 */
	private final int CLOSE_PROGRESS = 0;
	private final int IMPORT_FAVORITE = 1;
	private final int IMPORT_EYE = 2;
	
	/**
	 * The worker sets this before importThread starts, and it is reset to -1 after the copy; with
	 * -1 the switch copies nothing and the array stays empty.
	 */
	private int mState = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  		requestWindowFeature(Window.FEATURE_NO_TITLE);
  		
		setContentView(R.layout.file_import);
		
		mScPoiInfo10AddrItemArray = new ScPoiInfo10AddrItemArray();
		
		mTitle = (TextView)findViewById(R.id.File_Import_TextView);
		
		//初始化提示信息
		nullTextView = (TextView)findViewById(R.id.File_null_text);
		nullTextView.setVisibility(View.GONE);
		devTextView = (TextView)findViewById(R.id.File_Middle_Dev);
		devTextView.setVisibility(View.GONE);
		//数据读取
		importNameArray = new ArrayList<SdcardImportFile>();
		mCheckBoxState = new ArrayList<Boolean>();

    	importNameArray.clear();
    	//传到页面判断
    	Bundle b = getIntent().getExtras();
    	mFlg = b.getInt("key-import_type");
    	if(mFlg == 2){
    		// Tools.readFile fills and returns the list, and its result replaces importNameArray;
    		// an empty result shows both hint texts.
    		importNameArray = Tools.readFile(Resource.SDCardRoot_MyPoi,importNameArray);
    		mTitle.setText("导入收藏夹");
    		if(importNameArray.size()==0){
    			nullTextView.setVisibility(View.VISIBLE);
    			devTextView.setVisibility(View.VISIBLE);
    		}
    	}
    	else if(mFlg == 3){
    		importNameArray = Tools.readFile(Resource.SDCardRoot_MyEye,importNameArray);
    		mTitle.setText("导入电子眼");
    		if(importNameArray.size()==0){
    			nullTextView.setVisibility(View.VISIBLE);
    			devTextView.setVisibility(View.VISIBLE);
    		}
    	}

    	// One unchecked flag per file, so mCheckBoxState, mData and importNameArray share indexes
    	// and list position i maps to file i.
    	for(int i=0; i<importNameArray.size(); i++){
			mCheckBoxState.add(false);
		}
		
    	//准备数据

        mData = new ArrayList<Map<String, String>>();
        importBtn = (Button)findViewById(R.id.File_Import_Button);
        mList = (ListView)findViewById(R.id.File_Import_List);

        //导入数据
        initData();
        
        mAdapter = new FileImportAdapter(this, mData,mCheckBoxState);
        mList.setAdapter(mAdapter);

        mList.setOnItemClickListener(mListOnItemClick);
        importBtn.setOnClickListener(mButtonListenr);
        
	}
	
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener(){
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			
			// Each tap flips the row's flag, so a second tap deselects it; notifyDataSetChanged
			// redraws the rows from the shared flag list.
			mAdapter.setSelectItem(position);

			//设置选中状态
			if(mCheckBoxState.get(position)){
				mCheckBoxState.set(position, false);
			}else{
				mCheckBoxState.set(position, true);
			}

			mAdapter.notifyDataSetChanged();
		}
		
	};
	
    private int nImpCnt = 0;// 导入的点个数
    private int nCnt = 0;// 已有点个数
    private int nMaxCnt = 0;// 最大可保存个数
	
	private String strPath = null;
	
	/**
	 * Store count before the first file, which DialogResult uses to work out how many points this
	 * run added.
	 */
	private int startCount = 0;
	
	View.OnClickListener mButtonListenr = new View.OnClickListener(){

		@Override
		public void onClick(View v) {

			if(mFlg == 2){
				mProgressDialog = ProgressDialog.show(FileImport.this, "", "收藏夹导入中...");
			}
			else if(mFlg == 3){
				mProgressDialog = ProgressDialog.show(FileImport.this, "", "电子眼导入中...");
			}

			// The ScApi calls run off the UI thread; nCnt, nMaxCnt and mType are written here and
			// read later by the handler on the UI thread.
			new Thread() {
			@Override
			public void run() {
			if(mFlg == 2){
				
				mState = IMPORT_FAVORITE;
				
				nMaxCnt = ScApi.JniScAddrBookGetMaxCount();
				nCnt = ScApi.JniScAddrBookGetAddrCount();
				
				startCount = nCnt;
				
				for(int i=0; i<mCheckBoxState.size(); i++){
					if(mCheckBoxState.get(i)){
						strPath = Resource.SDCardRoot_MyPoi + "/"
								+ mData.get(i)
										.get("key-favorites-title");
						nImpCnt = ScApi
								.JniScAddrBookGetAddrImpCount(strPath);
						// The count is read again for each file because the previous file's input
						// may have changed it.
						nCnt = ScApi.JniScAddrBookGetAddrCount();
						
						// Once the store is full, the remaining selected files are not processed.
						if (nCnt >= nMaxCnt) {
							mType = FAILURE_FAIL;
							break;
						}
						else {
							// Because the test is >=, a file that exactly fills the store also
							// counts as partial. For example, nMaxCnt 100, nCnt 95 and nImpCnt 10
							// give nOrd 5, so nRealCount 5 is passed with nImportCount 10 and
							// mType becomes FAILURE_OTHER. If the store is then full, the next
							// selected file takes the branch above.
							if (nCnt + nImpCnt >= nMaxCnt) {
								int nOrd = nMaxCnt - nCnt;
								ScImportCount stCnt = new ScImportCount();
								stCnt.nImportCount = nImpCnt;
								stCnt.nRealCount = nOrd;
								ScApi.JniScAddrBookInputAddrs(strPath, stCnt);
								ScApi.JniScAddrBookSaveAddr();
								mType = FAILURE_OTHER;
							} else {

								ScImportCount stCnt = new ScImportCount();
								stCnt.nImportCount = nImpCnt;
								stCnt.nRealCount = nImpCnt;
								ScApi.JniScAddrBookInputAddrs(strPath, stCnt);
								ScApi.JniScAddrBookSaveAddr();
								mType = SUCCESS_USALL;
							}
						}
					}
				}
				
			}
			else if(mFlg == 3){
				
				mState = IMPORT_EYE;
				
				nMaxCnt = ScApi.JniScCustomizeEyeGetMaxCount();
				nCnt = ScApi.JniScCustomizeEyeGetEyeCount();
				
				startCount = nCnt;
				
				for(int i=0; i<mCheckBoxState.size(); i++){
					if(mCheckBoxState.get(i)){
						strPath = Resource.SDCardRoot_MyEye + "/"
								+ mData.get(i)
										.get("key-favorites-title");
						nImpCnt = ScApi
								.JniScCustomzieEyeGetImpCount(strPath);
						nCnt = ScApi.JniScCustomizeEyeGetEyeCount();
						if (nCnt >= nMaxCnt) {
							mType = FAILURE_FAIL;
							break;
						}
						else {
							// Same limit rule as the address book branch, here using the eye
							// store's counts and calls.
							if (nCnt + nImpCnt >= nMaxCnt) {
								int nOrd = nMaxCnt - nCnt;
								ScImportCount stCnt = new ScImportCount();
								stCnt.nImportCount = nImpCnt;
								stCnt.nRealCount = nOrd;
								ScApi.JniScCustomizeEyeInputEye(strPath, stCnt);
								ScApi.JniScCustomizeEyeSaveEye();
								mType = FAILURE_OTHER;
							} else {

								ScImportCount stCnt = new ScImportCount();
								stCnt.nImportCount = nImpCnt;
								stCnt.nRealCount = nImpCnt;
								ScApi.JniScCustomizeEyeInputEye(strPath, stCnt);
								ScApi.JniScCustomizeEyeSaveEye();
								mType = SUCCESS_USALL;
							}
						}
					}
				}
				
			}

			// The imports above run on a background thread while the dialog is shown. The thread only
			// copies the saved list into the shared array, then posts CLOSE_PROGRESS so the toast
			// and finish run back on the UI thread.
			new importThread().start();
			}
			}.start();
			
			// This runs right after the worker starts, so the result is set before the import
			// finishes.
			FileImport.this.setResult(RESULT_OK);
		}
	};
	
    /**
     * Builds one row map per file, holding the name under key-favorites-title and the formatted
     * file time; the click handler later joins that name to the folder path. Clearing first keeps
     * a repeated call from duplicating rows.
     */
    private void initData() {

        if(mData.size()>0){
        	mData.clear();
        }

        for (int i = 0; i < importNameArray.size(); i++) {
        	Map<String, String> item = new HashMap<String, String>();
        	item.put("key-favorites-title", importNameArray.get(i).getFileName());
        	item.put("key-favorites-time", Tools.GetStringFromLong(importNameArray.get(i).getFileTime()));
            mData.add(item); 
        }
    }

    /**
     * Picks the toast text for the outcome, then closes the activity. On success it reports the
     * live count minus startCount, so 40 before and 52 after gives 12. The two limit cases report
     * nMaxCnt minus startCount.
     */
    public void DialogResult(int type){
    	if(mFlg == 2){
    		if (type == SUCCESS_USALL) {
    			int count = ScApi.JniScAddrBookGetAddrCount();
    			mDlgTitle = "成功导入" + (count-startCount) + "个兴趣点";
    		}

    		else if (type == FAILURE_OTHER) {
    			mDlgTitle = "成功导入" + (nMaxCnt-startCount) + "个兴趣点，已达到上限"
    					+ nMaxCnt + "个";
    		}
    		else if(type == FAILURE_FAIL){
    			mDlgTitle = "成功导入" + (nMaxCnt-startCount) + "个兴趣点，已达到上限"
    					+ nMaxCnt + "个";
    		}
    	}
    	else if(mFlg == 3){
    		if (type == SUCCESS_USALL) {
    			int count = ScApi.JniScCustomizeEyeGetEyeCount();
    			mDlgTitle = "成功导入" + (count-startCount) + "个电子眼";
    		}

    		else if (type == FAILURE_OTHER) {
    			mDlgTitle = "成功导入" + (nMaxCnt-startCount) + "个电子眼，已达到上限"
    					+ nMaxCnt + "个";
    		}
    		else if(type == FAILURE_FAIL){
    			mDlgTitle = "成功导入" + (nMaxCnt-startCount) + "个电子眼，已达到上限"
    					+ nMaxCnt + "个";
    		}
    	}

		Tools.createToast(this, mDlgTitle).show();
    	this.finish();
    
    }
    
    class importThread extends Thread {

		@Override
		public void run() {
			
			// Empties the shared array before the copy from the chosen store fills it.
			if (mScPoiInfo10AddrItemArray != null) {
				mScPoiInfo10AddrItemArray.cleanAllItem();
			}

			switch (mState) {

			case IMPORT_FAVORITE:
				ScApi
						.JniScAddrBookGetAddrsCopy(mScPoiInfo10AddrItemArray);
				break;

			case IMPORT_EYE:
				ScApi
						.JniScCustomizeEyeGetEyeCopy(mScPoiInfo10AddrItemArray);
				break;

			}

			// The array is handed to MainFrameFunction before the message is posted, so the
			// handler always runs after it is set.
			MainFrameFunction
					.setScPoiInfo10AddrItemArray(mScPoiInfo10AddrItemArray);
			mHandler.sendEmptyMessage(CLOSE_PROGRESS);
			mState = -1;
		}

	}
    
    /**
     * Created during field setup on the UI thread, so its messages are handled on that thread,
     * where the toast, dialog and finish calls run.
     */
    private Handler mHandler = new Handler(){
    	
		@Override
    	public void handleMessage(Message msg){
			switch (msg.what) {
			case CLOSE_PROGRESS:
				
				DialogResult(mType);
				
				// The null and isShowing check covers the case where no dialog was created because
				// mFlg was neither 2 nor 3.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

				break;

			}
			super.handleMessage(msg);
		}
	};
}
