/*
 * Shows one shared-location friend's details (name, compass direction and distance from the
 * vehicle, address, and how long ago the position was reported) and offers a menu of actions on
 * that point. onCreate reads the friend and an entry-point state from the intent, builds the menu,
 * attaches the header view and then fills it. What the menu offers depends on whether the person
 * is already a friend: route start, destination and favorites if so, a friend request if not. The
 * friend request runs on a worker thread, and its result code comes back through the handler to
 * show a toast and close the progress dialog.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.favorites.FavoritesEditor;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.MenuItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.route.activity.RouteDetailListActivity;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.List;

// 好友详情类
public class FriendDetailActivity extends BaseActivity
{
	private Context context;
	private TextView m_title;//标题
	private View m_titleView;//项目名称，距离、方位、地址、时间的显示
	private ListView m_menuList;
	
	private TextView m_name;//名称
	private TextView m_address;//地址
	private TextView m_direction;//方向、距离
	private TextView m_time;//最近访问时间
	
	private ScPlaceItem m_ScPlaceItem;//点数据
	/**
	 * Comes from the "friend" extra; isFriend decides which menu is built, and its coordinates
	 * drive every lookup.
	 */
	public FriendItem m_friendItem;//好友自定义点数据
	private List<MenuItem> m_menuData;//列表中各项的图标和名称
	/**
	 * Only the value 0 triggers the entry-point lookup when a destination is set.
	 */
	private int mState; //选取点状态
	private boolean hasEntryPoint = false;//是否存在入口点
	private ScPlaceItem entryPlaceItem;
	private SMG_Point entryPoint;
	
	private ProgressDialog m_progressDialog;
	
	/**
	 * On Back, the activity is removed from the application's activity list before the default
	 * handling closes it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				Application.getInstance().removeActivity(this);
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showErrorToast(String msg)
	{
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Receives the AddFriendThread result as msg.what; codes 16 and 27 end the session and reopen
	 * login, and any code not listed shows the generic unknown-error toast.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case -1:
					showErrorToast("网络错误，请稍后重试");
					break;
				case 16:
					// 登陆信息失效
					LocationShareMainActivity.g_locationShareMain.handleSessionExpire();
					Intent intent = new Intent(context, LoginInputActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					break;
				case 27:
					// 您的帐号在其他地方登陆
					LocationShareMainActivity.g_locationShareMain.handleLoginOtherPlace();
					Intent intent2 = new Intent(context, LoginInputActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent2);
					finish();
					break;
				case 5:
					// 添加的用户已经是您的好友
					showErrorToast("添加的用户已经是您的好友");
					break;
				case 3:
					// 交友申请已发出，对方同意后即可成为好友
					showErrorToast("交友申请已发出，对方同意后即可成为好友");
					break;
				case 6:
					// 添加的好友不存在
					showErrorToast("添加的好友不存在");
					break;
				case 8:
					// 好友人数已达到上限
					showErrorToast("好友人数已达到上限");
					break;
				case 4:
					// 服务器错误
					showErrorToast("服务器错误");
					break;
				default:
					showErrorToast("未知的错误");
					break;
			}
			// Runs after every branch, so the "正在上传请求" dialog closes whatever the result is.
			if (m_progressDialog != null && m_progressDialog.isShowing())
			{
				m_progressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	// 添加好友线程
	private class AddFriendThread implements Runnable
	{
		public void run()
		{
			// Blocking network call, kept off the UI thread; its int result is sent back as the
			// message's what field.
			int result = LocationShareUtil.getInstance().addFriend(
					LocationShareMainActivity.g_locationShareMain.m_myself, m_friendItem);
			Message message = handler.obtainMessage(result);
			handler.sendMessage(message);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.route_detail_list);
		
		// Order matters: the adapter needs m_menuData, and initBaseInfo writes into the header
		// TextViews that initElements looks up.
		Bundle bundle = getIntent().getExtras();//附载数据
		m_friendItem = (FriendItem) bundle.getSerializable("friend");//好友点数据
		mState = bundle.getInt("entry-point-state");//进入界面的状态
		initMenuData();//菜单数据
		initElements();//菜单view
		initBaseInfo();//基本信息数据填充
	}
	
	/**
	 * description 基本信息数据填充
	 */
	private void initBaseInfo()
	{ 
		m_name.setText(m_friendItem.name);
		// 计算方位
		int direction = ScApi.JniSCGetPOIDirectionToVehicle(m_friendItem.longitude, m_friendItem.latitude);
		String directionString = null;
		switch (direction)
		{
			case 8:
				directionString = "北";
				break;
			case 9:
				directionString = "东北";
				break;
			case 10:
				directionString = "东";
				break;
			case 11:
				directionString = "东南";
				break;
			case 12:
				directionString = "南";
				break;
			case 13:
				directionString = "西南";
				break;
			case 14:
				directionString = "西";
				break;
			case 15:
				directionString = "西北";
				break;
			default:
				directionString = "未知";
				break;
		}
		// 计算距离
		SMG_Point ptVehicle = new SMG_Point();
		ScApi.JniScGetVehiclePos(ptVehicle);
	
		// The distance is truncated to an int for formatting and appended right after the
		// direction, e.g. "东北" followed by the distance text.
		double distance = MainFrameFunction.FastCalcDis(ptVehicle.m_lLongitude, ptVehicle.m_lLatitude,
				m_friendItem.longitude, m_friendItem.latitude);
		
		
		String distanceString = RouteDetailListActivity.calculateDistanceStr((int) (distance));
		
		directionString += distanceString;
		
		m_direction.setText(directionString);
	
		// 填充地址信息
		SMG_Point SMGPoint = new SMG_Point();
		SMGPoint.m_lLongitude = m_friendItem.longitude;
		SMGPoint.m_lLatitude = m_friendItem.latitude;
		m_ScPlaceItem = new ScPlaceItem();
		// Reverse-geocodes the friend's position, then overwrites name and point with the friend's
		// own values, so later actions use the friend's exact coordinates.
		ScApi.JniScGetPlaceByPos(SMGPoint, m_ScPlaceItem);
		
		m_ScPlaceItem.name = m_friendItem.name;
		m_ScPlaceItem.pt.m_lLongitude = m_friendItem.longitude;
		m_ScPlaceItem.pt.m_lLatitude = m_friendItem.latitude;
		
		// When the friend's stored address matches the geocoded one (ignoring case) it is shown
		// once; otherwise both are joined with no separator.
		if (m_friendItem.address.equalsIgnoreCase(m_ScPlaceItem.addr))
		{
			m_address.setText(m_friendItem.address);
		}
		else
		{
			m_address.setText(m_friendItem.address + m_ScPlaceItem.addr);
		}
		
		m_time.setText(LocationShareMakeTimeString(m_friendItem.lasttime));  //设置时间
	}
	
	/**
	 * description 生成时间字符串
	 * @param seconds 总秒数
	 * @return 时间字符串
	 */
	private String LocationShareMakeTimeString(int seconds)
	{
		String describe = "";
		
		int nSeconds = seconds;
		
		// 按天显示
		int days = nSeconds / 3600 / 24;
		if (days > 0)
		{
			// 一周内按几天前显示，否则按一周前显示
			if (days < 7)
			{
				describe = days + "天前";
			}
			else
			{
				describe = "一周前";
			}
			return describe;
		}
		
		// 按小时显示
		int hours = nSeconds / 3600;
		if (hours > 0)
		{
			describe = hours + "小时前";
			return describe;
		}
		
		// 按分钟显示
		int minute = nSeconds / 60;
		if (minute > 0)
		{
			describe = minute + "分钟前";
			return describe;
		}
		
		// 按秒数显示
		if (nSeconds >= 0)
		{
			describe = nSeconds + "秒前";
			return describe;
		}
		
		// 未知
		describe = "未知";
		return describe;
	}
	
	/**
	 * description 菜单数据填充
	 */
	private void initMenuData()
	{
		m_menuData = new ArrayList<MenuItem>();
		// A friend gets three entries, which appear at list positions 1 to 3. A stranger gets only
		// "加为好友" at position 1, so the listener's cases 2 and 3 cannot be reached for a stranger.
		if (m_friendItem.isFriend)
		{
			m_menuData.add(new MenuItem(R.drawable.currpoi_setstart, "设起点"));
			m_menuData.add(new MenuItem(R.drawable.currpoi_setdest, "设目的地"));
			m_menuData.add(new MenuItem(R.drawable.currpoi_addfavorites, "添加到收藏夹"));
		}
		else
		{
			m_menuData.add(new MenuItem(R.drawable.currpoi_addfriend, "加为好友"));
		}
	}
	
	/**
	 * description 元素view的初始化
	 */
	private void initElements()
	{
		m_title = (TextView) findViewById(R.id.route_detail_list_title_tv);
		m_title.setText("好友位置");
		m_menuList = (ListView) findViewById(R.id.route_detail_list_list_lv);
				
		m_titleView = View.inflate(context, R.layout.friend_detail_title, null);
		// The header is added as not selectable and sits at position 0. This is why the click
		// switch starts at 1.
		m_menuList.addHeaderView(m_titleView, null, false);

		m_menuList.setAdapter(new FriendDetailMenuAdapter(m_menuData));
		m_menuList.setOnItemClickListener(m_listener);
		
		m_name = (TextView) m_titleView.findViewById(R.id.friend_detail_title_name);
		m_direction = (TextView) m_titleView.findViewById(R.id.friend_detail_title_direction);
		m_time = (TextView) m_titleView.findViewById(R.id.friend_detail_title_time);
		m_address = (TextView) m_titleView.findViewById(R.id.friend_detail_title_address);
	}
	
	// 列表项的单击监听类
	private AdapterView.OnItemClickListener m_listener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Positions count the header, so position 1 is the first menu entry.
			switch (position)
			{
				// 添加为好友或设为起点
				case 1:
					if (m_friendItem.isFriend)
					{
						// 判断选择的点是否在地图范围内
						int backid = ScApi.JniScGetDistrictCode(m_ScPlaceItem.pt);
						// A district code of 0 means the point lies outside the map data, so the
						// start point is not set. The app still returns to the base map in both
						// cases.
						if (backid == 0)
						{
							Tools.createToast(context, "该点超出地图范围,设置起点失败!").show();
						}
						else
						{
							SmartGuider.gSmartguider.onSetStart(m_ScPlaceItem);
						}
						Application.getInstance().goToBaseMap();
					}
					else
					{
						// The dialog stays up until the handler dismisses it on the thread's
						// result.
						m_progressDialog = ProgressDialog.show(context, "", "正在上传请求 ", true);
						new Thread(new AddFriendThread()).start();
					}
					break;
				// 设目的地
				case 2:
					// If an entry point exists, the destination moves to it. Both the place item
					// and its point are replaced by data resolved at the entry point, which also
					// changes what a later "添加到收藏夹" will save.
					if (mState == 0)
					{
						entryPoint = new SMG_Point();
						entryPlaceItem = new ScPlaceItem();
						hasEntryPoint = Sgc.JnisgcGetEntryPoint(
								m_ScPlaceItem.pt.m_lLongitude, 
								m_ScPlaceItem.pt.m_lLatitude, 
								m_ScPlaceItem.name, entryPoint);//是否存在入口点
						if (hasEntryPoint)
						{
							ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);//通过入口点获取处理后的点数据
							m_ScPlaceItem = entryPlaceItem;
							m_ScPlaceItem.pt = entryPoint;
						}
					}
					MainFrameFunction.SetDest(m_ScPlaceItem.pt, m_ScPlaceItem, FriendDetailActivity.this);
					break;
				// 添加到收藏夹
				case 3:
					//判断收藏夹是否将满
					int nFavoritesCnt = ScApi.JniScAddrBookGetAddrCount();	             //获取已存数目
					int nFavoritesMaxCnt = ScApi.JniScAddrBookGetMaxCount();             //获取收藏夹最大可存储数目
					// Warns only when the book is within 5 of its limit but not yet full (with a
					// maximum of 100, counts 95 to 99). The editor opens in every case.
					if(nFavoritesCnt >= (nFavoritesMaxCnt-5) &&nFavoritesCnt < nFavoritesMaxCnt)
					{
						Tools.createToast(context, Resource.g_wcsDirectoryInquiries).show();
						//添加到收藏夹的窗口
						gotoFavoritesEditor();
					}
					else
					{
						//添加到收藏夹的窗口
						gotoFavoritesEditor();
					}
					break;
				default:
					break;
			}
		}
	};
	
	//去往添加到收藏夹的窗口
	private void gotoFavoritesEditor()
	{
		// Hands the current m_ScPlaceItem to the editor, which after a destination choice may
		// already be the entry-point item.
		Bundle bundle = new Bundle();
		bundle.putSerializable("poi_info", m_ScPlaceItem);
		bundle.putInt("favorites-state", 0);
		Intent saveintent = new Intent(context, FavoritesEditor.class);
		saveintent.putExtras(bundle);
		startActivity(saveintent);
	}
	
	/**
	 * Reads directly from the list it is given, so it shows m_menuData as built in initMenuData.
	 * Every item id is 0, so the listener relies on position only.
	 */
	class FriendDetailMenuAdapter extends BaseAdapter
	{
		private List<MenuItem> items;
		
		public FriendDetailMenuAdapter(List<MenuItem> items)
		{
			this.items = items;
		}
		
		public int getCount()
		{
			return items.size();
		}
		
		public Object getItem(int position)
		{
			return items.get(position);
		}
		
		public long getItemId(int position)
		{
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a row only when none is recycled and caches its icon and text views in a
			// MenuHolder tag. Reused rows skip the findViewById lookups.
			if (convertView == null)
			{
				convertView = View.inflate(context, R.layout.search_list, null);
				MenuHolder holder = new MenuHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.search_list_img);
				holder.title = (TextView) convertView.findViewById(R.id.search_list_text);
				convertView.setTag(holder);
			}
			MenuHolder holder = (MenuHolder) convertView.getTag();
			holder.icon.setImageResource(items.get(position).icon);
			holder.title.setText(items.get(position).title);
			return convertView;
		}
	}
	
	/**
	 * Per-row cache of the two child views, stored as the row's tag.
	 */
	class MenuHolder
	{
		ImageView icon;
		TextView title;
	}

}
