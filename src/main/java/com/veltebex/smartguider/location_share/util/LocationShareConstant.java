package com.veltebex.smartguider.location_share.util;

/**
 * 存储常量
 * 
 */
public interface LocationShareConstant {
	
	
	/**
	* @category 注册返回码
	*/
	int REGISTER_SUCCESS = 0;//注册成功
	int REGISTER_FAIL_PASSWORD_ERROR = 2;
	int REGISTER_FAIL_PASSWORD_NOT_EQUAL = REGISTER_FAIL_PASSWORD_ERROR + 1;//密码不匹配
	int REGISTER_FAIL_USERNAME_ERROR = REGISTER_FAIL_PASSWORD_ERROR + 2;//用户名无效
	int REGISTER_FAIL_USER_EXISTS = 10;//用户名已存在
	
	/**
	 * @category 登录返回码
	 */
	int SUCCESS_LOGIN = 0;
	int ERROR_NET_WORK = -1;//网络错误
	int ERROR_UNKNOWN = -2;//未知错误
	int ERROR_PASSWORD = 1;
	int ERROR_REQUEST_SERVER = 4;
	
	/**
	 * @category Constants about the register or the login.
	 */
	String
			URL_REGISTER = "http://locsvc.example/reg?",//注册
			URL_LOGIN = "http://locsvc.example/login?",//登录
			URL_LOG_OUT = "http://locsvc.example/logout?",//注销
			

			KEY_SHARED_PREFERENCE_NAME = "location_share",
			KEY_USERNAME = "username",// Username.
			KEY_PASSWORD = "password",
			KEY_SESSION_ID="session_id",//登陆后获取的sessionid 
			KEY_LOGIN_STATE = "login_state",
			KEY_positionUpdateIndex = "positionUpdateIndex",
			KEY_FRIEND_ITEM = "friend",
			KEY_theyCanFindMe = "KEY_theyCanFindMe",
			KEY_showFriendNameOnMap = "showFriendNameOnMap";


	int
	// Login
			SESSION_EXPIRED = 16,//sessionid过期

	
	// Friend
	
			SUCCESS_EDIT_FRIEND = 23,
			FAIL_EDIT_FRIEND = 22;

	/**
	* @category Constants about the friend.
	*/
	String URL_DEL_FRIEND = "http://locsvc.example/friendmanager?tp=del&";//删除好友
	int
			DELETE_FRIEND_SUCCEED = 9,
			DELETE_FRIEND_NOT_FOUND = 10,
			// Friend
			FRIEND_NUMBER_TO_MAX = 8;
	
	
	/**
	* @category Constants about the set friend privilege.
	*/
	String URL_FRIEND_PRIVILEGE = "http://locsvc.example/privilegemanager?";//隐身位置设置
	int SUCCESS_SET_PRIVILEGE = 21;
	
	int
	// Nearby

			FAIL_LOAD_NEARBY_USER = 5 + 10,//加载周边用户失败
			SUCCESS_AROUND_SEARCH_SET = 17, //进入超级搜索页面 获取超级搜索设置中数据成功
			SUCCESS_AROUND_SEARCH_GET = 18;//设置超级搜索提交成功,更新成功
	
	/**
	* @category  Constants about the user.
	*/
	String URL_UPLOAD_MY_LOCATION =  "http://locsvc.example/getShareLocation?",//上传我的位置
			URL_AROUND_SEARCH_SET = "http://locsvc.example/finded?";//超级搜索设置提交
	int
			SUCCESS_SET_ALIAS = 19,
			SUCCESS_GET_ALIAS = 20,
			SUCCESS_LOAD_MAINFRAME_INFO = 25,
			SUCCESS_UPDATE_MESSAGE = 26,
			LOGIN_IN_ANOTHER_PLACE = 27,
			SUCCEDD_ADD_MYSELF = 28;
	
	
	/**
	* @category  Constants about search user or message.
	*/

	String URL_LIST_FRIENDS = "http://locsvc.example/friendmanager?tp=list&";

	String URL_LIST_NEARBYS = "http://locsvc.example/findnearuser?";//查看附近用户

	String URL_RECEIVE_MESSAGE = "http://locsvc.example/message?";

	String URL_FRIEND_ALIAS = "http://locsvc.example/friendname?";//对好友进行备注
	
	int
			LOAD_USER_FINISHED = 0,
			LOAD_NEARBY_USER_FINISHED = 1,

			FAIL_LOAD_USER = 5 + 9,

	FAIL_HANDLE_REQUEST = 5 + 8,

	// Message
			SUCCESS_HANDLE_REQUEST = 12,
			LOAD_MESSAGE_NOTICE_FINISHED = 2,

			FAIL_LOAD_MESSAGE = 5 + 19;

	int
	// Add friend
			ADD_FRIEND_REQUEST_SEND_SUCCEED = 3,

	FRIEND_EXISTS = 5 ,
	FRIEND_NOT_EXIST = 6,



	// Login out
			SUCCESS_LOG_OUT = 11;

}
