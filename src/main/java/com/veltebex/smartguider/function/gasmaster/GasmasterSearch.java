/*
 * Presents a gas-station search form as a seven-row list and sends the chosen filters to an HTTP
 * server. The choices live in a serialized object that is saved as a Base64 string in
 * SharedPreferences and re-read each time the rows are rebuilt. Tapping a row opens a radio or
 * checkbox dialog seeded from that object, and upData later saves the choices and refreshes the
 * list. The search button turns the choices, the map center point and the typed keyword into a
 * request path, then starts a worker thread that fetches, gunzips and parses the reply while a
 * progress dialog shows. The thread reports back through mHandler, which opens the result screen
 * or shows an error; pressing back on the progress dialog clears the thread's flag in
 * m_threadFlags so its result is dropped.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.NetConnection;
import com.veltebex.smartguider.application.NetUtil;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.tools.Resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;

public class GasmasterSearch extends BaseActivity {

	private ListView mListView;
	private GasmasterAdapter gasmasterAdapter;
	public static GasmasterSearch instance = null;
	private ArrayList<Map<String, Object>> mListItemData;
	public ArrayList<GasView> info;
	/**
	 * Current search choices; initData replaces it with the copy read from preferences, so it only
	 * keeps edits that went through writeHistory first.
	 */
	public gasInfo mInfo;
	private SharedPreferences mPreferences;

	/**
	 * Passed to GasSearchRadioDlg to tell it which single-choice option it edits.
	 */
	public static final int SEARCH_RANGE = 0;
	public static final int SEARCH_TAB = 1;
	public static final int SEARCH_DISCOUNT = 2;
	/**
	 * These values equal the list positions that initData creates, in the same order, so the click
	 * switch depends on that order staying unchanged.
	 */
	public static final int SMG_SEARCH_RANGE = 0;
	public static final int SMG_SEARCH_TAB = 1;
	public static final int SMG_SEARCH_DISCOUNT = 2;
	public static final int SMG_SEARCH_COMPANY = 3;
	public static final int SMG_SEARCH_TYPE = 4;
	public static final int SMG_SEARCH_CARD = 5;
	public static final int SMG_SEARCH_OTHER = 6;

	public static GasSearchRadioDlg gasSearchDlg;
	public static GasCheckBoxDialog mBoxDialog;
	private String mGasData[];
	private int mGasIcon[];
	private ArrayList<Integer> mSelectArray;
	private EditText ediKey;
	private Button btnGasSearch;
	private DisplayMetrics dm;
	private final int port_btnWidth = 200;
	private final int land_btnWidth = 300;
	private int port_Width = 0;
	private int land_Width = 0;

	public static GasSearchCheckDialog gasSearchCheckDlg;

	/**
	 * Bundle key under which the parsed station list is handed to GasmasterResultTab.
	 */
	public static final String KEY_GASVIEW = "gas_view";
	public static final int OSE_OK = 0;
	public static final int OUTTIME = 10000;// 定义网络连接超时
	/**
	 * Result codes returned by searching and sent as Message.what to mHandler.
	 */
	private final int GAS_NET_ERROR = 0;
	private final int GAS_SUCESS = 1;
	private final int GAS_SEARCH_FAIL = 2;

	public static final String header = "Accept: text/*\r\n"
			+ "Accept-Charset: utf-8\r\n" + "contentType: utf-8\r\n"
			+ "Content-Type: application/x-www-form-urlencoded\r\n"
			+ "User-Agent: MechaMozilla\r\n" + "\r\n";
	public byte requsetData[];
	public String doGetResult = null;
	private String gasDlgTitle;

	private Thread mThread;
	/**
	 * Maps each search thread to whether its result is still wanted: true when it starts, false
	 * after back is pressed on the progress dialog, removed when the thread ends.
	 */
	private Hashtable<Thread, Boolean> m_threadFlags = new Hashtable<Thread, Boolean>();

	public int mDefSelect;// 默认选项
	private ProgressDialog mProgressDialog;

	public NetConnection connection;

	// 网络请求地址
	private String svr = "/ok169/gassvr?";
	/**
	 * Each query fragment below holds either "" or a complete "&name=value" piece, so they can be
	 * concatenated in any combination after svr, which ends in '?'.
	 */
	private String area;
	private String words = "";
	private String radius = "";
	private String pagecap = "&pagecap=0";
	private String ver = "&ver=0.1";
	private String cprs = "&cprs=gzip";
	private String sort = "&sort=1";
	private String gastype = "";
	private String[] tempGasType;
	private String discount = "";
	private String brand = "";
	private String cpytype = "";
	private String cardStr = "";
	private String otherStr = "";
	private String stype = "";

	private SMG_Point centerPoint;

	private String objectName = "";
	/**
	 * Set to the chosen fuel-grade label on each search; static so other screens can read it.
	 */
	public static String selectGasType = "";
	public static final String serverName = "gasinfo.example";
	public static final int hostPort = 8080;

	/**
	 * Caps the keyword at 32 characters by restoring the text from before the edit and putting the
	 * cursor back where that edit started.
	 */
	private TextWatcher keyWordWatcher = new TextWatcher() {
		// 用来临时存放用户输入的字符
		private CharSequence temp = "";
		// 用来记录光标起始位置
		private int startInput;
		// 是否输入异常
		private boolean error = false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 如果上次输入异常，则不更新光标位置
			if (!error) {
				// The start of the edit that is about to happen, reused to place the cursor if the
				// edit gets rejected.
				startInput = start;
			} else {
				// The setText in afterTextChanged passes through here again; skipping the update
				// keeps the cursor position of the rejected edit, and the flag is cleared for the
				// next edit.
				error = false;
			}
			temp = s == null ? "" : s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 如果超过32个字符长度的异常处理
			if (s.toString().length() > 32) {
				// Example: 32 characters with the cursor at 10 and one more typed gives length 33,
				// so temp (the old 32 characters) is restored and the cursor returns to 10; the
				// restore itself triggers afterTextChanged again with length 32, which does
				// nothing.
				error = true;
				ShowMessageDialog("最多输入32个字符");
				ediKey.setText(temp);
				// 当前的光标位置
				ediKey.setSelection(startInput);
			}
		}
	};

	/**
	 * Shared scratch buffer filled by the four init*StrData methods; each call clears it, so its
	 * text must be read before the next call.
	 */
	private StringBuffer mChrckBoxData = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gas_search);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The static instance and the static dialog fields let other classes reach the current
		// screen. They are overwritten each time this activity is created, and the instance is
		// cleared when it is destroyed.
		instance = this;
		// A fresh object comes first so that, if readHistory cannot read a saved one, initData
		// still has defaults to show.
		mInfo = new gasInfo();
		// Must be set before initData, which reads the saved choices through it.
		mPreferences = getSharedPreferences("SharedPreferences-userInfo",
				MODE_PRIVATE);
		mListView = (ListView) findViewById(R.id.gas_search_list);
		mListView.setFocusable(false);
		mListItemData = new ArrayList<Map<String, Object>>();
		// Rows are built before the adapter is created so the first draw already shows the saved
		// choices.
		initData();
		gasmasterAdapter = new GasmasterAdapter(this, mListItemData, null);
		mListView.setAdapter(gasmasterAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		btnGasSearch = (Button) findViewById(R.id.gas_search_ok);
		btnGasSearch.setOnClickListener(mClickListener);

		ediKey = (EditText) findViewById(R.id.gas_search_key_edi);
		ediKey.addTextChangedListener(keyWordWatcher);
		// 只显示文本
		ediKey.setInputType(InputType.TYPE_CLASS_TEXT);

		// Needs btnGasSearch, so it runs after the button has been looked up.
		initOrientation();
		connection = new NetConnection();

	}

	@Override
	protected void onDestroy() {
		// Only clears the static reference when it still points to this screen, so a newer
		// instance that has already replaced it is left in place.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// 点击列表事件监听器
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case SMG_SEARCH_RANGE:// 搜索范围
				gasSearchRange();
				break;
			case SMG_SEARCH_TAB:// 汽油标号
				gasSearchTab();
				break;
			case SMG_SEARCH_DISCOUNT:// 是否打折
				gasSearchDiscount();
				break;
			case SMG_SEARCH_COMPANY:// 所属公司
				gasSearchCompany();
				break;
			case SMG_SEARCH_TYPE:// 加油站类别
				gasSearchType();
				break;
			case SMG_SEARCH_CARD:// 能否刷卡
				gasSearchCard();
				break;
			case SMG_SEARCH_OTHER:// 其他
				gasSearchOther();
				break;
			}
		}
	};

	/**
	 * Serializes mInfo, Base64-encodes the bytes and commits them under one preferences key;
	 * readHistory undoes these steps in reverse order.
	 */
	private void writeHistory() {
		// 把对象序列化
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(mInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 序列化后的数据转为String型数据进行Base64编码后存入shardPre中
		String productBase64 = new String(Base64.encode(baos.toByteArray(), 0));
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("SharedPreferences-gas-userInfo-choice",
				productBase64);
		// 存入xml文件
		editor.commit();
	}

	/**
	 * With nothing saved the default "" decodes to zero bytes, the ObjectInputStream constructor
	 * cannot read a stream header and throws an IOException, which is caught, so mInfo keeps its
	 * current value.
	 */
	private void readHistory() {
		// 获取保存的搜索选项
		String productBase64 = mPreferences.getString(
				"SharedPreferences-gas-userInfo-choice", "");

		// 获得从xml文件中获得数据进行Base64解码
		byte[] base64Bytes = Base64.decode(productBase64.getBytes(), 0);
		// 把获得数据转换为输入流 有输入流创建objectInputStream对象
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		try {
			// 从ByteArrayInputStream中创建ObjectInputStream
			ObjectInputStream ois = new ObjectInputStream(bais);
			// 调用ObjectInputStream的readObject来读取对象 对数据进行转换
			mInfo = (gasInfo) ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}


	// 加载所属公司初始数据
	private void initCompanyStrData() {
		// StringBuffer.delete clamps the end index to the current length, so passing the capacity
		// clears the whole buffer.
		mChrckBoxData.delete(0, mChrckBoxData.capacity());
		ArrayList<Integer> gas_companyStr = mInfo.getCompanyStr();
		int count = gas_companyStr.size();
		// Example: stored indices [0, 2] give the labels at 0 and 2 joined as "label0,label2"; an
		// empty selection shows "不限".
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (mChrckBoxData.length() == 0) {
					mChrckBoxData.append(Resource.gas_companyStr[gas_companyStr
							.get(i)]);
				} else {
					mChrckBoxData.append(","
							+ Resource.gas_companyStr[gas_companyStr.get(i)]);
				}
			}
		} else {
			mChrckBoxData.append("不限");
		}
	}

	// 加载加油站类型初始数据
	private void initTypeStrData() {
		mChrckBoxData.delete(0, mChrckBoxData.capacity());
		ArrayList<Integer> gas_typeStr = mInfo.getTypeStr();
		int count = gas_typeStr.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (mChrckBoxData.length() == 0) {
					mChrckBoxData.append(Resource.gas_typeStr[gas_typeStr
							.get(i)]);
				} else {
					mChrckBoxData.append(","
							+ Resource.gas_typeStr[gas_typeStr.get(i)]);
				}
			}
		} else {
			mChrckBoxData.append("不限");
		}
	}

	// 加载能否刷卡初始数据
	private void initCardStrData() {
		mChrckBoxData.delete(0, mChrckBoxData.capacity());
		ArrayList<Integer> gas_cardStr = mInfo.getCardStr();
		int count = gas_cardStr.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (mChrckBoxData.length() == 0) {
					mChrckBoxData.append(Resource.gas_cardStr[gas_cardStr
							.get(i)]);
				} else {
					mChrckBoxData.append(","
							+ Resource.gas_cardStr[gas_cardStr.get(i)]);
				}
			}
		} else {
			mChrckBoxData.append("不限");
		}
	}

	// 加载其他初始数据
	private void initOtherStrData() {
		mChrckBoxData.delete(0, mChrckBoxData.capacity());
		ArrayList<Integer> gas_otherStr = mInfo.getOtherStr();
		int count = gas_otherStr.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (mChrckBoxData.length() == 0) {
					mChrckBoxData.append(Resource.gas_otherStr[gas_otherStr
							.get(i)]);
				} else {
					mChrckBoxData.append(","
							+ Resource.gas_otherStr[gas_otherStr.get(i)]);
				}
			}
		} else {
			mChrckBoxData.append("不限");
		}
	}

	// 初始化数据
	private void initData() {
		// Cleared because upData calls this again to rebuild the same seven rows.
		mListItemData.clear();
		// Reloads mInfo from preferences, so every row reflects the saved choices.
		readHistory();
		// 搜索范围
		mDefSelect = 0;
		// The stored index is used directly as an array index into Resource, so it must be within
		// that array's bounds.
		mDefSelect = mInfo.geTrange();
		Map<String, Object> gas_search_range = new HashMap<String, Object>();
		gas_search_range.put("type", 0);
		gas_search_range.put("title", Resource.gasItemFirstStr[0]);
		gas_search_range.put("info", Resource.gas_search_range[mDefSelect]);
		gas_search_range.put("image", Resource.gasItemImg[0]);
		mListItemData.add(gas_search_range);

		// 汽油标号
		mDefSelect = 0;
		mDefSelect = mInfo.getTab();
		Map<String, Object> gas_search_oil_tab = new HashMap<String, Object>();
		gas_search_oil_tab.put("type", 0);
		gas_search_oil_tab.put("title", Resource.gasItemFirstStr[1]);
		gas_search_oil_tab.put("info", Resource.gas_search_oil_tab[mDefSelect]);
		gas_search_oil_tab.put("image", Resource.gasItemImg[1]);
		mListItemData.add(gas_search_oil_tab);

		// 是否打折
		mDefSelect = 0;
		mDefSelect = mInfo.getIsdiscount();
		Map<String, Object> gas_search_isdiscount = new HashMap<String, Object>();
		gas_search_isdiscount.put("type", 0);
		gas_search_isdiscount.put("title", Resource.gasItemFirstStr[2]);
		gas_search_isdiscount.put("info",
				Resource.gas_search_isdiscount[mDefSelect]);
		gas_search_isdiscount.put("image", Resource.gasItemImg[2]);
		mListItemData.add(gas_search_isdiscount);

		// 所属公司
		initCompanyStrData();
		Map<String, Object> gas_search_company_str = new HashMap<String, Object>();
		gas_search_company_str.put("type", 0);
		gas_search_company_str.put("title", Resource.gasItemFirstStr[3]);
		gas_search_company_str.put("info", mChrckBoxData.toString());
		gas_search_company_str.put("image", Resource.gasItemImg[3]);
		mListItemData.add(gas_search_company_str);

		// 加油站类型
		initTypeStrData();
		Map<String, Object> gas_search_type_str = new HashMap<String, Object>();
		gas_search_type_str.put("type", 0);
		gas_search_type_str.put("title", Resource.gasItemFirstStr[4]);
		gas_search_type_str.put("info", mChrckBoxData.toString());
		gas_search_type_str.put("image", Resource.gasItemImg[4]);
		mListItemData.add(gas_search_type_str);

		// 能否刷卡
		initCardStrData();
		Map<String, Object> gas_search_card_str = new HashMap<String, Object>();
		gas_search_card_str.put("type", 0);
		gas_search_card_str.put("title", Resource.gasItemFirstStr[5]);
		gas_search_card_str.put("info", mChrckBoxData.toString());
		gas_search_card_str.put("image", Resource.gasItemImg[5]);
		mListItemData.add(gas_search_card_str);

		// 其他
		initOtherStrData();
		Map<String, Object> gas_search_other_str = new HashMap<String, Object>();
		gas_search_other_str.put("type", 0);
		gas_search_other_str.put("title", Resource.gasItemFirstStr[6]);
		gas_search_other_str.put("info", mChrckBoxData.toString());
		gas_search_other_str.put("image", Resource.gasItemImg[6]);
		mListItemData.add(gas_search_other_str);

	}

	private final String GAS_RANGE = "搜索范围";

	/**
	 * Opens the single-choice dialog with the range labels, preselecting the saved index; the
	 * other radio-row methods follow the same pattern.
	 */
	private void gasSearchRange() {
		gasDlgTitle = GAS_RANGE;
		mGasData = Resource.gas_search_range;
		mDefSelect = mInfo.geTrange();
		gasSearchDlg = new GasSearchRadioDlg(this, mGasData, gasDlgTitle,
				mDefSelect, SEARCH_RANGE);
	}

	private final String GAS_TAB = "汽油标号";

	private void gasSearchTab() {
		gasDlgTitle = GAS_TAB;
		mGasData = Resource.gas_search_oil_tab;
		mDefSelect = mInfo.getTab();
		gasSearchDlg = new GasSearchRadioDlg(this, mGasData, gasDlgTitle,
				mDefSelect, SEARCH_TAB);
	}

	private final String GAS_DISCOUNT = "是否打折";

	private void gasSearchDiscount() {
		gasDlgTitle = GAS_DISCOUNT;
		mGasData = Resource.gas_search_isdiscount;
		mDefSelect = mInfo.getIsdiscount();
		gasSearchDlg = new GasSearchRadioDlg(this, mGasData, gasDlgTitle,
				mDefSelect, SEARCH_DISCOUNT);
	}

	private final String GAS_COMPANY = "所属公司";

	/**
	 * The checkbox dialog receives mInfo's own list of selected indices, and that list drives the
	 * company row and the brand parameter.
	 */
	private void gasSearchCompany() {
		gasDlgTitle = GAS_COMPANY;
		mGasData = Resource.gas_companyStr;
		mGasIcon = Resource.gas_companyImage;
		mSelectArray = mInfo.getCompanyStr();
		mBoxDialog = new GasCheckBoxDialog(this, mGasData, mGasIcon,
				gasDlgTitle, mSelectArray, SMG_SEARCH_COMPANY);
	}

	private final String GAS_TYPE = "加油站类别";

	private void gasSearchType() {
		gasDlgTitle = GAS_TYPE;
		mGasData = Resource.gas_typeStr;
		mGasIcon = Resource.gas_typeImage;
		mSelectArray = mInfo.getTypeStr();
		mBoxDialog = new GasCheckBoxDialog(this, mGasData, mGasIcon,
				gasDlgTitle, mSelectArray, SMG_SEARCH_TYPE);
	}

	private final String GAS_CARD = "能否刷卡";

	private void gasSearchCard() {
		gasDlgTitle = GAS_CARD;
		mGasData = Resource.gas_cardStr;
		mGasIcon = Resource.gas_cardImage;
		mSelectArray = mInfo.getCardStr();
		mBoxDialog = new GasCheckBoxDialog(this, mGasData, mGasIcon,
				gasDlgTitle, mSelectArray, SMG_SEARCH_CARD);
	}

	private final String GAS_OTHER = "其他";

	private void gasSearchOther() {
		gasDlgTitle = GAS_OTHER;
		mGasData = Resource.gas_otherStr;
		mGasIcon = Resource.gas_otherImage;
		mSelectArray = mInfo.getOtherStr();
		mBoxDialog = new GasCheckBoxDialog(this, mGasData, mGasIcon,
				gasDlgTitle, mSelectArray, SMG_SEARCH_OTHER);
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Gathers every filter into objectName and starts the background search.
			centerPoint = new SMG_Point();
			// 取得搜索中心点
			ScApi.JniScGetCenterPos(centerPoint);

			// Example: longitude 116 and latitude 39 give "area=POINT%28116%2039%29", the
			// URL-encoded form of "POINT(116 39)".
			ScApi.JniScGetCenterPos(centerPoint);
			// 搜索参数的值
			area = "area=POINT%28" + centerPoint.m_lLongitude + "%20"
					+ centerPoint.m_lLatitude + "%29";

			// 搜索范围
			radius = "&radius=" + Resource.gas_range_num[mInfo.geTrange()];

			// An empty keyword leaves out the words parameter altogether; otherwise it is
			// URL-encoded first.
			if (ediKey != null) {
				words = ediKey.getText().toString();
				if (words.equals("")) {
					words = "";
				} else {
					words = URLEncoder.encode(words);
					words = "&words=" + words;
				}
			} else {
				words = "";
			}

			// 汽油标号
			selectGasType = Resource.gas_search_oil_tab[mInfo.getTab()];
			// A label containing '/' is sent as its first two parts joined by a comma: "A/B"
			// becomes gastype=A%2CB; anything after a second '/' is not sent.
			if (Resource.gas_search_oil_tab[mInfo.getTab()].indexOf('/') >= 0) {
				tempGasType = Resource.gas_search_oil_tab[mInfo.getTab()]
						.split("/");
				gastype = "&gastype=" + URLEncoder.encode(tempGasType[0] + ","
						+ tempGasType[1]);
			} else {
				gastype = "&gastype="
						+ URLEncoder
								.encode(Resource.gas_search_oil_tab[mInfo
										.getTab()]);
			}

			// 清空上次被取消的搜索遗留的拼接参数
			brand = "";
			cpytype = "";
			cardStr = "";
			otherStr = "";

			// 所属公司
			int brandNum = mInfo.getCompanyStr().size();
			if (brandNum > 0) {
				// Appends the code of each selected company with a trailing comma, e.g.
				// "&brand=x,y,".
				for (int i = 0; i < mInfo.getBrandSelectArray().length; i++) {
					brand += Resource.gas_company_spell[mInfo
							.getBrandSelectArray()[i]]
							+ ",";
				}
				brand = "&brand=" + brand;
			} else {
				brand = "";
			}

			// 加油站类别
			int cpytypeNum = mInfo.getTypeStr().size();
			if (cpytypeNum > 0) {
				// Example: selected indices {0, 2} produce "&cpytype=1,3,".
				for (int i = 0; i < mInfo.getCpytypeSelectArray().length; i++) {
					// 服务端所需的加油站类别值比数组下标大1
					cpytype += mInfo.getCpytypeSelectArray()[i] + 1 + ",";
				}
				cpytype = "&cpytype=" + cpytype;
			} else {
				cpytype = "";
			}

			// 打折
			int count = Resource.gas_discount_num[mInfo.getIsdiscount()];
			// The discount choice maps to 0, which omits the parameter, or 1, which sends
			// "&discount=1".
			if (count == 0) {
				discount = "";
			} else if (count == 1) {
				discount = "&discount=" + count;
			}

			// 能否刷卡
			int cardNum = mInfo.getCardStr().size();
			if (cardNum > 0) {
				for (int i = 0; i < mInfo.getCardSelectArray().length; i++) {
					cardStr += Resource.gas_card_num[mInfo.getCardSelectArray()[i]]
							+ ",";
				}
			} else {
				cardStr = "";
			}

			// 其他
			int otherNum = mInfo.getOtherStr().size();
			if (otherNum > 0) {
				for (int i = 0; i < mInfo.getOtherSelectArray().length; i++) {
					otherStr += Resource.gas_other_num[mInfo
							.getOtherSelectArray()[i]]
							+ ",";
				}
			} else {
				otherStr = "";
			}

			// Card codes and other codes share one stype parameter, card codes first: "a," and
			// "b," become "&stype=a,b,"; it is omitted only when both are empty.
			if (cardStr.equals("") && otherStr.equals("")) {
				stype = "";
			} else {
				stype = "&stype=" + cardStr + otherStr;
			}

			// 拼装网络请求字符串
			objectName = svr + area + radius + pagecap + ver + cprs + words
					+ sort + gastype + brand + cpytype + discount + stype;
			// The dialog is shown before the thread starts, so the back-key handler can cancel
			// from the start of the request.
			createProgressDialog(Resource.gasSearchProgress);

			mThread = new GasSearchThread();
			// The flag is registered before start so the thread always finds an entry for itself.
			m_threadFlags.put(mThread, true);
			mThread.start();

		}
	};

	private class GasSearchThread extends Thread {
		@Override
		public void run() {
			// Runs the network request off the UI thread; only the message is posted back, and
			// mHandler handles it on the thread it was created on.
			int result = searching();
			// A false flag means back was pressed; the result is then dropped and no dialog or
			// result screen appears.
			if ((m_threadFlags.get(this)).booleanValue()) {
				mHandler.sendEmptyMessage(result);
			}
			// Removing the entry keeps the table from growing with finished threads.
			m_threadFlags.remove(this);
		}
	}

	public void upData() {
		// The save must come first: initData re-reads the saved choices and would otherwise
		// overwrite the new selection with the old one.
		writeHistory();
		initData();
		gasmasterAdapter.notifyDataSetChanged();
	}

	private void createProgressDialog(String msg) {
		mProgressDialog = ProgressDialog
				.show(GasmasterSearch.this, "", msg);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {

				case KeyEvent.KEYCODE_BACK:
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						// Only the latest mThread is cancelled; the thread keeps running, but its
						// flag now stops both the info update and the message.
						m_threadFlags.put(mThread, false);
						mProgressDialog.dismiss();
						return true;
					}
				}
				return false;
			}
		});
	}

	// 弹出提示框
	private void ShowMessageDialog(String dialogStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogStr);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * getBytes uses the platform default charset.
	 */
	public static InputStream StringToInputStream(String in) throws Exception {
		ByteArrayInputStream is = new ByteArrayInputStream(in.getBytes());
		return is;
	}

	public static InputStream byteToInputStream(byte[] in) throws Exception {
		ByteArrayInputStream is = new ByteArrayInputStream(in);
		return is;
	}

	/**
	 * Created during the activity's construction on the main thread, so handleMessage runs there
	 * and may touch views and start activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GAS_SUCESS:
				DismissProDlg();
				Intent intent = new Intent(GasmasterSearch.this,
						GasmasterResultTab.class);
				Bundle bundle = new Bundle();
				// info was set in searching while the thread's flag was still true; it goes across
				// as a Serializable extra.
				bundle.putSerializable(KEY_GASVIEW, info);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			case GAS_SEARCH_FAIL:
				DismissProDlg();
				ShowMessageDialog(Resource.gasSearchFailed);
				break;

			case GAS_NET_ERROR:
				DismissProDlg();
				ShowMessageDialog(Resource.gasSearchNetError);
				break;
			}
			// Clears the accumulated fragments after each result so the next search starts from
			// empty strings.
			brand = "";
			cpytype = "";
			cardStr = "";
			otherStr = "";
			stype = "";
			objectName = "";
		}
	};

	private int searching() {
		int searchResult = GAS_NET_ERROR;

		URL myURL;
		try {
			myURL = new URL("http", serverName, hostPort, objectName);
		} catch (MalformedURLException e) {
			return searchResult;
		}

		// A null response counts as a network error, just like a bad URL or any exception while
		// reading.
		HttpResponse resp = NetUtil.doGet(myURL.toString(), null);

		if (null != resp) {
			GZIPInputStream in = null;
			InputStream content = null;
			ArrayList<GasView> stations = null;
			try {
				content = resp.getEntity().getContent();
				in = new GZIPInputStream(content);
				stations = gasxmlService.loadInfos(in);
				// Hashtable locks on itself, so this block and the put(false) from the back key
				// cannot interleave; info is only set while the search is still wanted.
				synchronized (m_threadFlags) {
					if (Boolean.TRUE.equals(m_threadFlags.get(Thread.currentThread()))) {
						info = stations;
					}
				}
			} catch (Exception e) {
				return searchResult;
			} finally {
				// Closing the GZIPInputStream also closes the stream it wraps; the raw stream is
				// closed directly only when the wrapper was never created.
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {
					}
				else if (content != null)
					try {
						content.close();
					} catch (IOException e) {
					}
			}
			// A parsed but empty station list is reported as a failed search rather than a network
			// error.
			if (stations.size() == 0) {
				searchResult = GAS_SEARCH_FAIL;
			} else {
				searchResult = GAS_SUCESS;
			}
		}
		return searchResult;
	}

	private int openRequest() {
		// Passes the same host, port and path to NetConnection and returns its result code
		// unchanged.
		int rc = connection.OpenRequest(serverName, hostPort, objectName);
		return rc;
	}

	private int sendRequest() {
		// Sends the fixed header block with OUTTIME, 10000, as the timeout.
		int rc = connection.SendRequest(header, OUTTIME);
		return rc;
	}

	private void DismissProDlg() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	// 设置按钮页面适配
	private void initOrientation() {
		dm = getResources().getDisplayMetrics();
		// Converts the widths from dp to pixels: 200 at 240 dpi gives 200 * 240 / 160 = 300 px,
		// and 300 gives 450; integer division truncates.
		port_Width = port_btnWidth * dm.densityDpi / 160;
		land_Width = land_btnWidth * dm.densityDpi / 160;

		// 当前站模式为横屏模式
		int mOrientation = getResources().getConfiguration().orientation;
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			btnGasSearch.setWidth(land_Width);
		}
		// 当前站模式为竖屏模式
		else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			btnGasSearch.setWidth(port_Width);

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 横屏切换
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			btnGasSearch.setWidth(land_Width);
		}
		// 竖屏切换
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			btnGasSearch.setWidth(port_Width);
		}

	}

}
