/*
 * Runs the location-sharing main screen, where three tab buttons swap one of three pre-inflated
 * views (friends, nearby users, message notices) into a single content layout, and each list is
 * filled from the local MessageDataHelper store. Network calls run on short background threads
 * that call LocationShareUtil with the shared m_myself object, save the lists it fills locally,
 * and post an integer result code to the handler. The handler turns each code into a list reload,
 * a toast or a screen change, then closes any progress dialog. The first creation loads all three
 * lists from the server and starts a notice-polling loop; later creations read only the local
 * store until free() resets that state.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.custom.ui.Veltebex_ListView;
import com.veltebex.smartguider.location_share.adapter.LocationShareMessageNoticeAdapter;
import com.veltebex.smartguider.location_share.adapter.LocationShareNearbyUserAdapter;
import com.veltebex.smartguider.location_share.adapter.LocationShareUserAdapter;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.LocationShareConfig;
import com.veltebex.smartguider.location_share.entity.LocationShareMessageItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.location_share.util.MessageDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Worker threads read the mutable fields m_myself, m_selected_user, m_message and m_config, so
 * those fields must be set before a thread is started and left unchanged until its result code is
 * handled.
 */
public class LocationShareMainActivity extends BaseActivity {

    // 账号是否需要重新登录（在别处登录或登录过期）
    public static boolean isLoginInotherPlace = true;

    // 程序运行过程中是否处于位置共享状态
    public static boolean g_locationShareIsRunning = false;

    /*
     * 保存本activity的对象，以便服务可以通过该对象将处理结果显示在界面上
     */
    public static LocationShareMainActivity g_locationShareMain;

    /*
     * 用户自己的信息
     */
    public LocationShareUserItem m_myself;

    public static float g_gpsAngle;

    // 定义手机罗盘信号锁对象
    public static Object g_gpsAngleLocak = new Object();

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int TO_EDIT_FRIEND = 0;
    private static final int TO_SET_SOFTWARE = 1;

    private Button m_friendsBtn;
    private Button m_nearbysBtn;
    private Button m_messagesBtn;

    /**
     * Tab indices. m_selected_btn picks which view refreshUI shows and which list the refresh menu
     * item reloads.
     */
    private static final int friends_btn_selected = 0;
    private static final int nearbys_btn_selected = 1;
    private static final int messages_btn_selected = 2;

    private int m_selected_btn = friends_btn_selected;

    /**
     * Holds exactly one tab view at a time; refreshUI empties it before adding the selected view.
     */
    private LinearLayout m_contentLayout;

    private Button m_addFriendBtn;
    private EditText m_nameEtxBtn;
    private Veltebex_ListView m_friendList;
    private Veltebex_ListView m_nearbyUserList;

    private Veltebex_ListView messageNoticesList;

    // 我的朋友列表适配器
    public LocationShareUserAdapter m_myFriendsAdapter;

    // 附近用户列表适配器
    public LocationShareNearbyUserAdapter m_nearbyUserAdapter;

    // 消息提示列表适配器
    public LocationShareMessageNoticeAdapter m_messageAdapter;

    /**
     * Inflated once in initElements and kept for the activity's lifetime, so switching tabs
     * reattaches the same views and adapters without reloading any data.
     */
    private View m_friendsView;
    private View m_nearbysView;
    private View m_messageView;

    /**
     * Holds the most recently built menu or action dialog. Each dialog builder method overwrites
     * it, and every row or button listener dismisses it before acting.
     */
    private Dialog m_dialog;

    /**
     * Set by a long-click on either user list or by the add button. DelFriendThread,
     * AddFriendThread and handler code 9 all read it later.
     */
    FriendItem m_selected_user;

    /**
     * Set by a click or long-click on a notice. HandRequestThread, the delete confirmation and
     * handler codes 12 and 28 read it, so it must still hold the same notice when their results
     * arrive.
     */
    private LocationShareMessageItem m_message;

    // 参数配置
    private LocationShareConfig m_config;

    /*
     * 是否第一次加载主界面信息
     */
    private static boolean m_firstLoadMainInfo = true;

    // 响应服务端发送的消息，在界面上进行相应的显示
    private Handler handler;

    // 更新消息提示的线程
    public static Thread g_updateMessageThread;

    /**
     * Loop condition of the polling thread. It is checked after each sleep and again after each
     * network call.
     */
    public static boolean g_isUpdateMessageThreadRunning;

    private Context context;

    /**
     * Kept and reused so a new message replaces the one on screen instead of queuing behind it.
     */
    private Toast m_toast;

    /*
     * 删除消息提示
     */
    public void clearMessage() {
        // Deletes every stored notice for m_myself, then reloads the list from the store, which is
        // now empty for this user. onActivityResult calls this when the settings screen returns
        // result code 1.
        MessageDataHelper dataHelper = new MessageDataHelper(context);
        dataHelper.deleteAllMessages(m_myself);
        m_messageAdapter.setNotices(dataHelper
                .getAllMessages(m_myself));
        dataHelper.close();
        m_messageAdapter.notifyDataSetChanged();
    };

    /*
     * 进度对话框,为了在界面初始化过程中阻止用户其他操作而添加
     */
    private ProgressDialog m_progressDialog;

    /**
     * Builds the config and handler before onCreate runs. context is still null at this point, but
     * handler cases only run after onCreate has set it.
     */
    public LocationShareMainActivity() {
        super();
        m_config = new LocationShareConfig();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each result code that the worker threads post is handled here. For example, a
                // failed friends load returns -1, so this switch first shows the network toast and
                // then receives 14, which reloads the local friends list.
                switch (msg.what) {
                // Network failure; any thread can return this code.
                case -1:
                	showErrorToast("网络错误，请稍后重试");
                	break;
                // 好友列表加载完成，刷新列表
                case 0:
                    // Code 0 means LoadFriendThread got and saved the friends list, so the adapter
                    // is reloaded from the store and the pull-to-refresh spinner is stopped.
                    MessageDataHelper dataHelper3 = new MessageDataHelper(context);
                	m_myFriendsAdapter.setUsers(dataHelper3
                			.getAllFriends(m_myself));
        			dataHelper3.close();
        			m_myFriendsAdapter.notifyDataSetChanged();
        			m_friendList.onRefreshComplete();
        			System.gc();
                	break;
                case 1: // 附近用户加载完成
                	// Code 1 is the nearby-users success, posted after saveNearbys.
                	MessageDataHelper dataHelper4 = new MessageDataHelper(context);
        			m_nearbyUserAdapter.setUsers(dataHelper4
        					.getAllNearbys(m_myself));
        			dataHelper4.close();
        			m_nearbyUserAdapter.notifyDataSetChanged();
        			m_nearbyUserList.onRefreshComplete();
        			System.gc();
                	break;
                case 2:
                	// Code 2 is the notice success, posted both by LoadMessageNoticeThread and by
                	// the polling loop after saveMessages.
                	MessageDataHelper dataHelper5 = new MessageDataHelper(
							context);
					m_messageAdapter.setNotices(dataHelper5
							.getAllMessages(m_myself));
					dataHelper5.close();
					m_messageAdapter.notifyDataSetChanged();
					messageNoticesList.onRefreshComplete();
					System.gc();
                	break;
                case 3:
                	// 交友申请已发出，对方同意后即可成为好友
                	showErrorToast("交友申请已发出，对方同意后即可成为好友");
                	break;
                case 4:
                	showErrorToast("服务器错误");
                	break;
                case 5:
                	showErrorToast("添加的用户已经是您的好友");
                	break;
                case 6:
                	showErrorToast("添加的好友不存在");
                	break;
                case 8:
                	showErrorToast("好友人数已达到上限");
                	break;
                case 9:
                	// The friend was deleted on the server; here it is removed locally by
                	// m_selected_user.uuid, which is the user chosen when DelFriendThread started.
                	MessageDataHelper dataHelper6 = new MessageDataHelper(context);
					dataHelper6.deleteFriendByID(m_selected_user.uuid);
					m_myFriendsAdapter.setUsers(dataHelper6
							.getAllFriends(m_myself));
					dataHelper6.close();
					m_myFriendsAdapter.notifyDataSetChanged();
                	break;
                case 10:
                	// Code 10 means the delete failed; the local list is left unchanged.
                	showErrorToast("删除好友失败，请稍候重试");
					break;
				case 11:
					// 注销成功，跳转到登录界面
					Intent intent = new Intent(context,
							LoginInputActivity.class);
					startActivity(intent);
					finish();
					break;
				case 12:
					// The reply to a request was sent. For a type 2 notice, which is the only type
					// that opens the accept/decline dialog, the friends list is reloaded in the
					// background, and the handled notice is removed locally.
					if (m_message.type == 2) {
						loadMyFriends();
					}
                	MessageDataHelper dataHelper7 = new MessageDataHelper(
							context);
					dataHelper7.deleteMessageByID(m_message.id);
					m_messageAdapter.setNotices(dataHelper7
							.getAllMessages(m_myself));
					dataHelper7.close();
					m_messageAdapter.notifyDataSetChanged();
	            	break;
				case 13:
					// Code 13 means handleRequest failed, so the notice is kept.
					showErrorToast("操作失败，请稍候重试");
					break;
				case 14:
					// Code 14 follows a failed friends load. The list is reloaded from the local
					// copy so the list shows stored data and the pull-to-refresh spinner stops.
					MessageDataHelper dataHelper9 = new MessageDataHelper(context);
					m_myFriendsAdapter.setUsers(dataHelper9
							.getAllFriends(m_myself));
					dataHelper9.close();
					m_myFriendsAdapter.notifyDataSetChanged();
				    m_friendList.onRefreshComplete();
				    System.gc();
					break;
				case 15:
                	// Code 15 is the nearby-users counterpart of 14 and follows any result other
                	// than 1.
                	MessageDataHelper dataHelper10 = new MessageDataHelper(context);
					m_nearbyUserAdapter.setUsers(dataHelper10
							.getAllNearbys(m_myself));
					dataHelper10.close();
					m_nearbyUserAdapter.notifyDataSetChanged();
					m_nearbyUserList.onRefreshComplete();
					System.gc();
					break;
				// 登录过期，重新登录
				case 16:
                    // Session expired. free() stops the service and the polling loop. The screen
                    // changes here only if this activity is on top; otherwise the flag set above
                    // makes onResume redirect once it returns.
                    showErrorToast("请重新登录");
                    LocationShareMainActivity.isLoginInotherPlace = true;

                    LocationShareMainActivity.this.free();
                    if (Application.getInstance().getTopActivity() instanceof LocationShareMainActivity) {
                        Intent intent2 = new Intent(context, LoginInputActivity.class);
                        LocationShareMainActivity.this.startActivity(intent2);
                        LocationShareMainActivity.this.finish();
                    }
					break;
				case 18:
					// 配置加载完成，跳转到配置界面
					Intent intentToSet = new Intent(context,
							LocationShareSet.class);
					// 传递参数
					Bundle bundle = new Bundle();
					bundle.putBoolean("KEY_theyCanFindMe", m_config.isFinded);
					intentToSet.putExtras(bundle);
					startActivityForResult(intentToSet, TO_SET_SOFTWARE);
					break;
                case 24:
                	// Code 24 follows a failed notice load and only stops the refresh spinner, so
                	// the existing list stays as it was.
                	messageNoticesList.onRefreshComplete();
                	System.gc();
                	break;
                case 25:
                	// Code 25 ends InitMainFrameThread. One helper reloads all three adapters from
                	// the store before being closed.
                	MessageDataHelper dataHelper = new MessageDataHelper(context);
                	// 更新我的好友列表
					m_myFriendsAdapter.setUsers(dataHelper
							.getAllFriends(m_myself));
					m_myFriendsAdapter
							.notifyDataSetChanged();
					// 更新附近用户
					m_nearbyUserAdapter.setUsers(dataHelper
							.getAllNearbys(m_myself));
					m_nearbyUserAdapter
							.notifyDataSetChanged();
					// 更新消息提示
					m_messageAdapter.setNotices(dataHelper
							.getAllMessages(m_myself));
					m_messageAdapter.notifyDataSetChanged();
					dataHelper.close();
					break;
                case 26:
                	// Reloads only the notice list from the local store.
                	MessageDataHelper dataHelper2 = new MessageDataHelper(
							context);
					// 更新消息提示
					m_messageAdapter.setNotices(dataHelper2
							.getAllMessages(m_myself));
					m_messageAdapter.notifyDataSetChanged();
					dataHelper2.close();
					break;
				// 被踢下线
				case 27:
                    // The account was signed in elsewhere; the handling matches code 16 apart from
                    // the toast text.
                    showErrorToast("您的账号已经在别处登录");
                    LocationShareMainActivity.isLoginInotherPlace = true;

                    LocationShareMainActivity.this.free();
                    if (Application.getInstance().getTopActivity() instanceof LocationShareMainActivity) {
                        Intent intent2 = new Intent(context, LoginInputActivity.class);
                        LocationShareMainActivity.this.startActivity(intent2);
                        LocationShareMainActivity.this.finish();
                    }
					break;
				// 处理消息提示请求中的同意
				case 28:
					// Unlike code 12, this always reloads friends and does not check the notice
					// type.
					loadMyFriends();
					MessageDataHelper dataHelper8 = new MessageDataHelper(
							context);
					dataHelper8.deleteMessageByID(m_message.id);
					m_messageAdapter.setNotices(dataHelper8
							.getAllMessages(m_myself));
					dataHelper8.close();
					m_messageAdapter.notifyDataSetChanged();
					break;
                default:
    				// Any other code, such as 7 or 17, lands here.
    				showErrorToast("未知的错误");
    				break;
                }
                
                // 如果进度条还在，那么消除进度条
				if (m_progressDialog != null) {
					if (m_progressDialog != null && m_progressDialog.isShowing()) {
						m_progressDialog.dismiss();
					}
				}
                super.handleMessage(msg);
            }
        };
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: context must be set before any MessageDataHelper is built, and
        // m_myself must be set before any thread reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_share_main2);
        context = this;
        // Cleared so that the onResume right after creation does not send the user back to login.
        isLoginInotherPlace = false;

        // 程序运行过程中是否处于位置共享状态
        g_locationShareIsRunning = true;

        // 保存本activity的对象
        g_locationShareMain = this;

        /*
         * 获取用户自己的信息
         */
        m_myself = LocationShareUtil.getInstance().getUserLoginInfo(this);

        // 启动service，让service跑起来
        Intent serviceIntent = new Intent(context, LocationShareService.class);
        // The service is started on every creation; free() stops it.
        startService(serviceIntent);

        // Views must be found before initListener attaches adapters and listeners to them, and
        // refreshUI then shows the default friends tab.
        initElements();

        initListener();

        refreshUI();

		// Only the first creation since start-up or since free() reaches the server.
		if (m_firstLoadMainInfo) {
			/*
			 * 第一次加载界面时，要从服务端读取我的好友列表、附近用户列表、消息提示
			 */
			m_firstLoadMainInfo = false;
			// 显示进度条
			m_progressDialog = ProgressDialog.show(context, "", "正在加载 ",
					true);
			// InitMainFrameThread ends by posting 25, which fills the lists and closes this
			// progress dialog.
			new Thread(new InitMainFrameThread()).start();
			
			// 开启一直更新消息的循环线程
			g_updateMessageThread = new Thread(new UpdateMessageNoticeThread());
			g_isUpdateMessageThreadRunning = true;
			g_updateMessageThread.start();
		} else {
			/*
			 * 不需要访问网络，直接更新我的朋友、周围用户、消息提示的列表
			 */
			MessageDataHelper dataHelper = new MessageDataHelper(context);
			// 更新我的好友列表
			m_myFriendsAdapter.setUsers(dataHelper.getAllFriends(m_myself));
			m_myFriendsAdapter.notifyDataSetChanged();
			// 更新附近用户
			m_nearbyUserAdapter.setUsers(dataHelper.getAllNearbys(m_myself));
			m_nearbyUserAdapter.notifyDataSetChanged();
			// 更新消息提示
			m_messageAdapter.setNotices(dataHelper.getAllMessages(m_myself));
			m_messageAdapter.notifyDataSetChanged();
			dataHelper.close();
		}
    }

	/**
	 * The tab layouts are inflated without a parent and are not attached yet, so widgets inside
	 * them have to be found through each tab view rather than through the activity.
	 */
	private void initElements() {
		m_friendsView = View.inflate(context,
				R.layout.location_share_main_my_friends, null);
		m_nearbysView = View.inflate(context,
				R.layout.location_share_main_nearby_users, null);
		m_messageView = View.inflate(context,
				R.layout.location_share_main_message_notices, null);

		// These views belong to the activity layout set in onCreate, so they are found through the
		// activity.
		m_contentLayout = (LinearLayout) this
				.findViewById(R.id.location_share_main_content_view);

		m_friendsBtn = (Button) this
				.findViewById(R.id.location_share_main_friends);
		m_nearbysBtn = (Button) this
				.findViewById(R.id.location_share_main_nearby);
		m_messagesBtn = (Button) this
				.findViewById(R.id.location_share_main_message);
		m_addFriendBtn = (Button) m_friendsView
				.findViewById(R.id.location_share_main_my_friends_add_btn);
		m_nameEtxBtn = (EditText) m_friendsView
				.findViewById(R.id.location_share_main_my_friends_add_etx);
		m_friendList = (Veltebex_ListView) m_friendsView
				.findViewById(R.id.location_share_main_my_friends_list_lv);
		m_nearbyUserList = (Veltebex_ListView) m_nearbysView
				.findViewById(R.id.location_share_main_nearby_users_user_list_lv);

		messageNoticesList = (Veltebex_ListView) m_messageView
				.findViewById(R.id.location_share_main_message_notices_notice_list_lv);
	}

    private void initListener() {
    	// Adapters start with null data; they get rows only when a handler case or onCreate calls
    	// setUsers or setNotices.
    	m_myFriendsAdapter = new LocationShareUserAdapter(null);
    	m_nearbyUserAdapter = new LocationShareNearbyUserAdapter(null);
		m_messageAdapter = new LocationShareMessageNoticeAdapter(
				null);
		
		m_friendList.setAdapter(m_myFriendsAdapter);
		m_nearbyUserList.setAdapter(m_nearbyUserAdapter);
		messageNoticesList.setAdapter(m_messageAdapter);
    	
        // Each tab button only records its index and redraws; no data is reloaded on a tab switch.
        m_friendsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_selected_btn = friends_btn_selected;
                refreshUI();
            }
        });

        m_nearbysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_selected_btn = nearbys_btn_selected;
                refreshUI();
            }
        });

        m_messagesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_selected_btn = messages_btn_selected;
                refreshUI();
            }
        });

        m_addFriendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                // 获取输入的用户名，发送添加好友请求
                String name = m_nameEtxBtn.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces is treated as empty and
                // shows an error dialog.
                if (name.length() > 0) {
                	// While a progress dialog is showing, further taps are ignored, so only one
                	// add request is in flight from this button.
                	if (m_progressDialog == null || !m_progressDialog.isShowing()) {
                		// 显示进度条
                        m_progressDialog = ProgressDialog.show(context, "", "正在上传请求 ", true);
                        // A new user object is created, so only the typed name goes into the add
                        // request.
                        m_selected_user = new FriendItem();
                        m_selected_user.name = name;
                        // The reply comes back as one of codes 3 to 8.
                        new Thread(new AddFriendThread()).start();
                    }
                } else {
                    showErrorDialog("您的输入为空");
                }
            }
        });

        /*
         * 长按好友弹出编辑/删除菜单
         */
        m_friendList
                .setOnItemLongClickListener(new Veltebex_ListView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0,
                            View arg1, int arg2, long arg3) {
                    	// Rows flagged isNULL act as reload entries, so a long-click on one opens
                    	// no menu.
                    	m_selected_user = (FriendItem) arg0
                                .getItemAtPosition(arg2);
                        if (!m_selected_user.isNULL) {
                            myFriendsShowLongClickDialog();
                        }
                        return true;
                    }
                });

        m_friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				FriendItem friend = (FriendItem) arg0
						.getItemAtPosition(arg2);
				// A click on the isNULL row starts a friends reload instead of opening the map.
				if (friend.isNULL) {
					m_progressDialog = ProgressDialog.show(context, "",
							"正在加载好友列表", true);
					loadMyFriends();
				} else {
					// Only friends with an uploaded location open the map, with page_type 2; the
					// others get an error dialog.
					if (friend.isLocated) {
						// 在地图上显示该好友的位置
						Intent intent = new Intent(context,
								SearchResulttoMap.class);

						Bundle b = new Bundle();
						b.putInt("page_type", 2);
						b.putSerializable("friend", friend);
						intent.putExtras(b);

						startActivity(intent);
					} else {
						showErrorDialog("该用户没有上传位置");
					}
				}
			}
		});
        // Pull-to-refresh shows no progress dialog; codes 0 or 14 stop the spinner.
        m_friendList.setonRefreshListener(new Veltebex_ListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadMyFriends();
			}
		});

        // 下拉刷新附近用户
        m_nearbyUserList.setonRefreshListener(new Veltebex_ListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadNearbyUser();
			}
		});
        
        // A long-click on a nearby user offers only the add-friend dialog.
        m_nearbyUserList
                .setOnItemLongClickListener(new Veltebex_ListView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0,
                            View arg1, int arg2, long arg3) {
                        m_selected_user = (FriendItem) arg0
                                .getItemAtPosition(arg2);
                        if (!m_selected_user.isNULL) {
                            nearbyUsersShowLongClickDialog();
                        }
                        return true;
                    }
                });

        // 附近用户列表中点击查看该用户信息（可能是好友或者陌生人）
        m_nearbyUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				FriendItem friend = (FriendItem) arg0
						.getItemAtPosition(arg2);
				if (friend.isNULL) {
					m_progressDialog = ProgressDialog.show(context, "",
							"正在加载附近用户 ", true);
					loadNearbyUser();
				} else {
					// 在地图上显示该用户的位置
					Intent intent = new Intent(context,
							SearchResulttoMap.class);

					Bundle b = new Bundle();
					// page_type tells the map screen whether this is a friend: a nearby user who
					// is already a friend gets 2, anyone else gets 1.
					if (friend.isFriend) {
						b.putInt("page_type", 2);
					} else {
						b.putInt("page_type", 1);
					}
					b.putSerializable("friend", friend);
					intent.putExtras(b);

					startActivity(intent);
				}
			}
		});
        

        // 对收到的消息提示进行处理
        messageNoticesList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
                    	// Stored before either branch runs, because the handler and
                    	// HandRequestThread read this field later.
                    	m_message = (LocationShareMessageItem) arg0
                        .getItemAtPosition(position);
                        if (m_message.isNULL) {
                            m_progressDialog = ProgressDialog.show(context, "",
                                    "正在加载消息提示 ", true);
                            loadMessageNotice();
                        } else {
                            // Only type 2 notices respond to a click; other types do nothing.
                            if (m_message.type == 2) {
                                // 处理请求
                                handleMessageDialog();
                            }
                        }
                    }
                });


        // 长按删除一条记录
        messageNoticesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Long-clicks on real notices open the single-row delete menu.
				m_message = (LocationShareMessageItem) arg0
                .getItemAtPosition(position);
				if (!m_message.isNULL) {
					LongClickMessage();
				}
				return true;
			}
		});
        
        messageNoticesList.setonRefreshListener(new Veltebex_ListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadMessageNotice();
			}
		});
    }

    /**
     * The selected tab's button gets the pressed background and white text and is disabled, so
     * tapping it again does nothing; the other two are enabled and grey. The content layout is
     * then emptied and given the matching view.
     */
    private void refreshUI() {
        switch (m_selected_btn) {
            case friends_btn_selected:
                m_friendsBtn
                        .setBackgroundResource(R.drawable.tab_pressed);
                m_nearbysBtn
                        .setBackgroundResource(R.drawable.tab_normal);
                m_messagesBtn
                        .setBackgroundResource(R.drawable.tab_normal);
                m_friendsBtn.setEnabled(false);
                m_nearbysBtn.setEnabled(true);
                m_messagesBtn.setEnabled(true);
                m_friendsBtn.setTextColor(Color.WHITE);
                m_nearbysBtn.setTextColor(Color.GRAY);
                m_messagesBtn.setTextColor(Color.GRAY);
                
                m_contentLayout.removeAllViews();
                m_contentLayout.addView(m_friendsView);
                break;

            case nearbys_btn_selected:
                m_friendsBtn
                        .setBackgroundResource(R.drawable.tab_normal);
                m_nearbysBtn
                        .setBackgroundResource(R.drawable.tab_pressed);
                m_messagesBtn
                        .setBackgroundResource(R.drawable.tab_normal);
                m_friendsBtn.setEnabled(true);
                m_nearbysBtn.setEnabled(false);
                m_messagesBtn.setEnabled(true);
                m_friendsBtn.setTextColor(Color.GRAY);
                m_nearbysBtn.setTextColor(Color.WHITE);
                m_messagesBtn.setTextColor(Color.GRAY);
                
                m_contentLayout.removeAllViews();
                m_contentLayout.addView(m_nearbysView);
                break;

            case messages_btn_selected:
                m_friendsBtn
                        .setBackgroundResource(R.drawable.tab_normal);
                m_nearbysBtn
                        .setBackgroundResource(R.drawable.tab_normal);
                m_messagesBtn
                        .setBackgroundResource(R.drawable.tab_pressed);
                m_friendsBtn.setEnabled(true);
                m_nearbysBtn.setEnabled(true);
                m_messagesBtn.setEnabled(false);
                m_friendsBtn.setTextColor(Color.GRAY);
                m_nearbysBtn.setTextColor(Color.GRAY);
                m_messagesBtn.setTextColor(Color.WHITE);
                
                m_contentLayout.removeAllViews();
                m_contentLayout.addView(m_messageView);
                break;

            default:
                break;
        }
    }
    
    /*
     * 删除
     */
    private void LongClickMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View myView = View.inflate(this, R.layout.systemcomdlg, null);
        ListView mListView = (ListView) myView
                .findViewById(R.id.System_ComDlg_List);
        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {

                        // m_dialog is the menu built at the end of this method, since the row can
                        // only be tapped after it is shown.
                        m_dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);
                        builder.setMessage("确认删除这条消息?");
                        builder.setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        MessageDataHelper dataHelper = new MessageDataHelper(
                                                context);
                                        dataHelper
                                                .deleteMessageByID(m_message.id);
                                        m_messageAdapter
                                                .setNotices(dataHelper
                                                        .getAllMessages(m_myself));
                                        dataHelper.close();
                                        m_messageAdapter
                                                .notifyDataSetChanged();
                                    }
                                });
                        builder.setNeutralButton("否",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                });

        mListView.setCacheColorHint(Color.TRANSPARENT);

        // Each menu row is a map that holds a title resource and an image resource under these two
        // keys.
        String key = "title";
        String image = "image";

        List<Map<String, Object>> mDialogData = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, R.string.text_favorits_delete);
        map.put(image, R.drawable.dlg_color_del);
        mDialogData.add(map);

        DefaultDialogAdapter mDialogAdapter = new DefaultDialogAdapter(
                this, mDialogData);
        mListView.setAdapter(mDialogAdapter);
        mListView.setAdapter(mDialogAdapter);
        builder.setView(myView);
        m_dialog = builder.create();
        m_dialog.show();
    }


    /*
     * 从服务器端加载我的朋友信息
     */
    private void loadMyFriends() {
        Thread loadMyFriendsThread = new Thread(new LoadFriendThread());
        loadMyFriendsThread.start();
    }

    /*
     * 从服务器端加载附近用户信息
     */
    private void loadNearbyUser() {
    	Thread loadFriendRequestsThread = new Thread(new LoadNearbyUserThread());
        loadFriendRequestsThread.start();
    }

    /*
     * 从服务器端加载消息提示信息
     */
    private void loadMessageNotice() {
    	Thread loadFriendRequestsThread = new Thread(
				new LoadMessageNoticeThread());
		loadFriendRequestsThread.start();
    }

    /**
     * Offers accept in row 0 and decline in row 1 for the notice in m_message. The chosen reply is
     * sent by HandRequestThread, and its result comes back as code 12, 13 or 28.
     */
    private void handleMessageDialog() {
        View layout = View.inflate(context,
                R.layout.favoriteseditordlg, null);
        ListView menuList = (ListView) layout
                .findViewById(R.id.Favorites_Dlg_List);

        menuList.setCacheColorHint(Color.TRANSPARENT);
        menuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
                        m_dialog.dismiss();

                        // 向服务器发出处理结果
                        m_progressDialog = ProgressDialog.show(context, "",
                                "正在处理... ", true);

                        // 确定处理结果（accept）
                        if (arg2 == 0) { // 同意
                            m_message.accept = true;
                        } else {
                            m_message.accept = false;
                        }

                        Thread handRequestThread = new Thread(
                                new HandRequestThread());
                        handRequestThread.start();
                    }
                });
        String key = "title";
        String image = "image";

        List<Map<String, Object>> menuData = new ArrayList<Map<String, Object>>();
        Map<String, Object> edit = new HashMap<String, Object>();
        edit.put(key, R.string.location_share_accept);
        edit.put(image, R.drawable.currpoi_color_aroundsearch);
        menuData.add(edit);

        Map<String, Object> delete = new HashMap<String, Object>();
        delete.put(key, R.string.location_share_decline);
        delete.put(image, R.drawable.currpoi_color_aroundsearch);
        menuData.add(delete);

        DefaultDialogAdapter adapter = new DefaultDialogAdapter(context,
                menuData);
        menuList.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setView(layout);
        // Labelled cancel, this button only closes the dialog and sends nothing.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_dialog.dismiss();
            }
        });
        m_dialog = builder.create();
        m_dialog.show();
    }

    /*
     * 用于页面的跳转接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TO_EDIT_FRIEND:
                if (data != null) {
                    Bundle b = data.getExtras();
                    m_selected_user = (FriendItem) b
                            .getSerializable("friend");
                    if (m_selected_user.alias == null
                            || m_selected_user.alias.trim().equals("")) {
                        m_selected_user.alias = m_selected_user.name;
                    }
                    MessageDataHelper dataHelper = new MessageDataHelper(context);
                    dataHelper.updateFriendByID(m_selected_user, m_myself);
                    m_myFriendsAdapter.setUsers(dataHelper
                            .getAllFriends(m_myself));
                    dataHelper.close();
                    m_myFriendsAdapter.notifyDataSetChanged();
                }
                break;
            case TO_SET_SOFTWARE:
                // The settings screen returns 1 to ask for all notices to be cleared.
                if (resultCode == 1) {
                    clearMessage();
                }
                break;
        }
    }

    // 对我的朋友中的好友进行长按操作，可以删除好友和编辑好友
    private void myFriendsShowLongClickDialog() {
        View layout = View.inflate(context,
                R.layout.favoriteseditordlg, null);
        ListView menuList = (ListView) layout
                .findViewById(R.id.Favorites_Dlg_List);

        menuList.setCacheColorHint(Color.TRANSPARENT);
        menuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
                        m_dialog.dismiss();

                        if (arg2 == 1) {// 删除好友
                            m_progressDialog = ProgressDialog.show(context, "",
                                    "正在删除好友 ", true);
                            new Thread(new DelFriendThread()).start();
                        }

                        // 修改好友信息
                        if (arg2 == 0) {
                            Intent intent = new Intent(context,
                                    LocationShareEditFriend.class);

                            Bundle b = new Bundle();
                            b.putSerializable("friend", m_selected_user);

                            intent.putExtras(b);
                            startActivityForResult(intent, TO_EDIT_FRIEND);
                        }
                    }
                });
        String key = "title";
        String image = "image";

        List<Map<String, Object>> menuData = new ArrayList<Map<String, Object>>();
        Map<String, Object> edit = new HashMap<String, Object>();
        edit.put(key, R.string.location_share_my_friend_menu_edit);
        edit.put(image, R.drawable.dlg_color_editor);
        menuData.add(edit);

        Map<String, Object> delete = new HashMap<String, Object>();
        delete.put(key, R.string.location_share_my_friend_menu_delete);
        delete.put(image, R.drawable.dlg_color_del);
        menuData.add(delete);

        DefaultDialogAdapter adapter = new DefaultDialogAdapter(context,
                menuData);
        menuList.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is the selected friend's name, which onItemLongClick has just set.
        builder.setTitle(m_selected_user.name);
        builder.setView(layout);
        m_dialog = builder.create();
        m_dialog.show();
    }

    // 对附近用户操作视图
    private void nearbyUsersShowLongClickDialog() {
        // Sends the whole nearby-user item in m_selected_user as the add request, whereas the add
        // button sends an item that holds only the typed name.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(m_selected_user.name);
        builder.setPositiveButton("加为好友",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        m_dialog.dismiss();

                        m_progressDialog = ProgressDialog.show(context, "",
                                "正在上传请求 ", true);
                        new Thread(new AddFriendThread()).start();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_dialog.dismiss();
            }
        });
        m_dialog = builder.create();
        m_dialog.show();
    }

    /*
     * 操作菜单设置初始化
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 第一个参数为菜单资源文件，第二个参数为要填充的menu
        getMenuInflater().inflate(R.menu.location_share_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuId = item.getItemId();
        // Refresh reloads only the list of the current tab. Each branch shows a progress dialog
        // that the handler closes when the first result code arrives.
        switch (menuId) {
            case R.id.location_share_main_menu_refresh:
                switch (m_selected_btn) {
                    case friends_btn_selected:
                        m_progressDialog = ProgressDialog.show(context, "",
                                "正在加载好友列表", true);
                        loadMyFriends();
                        return true;

                    case nearbys_btn_selected:
                        m_progressDialog = ProgressDialog.show(context, "",
                                "正在加载附近用户 ", true);
                        loadNearbyUser();
                        return true;

                    case messages_btn_selected:
                        m_progressDialog = ProgressDialog.show(context, "",
                                "正在加载消息提示 ", true);
                        loadMessageNotice();
                        return true;
                }
                // Reached only if m_selected_btn holds none of the three indices; the method still
                // returns true.
                break;
                // 配置视图
            case R.id.location_share_main_menu_set:
                /*
                 * 跳转到配置页面前，先从服务器端加载配置
                 */
                m_progressDialog = ProgressDialog.show(context, "", "正在从服务器加载配置",
                        true);
                // The settings screen opens only when this returns code 18; any other code shows a
                // toast through the handler.
                new getThread().start();
                break;

            case R.id.location_share_main_menu_logout:
                m_progressDialog = ProgressDialog.show(context, "", "正在注销 ",
                        true);
                // LogoutThread posts 11 after it has freed resources and logged out.
                new Thread(new LogoutThread()).start();
                break;
        }
        return true;
    }

    /**
     * 弹出错误提示框
     *
     * @param message
     */
    private void showErrorDialog(String message) {
        // Used for input and state errors that need the user to confirm, whereas server replies
        // use toasts.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*
     * 判断该用户是否为好友，然后打开用户详细信息界面
     */
    public void handleFriendClick(FriendItem friend, Context context) {
        // Looks up friend.id among the stored friends and marks the passed object as a friend or
        // not, copying lasttime and address when it is found. The passed object is changed in
        // place before it is sent to the detail screen.
        MessageDataHelper dataHelper = new MessageDataHelper(context);
        FriendItem item = dataHelper.getFriendByID(m_myself,
                friend.id);
        dataHelper.close();
        /*
         * 是好友时，从本地数据库中补充好友的其他信息
         */
        if (item != null) {
            friend.isFriend = true;
            friend.lasttime = item.lasttime;
            friend.address = item.address;
        } else {
            friend.isFriend = false;
        }
        Intent intent = new Intent(context, FriendDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("friend", friend);
        b.putInt("entry-point-state", 0);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * onResume处理函数
     */
    protected void onResume() {
        // Catches a session loss or a sign-in elsewhere that was reported while another screen was
        // on top, and redirects to login.
        super.onResume();
        if (LocationShareMainActivity.isLoginInotherPlace) {
            Intent intent = new Intent(context, LoginInputActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /*
     * 释放跟该activity有关的东西
     */
    public void free() {
        // Expects g_updateMessageThread to be set, which happens only on the first-load path of
        // onCreate. It can run on a worker thread, as it does from LogoutThread.
        g_locationShareIsRunning = false;
        SmartGuider.gSmartguider.showLocationshareBubble = false;
        Intent serviceIntent = new Intent(context, LocationShareService.class);
        stopService(serviceIntent);

		// 将更新消息提示的线程结束掉(包括将标志位和线程都复位)
		g_isUpdateMessageThreadRunning = false;
		// The interrupt wakes the loop from its sleep. Because the flag is already false, the loop
		// then breaks instead of waiting again.
		if (!g_updateMessageThread.isInterrupted()) {
			g_updateMessageThread.interrupt();
		}
		
		// Makes the next onCreate load from the server again and start a new polling loop.
		m_firstLoadMainInfo = true;
    }

    public void handleSessionExpire() {
        // Only sets a static flag and posts a message, so any thread can call this. The switch to
        // the login screen then happens on the UI thread in case 16.
        isLoginInotherPlace = true;
        handler.sendEmptyMessage(16);
    }
    
    public void handleLoginOtherPlace() {
    	isLoginInotherPlace = true;
    	handler.sendEmptyMessage(27);
    }

    class getThread extends Thread {

        @Override
        public void run() {
            super.run();
            // getAroundSearchInfo fills m_config and returns the code that the handler acts on; 18
            // means the settings are ready.
            int res = LocationShareUtil.getInstance().getAroundSearchInfo(
                    m_myself, m_config);
            handler.sendEmptyMessage(res);
        }

    }

    // 从服务器端加载我的朋友信息
    private class LoadFriendThread implements Runnable {
        public void run() {
			Handler handler = LocationShareMainActivity.this.handler;
			LocationShareUtil util = LocationShareUtil.getInstance();
			// Success here is 0. For example, a result of 5 posts 5 (a toast) and then 14 (a local
			// reload); a result of 0 saves m_myself.friends first and then posts 0.
			int res = util.loadFriendsWithLocation(m_myself);
			// 保存读取的朋友信息到本地数据库
			if (res == 0) {
				MessageDataHelper dataHelper = new MessageDataHelper(
						LocationShareMainActivity.this.context);
				dataHelper.saveFriends(m_myself.friends,
						m_myself);
				dataHelper.close();
			}
			handler.sendEmptyMessage(res);
			if (res != 0) {
				handler.sendEmptyMessage(14);
			}
        }
    }

    // 从服务器端加载附近用户信息
    private class LoadNearbyUserThread implements Runnable {
        public void run() {
			Handler handler = LocationShareMainActivity.this.handler;
			LocationShareUtil util = LocationShareUtil.getInstance();
			// Success here is 1, unlike 0 for friends, so the save runs only on 1 and every other
			// code is followed by 15.
			int res = util.loadNearbyUsers(m_myself);
			if (1 == res) {
				MessageDataHelper dataHelper = new MessageDataHelper(
						LocationShareMainActivity.this.context);
				dataHelper.saveNearbys(m_myself.nearbys,
						m_myself);
				dataHelper.close();
			}
			handler.sendEmptyMessage(res);
			if (res != 1) {
				handler.sendEmptyMessage(15);
			}
        }
    }

    // 从服务器端接收消息提示
    private class LoadMessageNoticeThread implements Runnable {
        public void run() {
			Handler handler = LocationShareMainActivity.this.handler;
			LocationShareUtil util = LocationShareUtil.getInstance();
			// Success here is 2, so the notices are saved only on 2 and every other code is
			// followed by 24.
			int res = util.receiveMessages(m_myself);
			// 接收成功后保存消息提示到本地数据库
			if (res == 2) {
				MessageDataHelper dataHelper = new MessageDataHelper(
						LocationShareMainActivity.this.context);
				dataHelper.saveMessages(m_myself.messages,
						m_myself);
				dataHelper.close();
			}
			handler.sendEmptyMessage(res);
			if (res != 2) {
				handler.sendEmptyMessage(24);
			}
        }
    }

    // 删除好友
    private class DelFriendThread implements Runnable {
        @Override
        public void run() {
            // 发送删除好友的请求到服务器
            int res = LocationShareUtil.getInstance().delFriend(
                    m_myself, m_selected_user);
            // obtainMessage with only a what value followed by sendMessage has the same effect as
            // sendEmptyMessage.
            Message message = handler.obtainMessage(res);
            handler.sendMessage(message);
        }
    }

    // 注销
    private class LogoutThread implements Runnable {
        @Override
        public void run() {
            // 停止所有的服务
            free();
            LocationShareUtil.getInstance().clearUser(
                    LocationShareMainActivity.this);
            LocationShareUtil.getInstance().logout(m_myself);
            handler.sendEmptyMessage(11);
        }
    }

    // 添加好友
    private class AddFriendThread implements Runnable {
        @Override
        public void run() {
            // 发送添加好友的请求到服务器
            int res = LocationShareUtil.getInstance().addFriend(m_myself,
                    m_selected_user);
            Message message = handler.obtainMessage(res);
            handler.sendMessage(message);
        }
    }

    private class HandRequestThread implements Runnable {
        @Override
        public void run() {
            // 向服务器发出同意或拒绝消息
            Handler handler = LocationShareMainActivity.this.handler;
            // m_message.accept was set by handleMessageDialog before this thread started. Codes 12
            // and 28 update the lists and 13 shows a failure toast.
            int res = LocationShareUtil.getInstance().handleRequest(m_myself,
                    m_message);
            handler.sendEmptyMessage(res);
        }
    }

    private class InitMainFrameThread implements Runnable {
		/**
		 * Return codes are ignored here. Whatever lists m_myself holds after each call are saved,
		 * one helper stays open for all three saves, and a single 25 is posted at the end.
		 */
		public void run() {
			Handler handler = LocationShareMainActivity.this.handler;
			LocationShareUtil util = LocationShareUtil.getInstance();
			MessageDataHelper dataHelper = new MessageDataHelper(
					LocationShareMainActivity.this.context);
			// 获取我的好友列表
			util.loadFriendsWithLocation(m_myself);
			// 保存读取的朋友信息为本地数据库
			dataHelper.saveFriends(m_myself.friends,
					m_myself);
			// 获取附近用户
			util.loadNearbyUsers(m_myself);
			dataHelper.saveNearbys(
					m_myself.nearbys, m_myself);
			// 获得消息提示
			util.receiveMessages(m_myself);
			dataHelper.saveMessages(
					m_myself.messages, m_myself);
			dataHelper.close();
			handler.sendEmptyMessage(25);
		}
	}

    // 循环检查消息提示的线程
    private class UpdateMessageNoticeThread implements Runnable {
		/**
		 * Each pass sleeps a minute, skips the pass while the app is in the background, and
		 * otherwise fetches notices. Failures are silent; only a success saves the notices and
		 * posts 2.
		 */
		public void run() {
			while (g_isUpdateMessageThreadRunning) {
				try {
					// 睡眠一段时间后再执行这下面的代码
					Thread.sleep(60 * 1000);
				} catch (InterruptedException e) {
					// An interrupt while still running just restarts the wait, so only free(),
					// which clears the flag first, ends the loop.
					if (g_isUpdateMessageThreadRunning) {
						continue;
					} else {
						break;
					}
				}
				// 判断程序是否在后台运行，如果在后台则跳过本次请求消息的过程
				synchronized (m_backGroundFlagLock) {
					if (m_bApplicationInBackground) {
						continue;
					}
				}
				// 获取消息提示
				LocationShareMainActivity main = g_locationShareMain;
				Handler handler = main.handler;
				LocationShareUtil util = LocationShareUtil.getInstance();
				int res = util.receiveMessages(main.m_myself);
				// Checked again after the network call, so a free() during the call stops the loop
				// before anything is saved or posted.
				if (!g_isUpdateMessageThreadRunning) {
					break;
				}
				// 接收成功后保存消息提示到本地数据库并刷新界面
				if (res == 2) {
					MessageDataHelper dataHelper = new MessageDataHelper(
							main.context);
					dataHelper.saveMessages(main.m_myself.messages,
							main.m_myself);
					dataHelper.close();
					handler.sendEmptyMessage(res);
				}
			}
		}
	}
    
    /*
     * 显示错误信息
     */
    private void showErrorToast(String msg) {
    	// The first call builds a centred long toast on whichever activity is on top at that
    	// moment. Later calls cancel that toast, change its text and show it again, so a rapid
    	// series of errors shows only the latest.
    	if (m_toast == null) {
    		m_toast = Toast.makeText(Application.getInstance()
    				.getTopActivity(), msg, Toast.LENGTH_LONG);
    		m_toast.setGravity(Gravity.CENTER, 0, 0);
            m_toast.show();
    	} else {
    		m_toast.cancel();
    		m_toast.setText(msg);
            m_toast.show();
    	}
    	
    }
}
