/*
 * Client for a location-sharing web service. Each public operation builds a parameter map, usually
 * carrying the session id as "sid", and issues a GET through sendRequest. It then parses the
 * returned XML again with dom4j and turns the root "errorcode" attribute into an integer result
 * code for the caller. Account and display settings live in the private "location_share"
 * SharedPreferences file. Friend lists are built from several requests: the friend list, a
 * separate alias list keyed by friend id, and a location list returned when this device uploads
 * its own native vehicle position. The location methods read the session from
 * LocationShareMainActivity.g_locationShareMain, so that activity must be set up before they run.
 */
package com.veltebex.smartguider.location_share.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.NetUtil;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.location_share.activity.LocationShareMainActivity;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.location_share.entity.LocationShareConfig;
import com.veltebex.smartguider.location_share.entity.LocationShareMessageItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.scstructs.SMG_Point;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LocationShareUtil {
	/**
	 * Single shared instance; getInstance creates it on the first call and returns the same object
	 * on every later call.
	 */
	private static LocationShareUtil util = null;
	public static LocationShareUtil getInstance(){
		if(util == null){
			util = new LocationShareUtil();
		}
		return util;
	}
	/**
	 * Private, so instances come only from getInstance.
	 */
	private LocationShareUtil(){
	
	}
	
	/**
	 * 创建不加载外部实体的SAXReader
	 */
	private static SAXReader newSaxReader(){
		// Every reader in this class comes from here. The resolver answers any external entity or
		// DTD reference in a response with an empty input, so such references are never fetched
		// and add no content.
		SAXReader sax = new SAXReader();
		sax.setEntityResolver(new EntityResolver(){
			public InputSource resolveEntity(String publicId, String systemId){
				return new InputSource(new StringReader(""));
			}
		});
		return sax;
	}
	
	/**
	 * Fetches url with param and returns the raw body bytes. The body is parsed here once, only to
	 * check that it is well-formed XML. info.errorCode is set to -1 when there is no response, the
	 * body cannot be read, or parsing fails; otherwise it is left untouched, so callers compare it
	 * with 0. Callers parse the same bytes again only after that check passes, so their own
	 * DocumentException handlers are not expected to run.
	 */
	public byte[] sendRequest(String url, Map<String, String> param, ResponseInfo info) {
		String resultXML= "";
		byte[] resultByte=null;		
		HttpResponse response= NetUtil.doGet(url, param);
		// With no response the method returns null bytes; every caller returns early on the -1
		// before using them.
		if(response==null) {
			info.errorCode=-1;
		}else{
			try {
				resultByte=EntityUtils.toByteArray(response.getEntity());
			} catch (Exception e) {
				info.errorCode=-1;
				// Replacement bytes so the parse below still has an array to read; that parse
				// fails, and errorCode stays -1.
				resultByte=resultXML.getBytes();
			}
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			try {
				// The parsed document is discarded; only whether parsing succeeds matters here.
				sax.read(bis);
			} catch (DocumentException e) {
				info.errorCode=-1;
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return resultByte;
	}
	
	/**
	 * Sends the credentials as "u" and "p". Returns 0 on errorcode "0" and stores the "sid" text
	 * into user.sessionID. Returns -2 on "-1" and 1 on any other value, including a missing
	 * attribute, because the comparison is by string. Returns -1 when sendRequest flagged a
	 * failure. Persisting the result is left to saveUser.
	 */
	public int login(LocationShareUserItem user){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("u", user.username);
		param.put("p", user.password);
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_LOGIN, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			// document is non-null here because sendRequest already parsed these exact bytes.
			Element root = document.getRootElement();
			String errorCode = root.attributeValue("errorcode");
			// 登录成功
			if("0".equals(errorCode)){
				// On success the response must contain a "sid" child, since its text is read
				// without a null check.
				Node sessionIDNode = root.selectSingleNode("sid");
				String sessionID = sessionIDNode.getStringValue();
				user.sessionID = sessionID;
				return 0;
			} else if("-1".equals(errorCode)) {
				return -2;
			} else {// 登录失败
				return 1;
			}
			
		}
	}
	
	/**
	 * 注册数据交互
	 * @param user
	 * @return  域错误码表 错误码表
	 */
	public int regist(LocationShareUserItem user){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		// Uses the keys "username" and "password", unlike login's "u" and "p". Returns the server
		// errorcode unchanged, except that -1 becomes -2; on 0 the "sid" is stored into
		// user.sessionID as in login. Integer.valueOf throws NumberFormatException if the
		// attribute is missing or not numeric.
		param.put("username", user.username);
		param.put("password", user.password);
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_REGISTER, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			String errorCode = root.attributeValue("errorcode");
			int reg = Integer.valueOf(errorCode);
			// 注册成功
			if(reg == 0){
				Node sessionIDNode = root.selectSingleNode("sid");
				String sessionID = sessionIDNode.getStringValue();
				user.sessionID = sessionID;
			} else if(-1 == reg){
				reg = -2;
			}
			return reg;
		}
	}
	
	/**
	 * 数据持久化，保存用户个人信息
	 * @param context
	 * @param user
	 */
	public void saveUser(Context context, LocationShareUserItem user){
		// Writes login_state true together with username, password and session id in a single
		// commit. clearUser later removes only login_state and session_id.
		SharedPreferences.Editor editor = context.getSharedPreferences("location_share", Context.MODE_PRIVATE).edit();
		editor.putBoolean("login_state", true);
		editor.putString("username", user.username);
		editor.putString("password", user.password);
		editor.putString("session_id", user.sessionID);
		editor.commit();
	}
	
	/**
	 * 数据持久化，保存配置信息
	 * @param context
	 * @param config
	 */
	public void saveConfigInfo(Context context, LocationShareConfig config){
		// Only these two settings are persisted here; getConfigInfo reads them back with defaults.
		SharedPreferences.Editor editor = context.getSharedPreferences("location_share", Context.MODE_PRIVATE).edit();
		editor.putBoolean("showFriendNameOnMap", config.showFriendNameOnMap);
		editor.putInt("positionUpdateIndex", config.positionUpdateIndex);
		editor.commit();
	}
	
	/**
	 * 获取配置信息
	 *
	 * @param context 应用程序上下文
	 * @return LocationShareConfig 位置共享相关配置信息
	 */
	public LocationShareConfig getConfigInfo(Context context){
		SharedPreferences settings = context.getSharedPreferences("location_share", Context.MODE_PRIVATE);
		LocationShareConfig config = new LocationShareConfig();
		// Defaults when nothing is saved: update index 0, and friend names shown on the map.
		// isFinded is not stored locally; it is exchanged with the server by getAroundSearchInfo
		// and setAroundSearchInfo.
		config.positionUpdateIndex = settings.getInt("positionUpdateIndex", 0);
		config.showFriendNameOnMap = settings.getBoolean("showFriendNameOnMap", true);
		return config;
	}
	
	/**
	 * 清除保存的用户数据，用户注销时使用
	 * @param context
	 */
	public void clearUser(Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences("location_share", Context.MODE_PRIVATE).edit();
		// Username and password are kept, so getUserLoginInfo still returns them afterwards; its
		// session id then comes back as the empty default.
		editor.remove("login_state");
		editor.remove("session_id");
		editor.commit();
	}
	
	/**
	 * 获取持久化的用户登录数据
	 * @param context
	 * @return LocationShareUserItem 本地缓存的用户信息
	 */
	public LocationShareUserItem getUserLoginInfo(Context context){
		// Does not check login_state; keys that are absent come back as empty strings rather than
		// null.
		SharedPreferences settings = context.getSharedPreferences("location_share", Context.MODE_PRIVATE);
		
		String username = settings.getString("username", "");
		String password = settings.getString("password", "");
		String sessionID = settings.getString("session_id", "");
		
		LocationShareUserItem user = new LocationShareUserItem();
		user.username = username;
		user.password = password;
		user.sessionID = sessionID;
		return user;
	}
	
	public int loadFriendsWithLocation(LocationShareUserItem user){
		// Replaced before the request, so on any failure the caller sees an empty list rather than
		// the previous friends.
		user.friends = new ArrayList<FriendItem>();
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_LIST_FRIENDS, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			// Friends are built only when errorcode is 0. The final mapping is 0→0, 5→16, 4→27,
			// and any other value→4.
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
	
			int reg;
			// 加载成功
			if(errorCode==0){
				Element friendList = (Element)root.selectSingleNode("FriendList");
				// The "c" attribute only decides whether the list is walked; the loop itself
				// visits every node the selector returns.
				int count = Integer.valueOf(friendList.attributeValue("c").trim());
				if(count > 0){
					
					// 加载别名，生成HashMap<fid, Friend>
					HashMap<String, FriendItem> aliases = new HashMap<String, FriendItem>();
					// Extra request whose return code is ignored. If it fails the map stays empty,
					// and every alias falls back to the friend's name.
					getAlias(user, aliases);
					
					// 加载位置，生成HashMap<fid, Friend>
					HashMap<Integer, FriendItem> locations = new HashMap<Integer, FriendItem>();
					// Extra request that also uploads this device's position using the session of
					// the activity's m_myself, not user. If it fails the map stays empty, and no
					// friend is marked located.
					getLocation(locations);					
					
					List list = friendList.selectNodes("Friend ");
					Iterator iter = list.iterator();
					while(iter.hasNext()){
						Element element = (Element)iter.next();
						FriendItem friend = new FriendItem();
						friend.id = Integer.valueOf(element.attributeValue("id"));
						friend.name = element.attributeValue("name");
						friend.privilege = ("true".equalsIgnoreCase(element.attributeValue("privilege").trim()));
						// privilege is true only for "true" in any letter case; color must be a
						// decimal integer after trimming.
						friend.color = Integer.valueOf(element.attributeValue("color").trim());
						
						// 设置别名，id 不存在则设置为name本身
						FriendItem tmp = aliases.get(String.valueOf(friend.id));
						// Aliases are keyed by the id as a string and locations by Integer: for
						// example, id 12 is looked up as "12" here and as 12 below.
						friend.alias = (tmp==null)?friend.name:tmp.alias;
						
						// 设置位置信息，id不存在则设置为未定位
						tmp = locations.get(friend.id);
						// Only friends present in the location list get coordinates, lasttime and
						// isLocated; the others keep FriendItem's defaults.
						if(tmp != null){
							friend.lasttime = tmp.lasttime;
							friend.longitude = tmp.longitude;
							friend.latitude = tmp.latitude;
							friend.isLocated = true;
						}
						user.friends.add(friend);
					}
				}
			}
			reg = errorCode;
			if(0 == reg){
				reg = 0;
			} else if(5 == reg){
				reg = 16;
			}else if(4 == reg){
				reg = 27;
			} else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	public int loadFriends(LocationShareUserItem user){
		// Same request and parsing as loadFriendsWithLocation without the location lookup, so it
		// makes two requests (list and aliases) instead of three. uploadMyPosition relies on it to
		// recover each friend's color.
		user.friends = new ArrayList<FriendItem>();
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_LIST_FRIENDS, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
	
			int reg;
			// 加载成功
			if(errorCode==0){
				Element friendList = (Element)root.selectSingleNode("FriendList");
				int count = Integer.valueOf(friendList.attributeValue("c").trim());
				if(count > 0){
					
					// 加载别名，生成HashMap<fid, Friend>
					HashMap<String, FriendItem> aliases = new HashMap<String, FriendItem>();
					getAlias(user, aliases);
					
					List list = friendList.selectNodes("Friend ");
					Iterator iter = list.iterator();
					while(iter.hasNext()){
						Element element = (Element)iter.next();
						FriendItem friend = new FriendItem();
						friend.id = Integer.valueOf(element.attributeValue("id"));
						friend.name = element.attributeValue("name");
						friend.privilege = ("true".equalsIgnoreCase(element.attributeValue("privilege").trim()));
						friend.color = Integer.valueOf(element.attributeValue("color").trim());
						
						// 设置别名，id 不存在则设置为name本身
						FriendItem tmp = aliases.get(String.valueOf(friend.id));
						friend.alias = (tmp==null)?friend.name:tmp.alias;
						
						user.friends.add(friend);
					}
				}
			}
			reg = errorCode;
			if(0 == reg){
				reg = 0;
			} else if(5 == reg){
				reg = 16;
			}else if(4 == reg){
				reg = 27;
			} else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 添加好友数据交互
	 * @param myself
	 * @param friend
	 * @return	域错误码表 错误码表
	 */
	public int addFriend(LocationShareUserItem myself, FriendItem friend){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		// The friend is identified by name under "fid". The request goes to the message endpoint
		// with tp "sfn", the same URL that receiveMessages and handleRequest use.
		param.put("sid", myself.sessionID);
		param.put("fid", friend.name);
		param.put("tp", "sfn");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_RECEIVE_MESSAGE, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			
			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			int reg;
			// Mapping: 0→3, 5→16, 4→27, 6→6, 2→5, 10→8, any other value→4. A network or parse
			// failure has already returned -1 above.
			if(0 == errorCode){
				reg = 3;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			} else if(6 == errorCode){
				reg = 6;		// 该用户不存在
			} else if(2 == errorCode){
				reg = 5;		// 重复添加好友
			} else if(10 == errorCode){
				reg = 8;		// 不能添加自己为好友
			} else {
				reg = 4;		// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 删除好友数据交互
	 * @param myself
	 * @param friend
	 * @return	域错误码表 错误码表
	 */
	public int delFriend(LocationShareUserItem myself, FriendItem friend){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", myself.sessionID);
		// Unlike addFriend, deletion identifies the friend by numeric id under "fn".
		param.put("fn", String.valueOf(friend.id));
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_DEL_FRIEND, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			
			// 删除成功
			int reg;
			// Mapping: 0→9, 5→16, 4→27, 7→10; -1 and every other value→-2.
			if(errorCode == 0){
				reg = 9;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else if(7 == errorCode){
				reg = 10;	// 删除好友失败，因为没有该好友
			} else if(-1 == errorCode){
				reg = -2;
			} else {
				reg = -2;
			}
			return reg;
		}
	}
	
	/**
	 * 加载附近的用户列表
	 * @param user
	 * @return	域错误码表 错误码表
	 */
	public int loadNearbyUsers(LocationShareUserItem user){
		
		// The position comes from the native vehicle position and is also written into user, so
		// the caller can see the coordinates that were sent.
		SMG_Point ptVehicle = new SMG_Point(); 
		ScApi.JniScGetVehiclePos(ptVehicle);

		user.longitude = ptVehicle.m_lLongitude;
		user.latitude = ptVehicle.m_lLatitude;
		
		
		user.nearbys = new ArrayList<FriendItem>();
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		// Sent as "longitude,latitude" in the native integer values; "round" is a fixed radius
		// value of 15000.
		param.put("l", user.longitude + "," + user.latitude);
		param.put("round", "15000");		// 默认的范围
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_LIST_NEARBYS, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
	
			int reg;
			// 加载成功
			if(errorCode == 0){
				Element friendList = (Element)root.selectSingleNode("FindNearList");
				int count = Integer.valueOf(friendList.attributeValue("n").trim());
				if(count > 0){
					
					List list = friendList.selectNodes("User");
					Iterator iter = list.iterator();
					// One point object is reused for every district lookup, since only its two
					// coordinate fields change.
					SMG_Point smgPoint = new SMG_Point();
					while(iter.hasNext()){
						Element element = (Element)iter.next();
						FriendItem friend = new FriendItem();
						friend.id = Integer.valueOf(element.attributeValue("id"));
						friend.name = element.attributeValue("name");
						String location = element.attributeValue("location");
						// The location attribute must hold two comma-separated integers, longitude
						// first, or parsing throws.
						String []locations = location.split("\\,");
						
						friend.longitude = Integer.valueOf(locations[0]);
						friend.latitude = Integer.valueOf(locations[1]);
						// 设置成距1970/1/1的秒数
						long now = System.currentTimeMillis() / 1000;
						// The attribute is treated as an age in seconds and turned into an
						// absolute epoch-seconds value. With now = 1000000 and lasttime "30", the
						// stored value is 999970.
						friend.lasttime = (int)now - Integer.valueOf(element.attributeValue("lasttime").trim());
						friend.distance = Integer.valueOf(element.attributeValue("distance").trim());
						smgPoint.m_lLongitude = friend.longitude;
						smgPoint.m_lLatitude = friend.latitude;
						int districtcode = ScApi.JniScGetDistrictCode(smgPoint);
						// A district code of 0 leaves address unset; otherwise the native full
						// district name is stored, trimmed.
						if(districtcode != 0){
							friend.address = ScApi.JniScGetDistrictFullName(districtcode).trim();
						}			
						

						user.nearbys.add(friend);
					}
				}
			}
			reg = errorCode;
			if(0 == reg){
				// Mapping: 0→1, 5→16, 4→27, any other value→4.
				reg = 1;
			} else if(5 == reg){
				reg = 16;
			}else if(4 == reg){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}

	/**
	 * 取回本地服务器上缓存的消息列表
	 * @param user
	 * @return
	 */
	public int receiveMessages(LocationShareUserItem user){
		// Reset first, so a failed fetch leaves an empty message list. tp "r" selects reading on
		// the shared message endpoint.
		user.messages = new ArrayList<LocationShareMessageItem>();
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		param.put("tp", "r");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_RECEIVE_MESSAGE, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
	
			int reg;
			// 加载成功
			if(errorCode == 0){
				Element friendList = (Element)root.selectSingleNode("MessageList");
				int count = Integer.valueOf(friendList.attributeValue("num").trim());
				if(count > 0){
					
					List list = friendList.selectNodes("Message");
					Iterator iter = list.iterator();
					while(iter.hasNext()){
						Element element = (Element)iter.next();
						LocationShareMessageItem message = new LocationShareMessageItem();
						message.friendid = element.attributeValue("friendid");
						message.friendname = element.attributeValue("friendname");
						message.type = Integer.valueOf(element.attributeValue("type"));
						// The time attribute is in seconds; multiplying by 1000 gives the
						// milliseconds Date expects. For example, "1500" becomes Date(1500000).
						message.time = new Date(Long.valueOf(element.attributeValue("time").trim()) * 1000);
						message.message = element.attributeValue("message");
						user.messages.add(message);
					}
				}
			}
			reg = errorCode;
			if(0 == reg){
				// Mapping: 0→2, 5→16, 4→27, any other value→4.
				reg = 2;
			} else if(5 == reg){
				reg = 16;
			}else if(4 == reg){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 用户注销
	 * @param user
	 * @return
	 */
	public int logout(LocationShareUserItem user){
		// Only notifies the server; local preferences are cleared separately by clearUser. It also
		// resets user.messages and sends the same tp "r" as receiveMessages, but to the logout
		// URL.
		user.messages = new ArrayList<LocationShareMessageItem>();
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		param.put("tp", "r");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_LOG_OUT, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			
			// 加载成功
			int reg;
			if(errorCode == 0){
				// Mapping: 0→11, 5→16, 4→27, any other value→4.
				reg = 11;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 处理其他用户给予的请求
	 * @param user
	 * @return
	 */
	public int handleRequest(LocationShareUserItem user, LocationShareMessageItem message){
		// Answers another user's request identified by message.friendid. "message" is 1 when
		// accepting and 0 when rejecting, with tp "rf" on the shared message endpoint.
		user.messages = new ArrayList<LocationShareMessageItem>();
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		param.put("fid", message.friendid);
		if(message.accept)
			param.put("message", "1");
		else
			param.put("message", "0");		
		param.put("tp", "rf");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_RECEIVE_MESSAGE, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			// A network or parse failure returns 13 here, the same code as an unrecognised server
			// error, not -1 as in the other methods.
			return 13;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			
			// 加载成功
			int reg;
			// Mapping: 0→12, 5→16, 4→27, 6→28, 10→8, any other value→13.
			if(errorCode == 0){
				reg = 12;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else if(6 == errorCode){
				reg = 28;		// 数据库中不存在该用户
			} else if(10 == errorCode){
				reg = 8;		// 不能添加自己为好友
			} else {
				reg = 13;		// 未知错误
			}
			return reg;
		}
	}
	
	public int setAroundSearchInfo(LocationShareUserItem user, LocationShareConfig config){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		param.put("tp", "set");		
		// config.isFinded goes to the server as "bf" 1 or 0. Success maps to 17; 5 and 4 map as
		// elsewhere.
		if(config.isFinded)
			param.put("bf", "1");
		else
			param.put("bf", "0");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		byte[] resultByte = sendRequest(LocationShareConstant.URL_AROUND_SEARCH_SET, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			
			// 加载成功
			int reg;
			if(errorCode == 0){
				reg = 17;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	public int getAroundSearchInfo(LocationShareUserItem user, LocationShareConfig config){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		param.put("tp", "get");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		
		// Same URL as setAroundSearchInfo, distinguished by tp "get".
		byte[] resultByte = sendRequest(LocationShareConstant.URL_AROUND_SEARCH_SET, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
	
			int reg;
			// 加载成功
			if(errorCode==0){
				// Reads the "finded" attribute of the "finded" child: exactly 1 sets isFinded
				// true, and any other number sets it false. config is left unchanged when
				// errorcode is not 0.
				Element element = (Element)root.selectSingleNode("finded");
				int finded = Integer.valueOf(element.attributeValue("finded").trim());
				if(1 == finded){
					config.isFinded = true;
				}else{
					config.isFinded = false;
				}
			}
			reg = errorCode;
			if(0 == reg){
				// Mapping: 0→18, 5→16, 4→27, any other value→4.
				reg = 18;
			} else if(5 == reg){
				reg = 16;
			}else if(4 == reg){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 设置别名
	 * @param user
	 * @param friend
	 * @return	域错误码表 错误码表
	 */
	public int setAlias(LocationShareUserItem user, FriendItem friend){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		param.put("tp", "set");
		param.put("fid", String.valueOf(friend.id));
		// A null or blank alias is replaced by the friend's name on the passed object itself, so
		// the caller's FriendItem changes as well.
		if(friend.alias==null || friend.alias.trim().equals("")){
			friend.alias = friend.name;
		}
		param.put("name", friend.alias);
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_FRIEND_ALIAS, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));

			// 加载成功
			int reg;
			if(errorCode == 0){
				// Mapping: 0→19, 5→16, 4→27, any other value→4; editFriend tests for 19.
				reg = 19;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}

	/**
	 * 获取别名，存放在aliases中
	 * @param user
	 * @param aliases	aliases的key值为好友的id
	 * @return	域错误码表 错误码表
	 */
	public int getAlias(LocationShareUserItem user, HashMap<String, FriendItem> aliases){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		// Entries are added into the caller's map keyed by the id as a string. Existing entries
		// are not cleared, and a repeated id keeps the last one read.
		param.put("sid", user.sessionID);
		param.put("tp", "list");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_FRIEND_ALIAS, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			if(errorCode == 0){
				Element friendList = (Element)root.selectSingleNode("FriendnameList");
				// "s" gives how many entries to read; the loop indexes the selected Friend nodes
				// by position up to that count, so the count must not exceed the number of nodes.
				int count = Integer.valueOf(friendList.attributeValue("s").trim());
				List list = friendList.selectNodes("Friend");
				for(int i = 0; i < count; ++i){
					Element element = (Element)list.get(i);
					FriendItem friend = new FriendItem();
					friend.id = Integer.valueOf(element.attributeValue("id"));
					friend.alias = element.attributeValue("name");
					aliases.put( ("" + friend.id), friend);
				}
			}
			
			// 加载成功
			int reg;
			if(errorCode == 0){
				// Mapping: 0→20, 5→16, 4→27, any other value→4.
				reg = 20;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 获取好友别名，存放在aliases中
	 * @param user
	 * @param aliases
	 * @return	域错误码表 错误码表
	 */
	public int setAlias(LocationShareUserItem user, HashMap<String, FriendItem> aliases){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		// Sends the same tp "list" request as getAlias and fills aliases the same way, returning
		// 20 on success. It differs from the other setAlias only in parameter type.
		param.put("sid", user.sessionID);
		param.put("tp", "list");
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_FRIEND_ALIAS, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			if(errorCode == 0){
				Element friendList = (Element)root.selectSingleNode("FriendnameList");
				int count = Integer.valueOf(friendList.attributeValue("s").trim());
				List list = friendList.selectNodes("Friend");
				for(int i = 0; i < count; ++i){
					Element element = (Element)list.get(i);
					FriendItem friend = new FriendItem();
					friend.id = Integer.valueOf(element.attributeValue("id"));
					friend.alias = element.attributeValue("name");
					aliases.put( ("" + friend.id), friend);
				}
			}
			
			// 加载成功
			int reg;
			if(errorCode == 0){
				reg = 20;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * 设置好友权限
	 * @param user
	 * @param friend
	 * @return	域错误码表 错误码表
	 */
	public int setFriendPrivilege(LocationShareUserItem user, FriendItem friend){
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", user.sessionID);
		// privilege true sends tp "add" and false sends "del", along with the friend's color as
		// "c". Success maps to 21.
		if(friend.privilege)
			param.put("tp", "add");
		else
			param.put("tp", "del");
		param.put("fid", String.valueOf(friend.id));
		param.put("c", String.valueOf(friend.color));
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_FRIEND_PRIVILEGE, param, info);
		
		// 访问网络失败
		if(info.errorCode != 0){
			return -1;
		}else{
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			// 加载成功
			int reg;
			if(errorCode == 0){
				reg = 21;
			} else if(5 == errorCode)
				reg = 16;
			else if(4 == errorCode){
				reg = 27;
			}else {
				reg = 4;	// 未知错误
			}
			return reg;
		}
	}
	
	/**
	 * Runs setAlias and then setFriendPrivilege as two separate requests; the second runs even if
	 * the first fails. The results merge as follows: both succeed→23, alias only→19, privilege
	 * only→21, neither→16 if either returned 16, otherwise 22. For example, alias -1 with
	 * privilege 21 gives 21, and alias 16 with privilege 4 gives 16. The four branches cover every
	 * combination, so the initial 19 is always overwritten.
	 */
	public int editFriend(LocationShareUserItem user, FriendItem friend){
		// 返回数据
		int result = 19;
		
		// 设置别名的结果
		int elias = setAlias(user, friend);
		
		// 设置好友特权的结果
		int privilege = setFriendPrivilege(user, friend);
		
		// 两者都成功
		if(19 == elias && 21 == privilege) 
			result = 23;
		// 特权失败
		else if(19 == elias && 21 != privilege)
			result = 19;
		// 别名失败
		else if(19 != elias && 21 == privilege)
			result = 21;
		else if(19 != elias && 21 != privilege){
			if(elias == 16 || privilege == 16)
				result = 16;
			else
				result = 22;
		}
		return result;
	}
	
	/**
	 * 获取好友定位信息
	 * @param friendsMap
	 */
	public void getLocation(HashMap<Integer, FriendItem> friendsMap){
		// Builds a throwaway user holding only the session id of the activity's m_myself, so this
		// depends on LocationShareMainActivity.g_locationShareMain having been set.
		LocationShareUserItem sessionUser = new LocationShareUserItem();
		LocationShareUserItem currentUser = LocationShareMainActivity.g_locationShareMain.m_myself;
		sessionUser.sessionID = currentUser.sessionID;
		// 获取当前位置
		SMG_Point ptVehicle = new SMG_Point(); 
		ScApi.JniScGetVehiclePos(ptVehicle);
		
		sessionUser.longitude = ptVehicle.m_lLongitude;
		sessionUser.latitude = ptVehicle.m_lLatitude;
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", sessionUser.sessionID);
		// Uploads the current vehicle position without a heading; the response carries the
		// friends' locations.
		param.put("l", ptVehicle.m_lLongitude + "," + ptVehicle.m_lLatitude);
		
		// 请求xml数据
		ResponseInfo info = new ResponseInfo();
		byte[] resultByte = sendRequest(LocationShareConstant.URL_UPLOAD_MY_LOCATION, param, info);
		
		// 访问网络成功
		if(info.errorCode == 0){
			SAXReader sax = newSaxReader();
			ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
			Document document = null;
			try {
				document = sax.read(bis);
			} catch (DocumentException e) {
				// 解析失败已在sendRequest中处理
			}finally{
				try{
					bis.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}

			Element root = document.getRootElement();
			int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
			// 数据缺失检查
			if(errorCode == 0){
				Element friendList = (Element)root.selectSingleNode("LocationList");
				// The count comes from "s", and entries are read by index up to it, as in
				// getAlias.
				int count = Integer.valueOf(friendList.attributeValue("s").trim());
				List list = friendList.selectNodes("Friend");
				for(int i = 0; i < count; ++i){
					Element element = (Element)list.get(i);
					FriendItem friend = new FriendItem();
					friend.id = Integer.valueOf(element.attributeValue("id"));
					friend.name = element.attributeValue("name");
					friend.angle = Integer.valueOf(element.attributeValue("angle"));
					String location = element.attributeValue("location");
					String []locations = location.split("\\,");
					
					friend.longitude = Integer.valueOf(locations[0]);
					friend.latitude = Integer.valueOf(locations[1]);
					// "last" is stored exactly as sent, unlike loadNearbyUsers, which converts its
					// age into an epoch value.
					friend.lasttime = Integer.valueOf(element.attributeValue("last").trim());
					// Keyed by Integer id; a repeated id overwrites the earlier entry.
					friendsMap.put(friend.id, friend);
				}
			}
			
		}
	}

    /**
     * 上传当前位置
     */
    public void uploadMyPosition(ResponseInfo responseInfo, Context context)
    {
    	// Performs the same upload as getLocation plus a heading. On success it fetches the friend
    	// list for colors, saves the located friends locally and pushes them to the native map.
    	// Errors reach the caller only through responseInfo: server 5 sets 16 and server 4 sets
    	// 27. A network failure or any other server code leaves responseInfo unchanged.
    	LocationShareUserItem sessionUser = new LocationShareUserItem();
		LocationShareUserItem currentUser = LocationShareMainActivity.g_locationShareMain.m_myself;
		sessionUser.sessionID = currentUser.sessionID;
		// 获取当前位置
		SMG_Point ptVehicle = new SMG_Point(); 
		ScApi.JniScGetVehiclePos(ptVehicle);
		
		sessionUser.longitude = ptVehicle.m_lLongitude;
		sessionUser.latitude = ptVehicle.m_lLatitude;

        // 请求参数
        Map<String, String> param = new HashMap<String, String>();
        param.put("sid", sessionUser.sessionID);
        param.put("l", ptVehicle.m_lLongitude + "," + ptVehicle.m_lLatitude);
        // A heading is sent only when GetGpsState returns 5, and it is read while holding
        // g_gpsAngleLocak, the lock paired with g_gpsAngle. In every other state -1 is sent.
        if( 5 == MainFrameFunction.GetGpsState() )
        {
        	synchronized(LocationShareMainActivity.g_gpsAngleLocak){
        		param.put("a", "" + (int)LocationShareMainActivity.g_gpsAngle);
        	}
        }
        else
        {
            param.put("a", -1+"");
        }

        // 请求xml数据
        ResponseInfo info = new ResponseInfo();
        byte[] resultByte = sendRequest(LocationShareConstant.URL_UPLOAD_MY_LOCATION, param, info);

        // 访问网络成功
        if(info.errorCode == 0){
            SAXReader sax = newSaxReader();
            ByteArrayInputStream bis = new ByteArrayInputStream(resultByte);
            Document document = null;
            try {
                document = sax.read(bis);
            } catch (DocumentException e) {
                // 解析失败已在sendRequest中处理
            }finally{
                try{
                    bis.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }

            Element root = document.getRootElement();
            int errorCode = Integer.valueOf(root.attributeValue("errorcode"));
            // 数据缺失检查
            if(errorCode == 0){
                Element friendList = (Element)root.selectSingleNode("LocationList");
                int count = Integer.valueOf(friendList.attributeValue("s").trim());
                List list = friendList.selectNodes("Friend");
                
                // A further request, plus its alias lookup, made only to learn each friend's
                // color. sessionUser carries the same session id; if this fails the friend list is
                // empty, and every located friend keeps the default color.
                loadFriends(sessionUser);
                List<FriendItem> friendBaseInfo = sessionUser.friends;
                HashMap<Integer, FriendItem> friendsBaseInfoMap = new HashMap<Integer, FriendItem>();
                int baseCount = friendBaseInfo.size();
                for(int i=0; i < baseCount; ++i){
                	FriendItem item = friendBaseInfo.get(i);
                	friendsBaseInfoMap.put(item.id, item);
                }
                
                List<FriendItem> friends = new ArrayList<FriendItem>();
                for(int i = 0; i < count; ++i){
                    Element element = (Element)list.get(i);
                    FriendItem friend = new FriendItem();
                    friend.id = Integer.valueOf(element.attributeValue("id"));
                    FriendItem baseInfo = friendsBaseInfoMap.get(friend.id);
                    // Located friends missing from the base list keep FriendItem's default color.
                    if(baseInfo != null)
                    	friend.color = baseInfo.color;
                    friend.name = element.attributeValue("name");
                    friend.angle = Integer.valueOf(element.attributeValue("angle"));
                    String location = element.attributeValue("location");
                    String []locations = location.split("\\,");

                    friend.longitude = Integer.valueOf(locations[0]);
                    friend.latitude = Integer.valueOf(locations[1]);
                    friend.lasttime = Integer.valueOf(element.attributeValue("last").trim());
                    friends.add(friend);
                }
    			// 数据库操作
    			MessageDataHelper dataHelper = new MessageDataHelper(context);
    			// Persists the located friends before they are sent to the map; showNameOnMap is
    			// assigned only afterwards, in the loop below.
    			dataHelper.updateFriends(friends, sessionUser);
    			dataHelper.close();
                
                int setSize = friends.size();
                // 创建内存块区域
                FriendItemArray array = new FriendItemArray();
                // The array is sized to exactly the located friends. Each slot holds the same
                // FriendItem object that was saved, now tagged with the current name setting.
                array.setArraySize(setSize);
                
                // 准备显示的好友的数据
                LocationShareConfig config = getConfigInfo(LocationShareMainActivity.g_locationShareMain);
                // The config is read with the activity as Context, so the flag comes from the
                // stored preference, which defaults to true.
                for(int j=0; j < setSize; ++j){
                	array.m_FriendItemArray[j] = friends.get(j);
                	array.m_FriendItemArray[j].showNameOnMap = config.showFriendNameOnMap;
                }
                // 调用本地接口进行好友位置显示
                ScApi.Jni_ScUpdateFriendsInfo(array);

            }else if(5 == errorCode){
            	// Only these two server codes are reported to the caller; success and other codes
            	// leave responseInfo untouched.
            	responseInfo.errorCode = 16;
            }else if(4 == errorCode){
            	responseInfo.errorCode = 27;
            }

        }
    }
}
