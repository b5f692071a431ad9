/*
 * Registration helpers. Most are thin wrappers over ScApi native calls that read, write and check
 * serials and activation codes. getSureCodeFromNet obtains an activation code over HTTP in three
 * POSTs on one client: the serial in five 5-character groups, then the install code in four
 * groups, then the whole install code. It scrapes the code from the last page.
 * ScCheckRegisterState and ScCheckRemainDays return fixed values and ignore their arguments.
 */
package com.veltebex.smartguider.register.util;

import com.veltebex.smartguider.application.NetUtil;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScProductCode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * 注册工具类
 * 
 *
 */
public class RegisterUtil {

	public static final int SC_REG_PRODUCTSN = 1;
	public static final int SC_REG_SURECODE = 2;

	/**
	 * These are the status codes returned by the native checks and stored in RegisterResultEntity;
	 * callers compare against 0 for success.
	 */
	public static final int SC_REGISTER_STATE_SUCCESS = 0;
	public static final int SC_REGISTER_STATE_ERROR_PRODUCT_CODE = 1;
	public static final int SC_REGISTER_STATE_ERROR_SURE_CODE = 2;
	public static final int SC_REGISTER_STATE_ERROR_ORIGINAL_PRODUCT_CODE = 3;
	public static final int SC_REGISTER_STATE_ERROR_ORIGINAL_SURE_CODE = 4;
	public static final int SC_REGISTER_STATE_ERROR_HAS_USED = 5;
	public static final int SC_REGISTER_STATE_ERROR_NET = 6;
	public static final int SC_REGISTER_STATE_EXPIRED = 7;
	
	public static final String KEY_INSTALL_CODE = "install_code";
	public static final String KEY_PRODUCT_CODE = "product_code";
	public static final String KEY_APP_PATH = "app_path";
	
	/**
	 * 注册的3个URL
	 */
	public static final String step1_url = "http://register.navreg.example/service/standard/index2.jsp";
	public static final String step2_url = "http://register.navreg.example/service/standard/index3.jsp";
	public static final String step3_url = "http://register.navreg.example/service/standard/finish.jsp";

	// 调用底层方法读取注册信息
	public static void ScReadRegisterCode(String appPath, int type, ScProductCode code) {
		ScApi.JniScReadRegisterCode(appPath, type, code);
	}

	// 调用底层方法写入注册信息
	public static void ScWriteRegisterCode(String appPath, ScProductCode sc_productSN, ScProductCode sc_sureCode) {
		ScApi.JniScWriteRegisterCode(appPath, sc_productSN, sc_sureCode);
	}

	// 检查程序注册状态，目前固定返回成功
	public static int ScCheckRegisterState(String machineCode, String appPath) {
		return SC_REGISTER_STATE_SUCCESS;
	}

	// 调用底层方法校验序列号
	public static int ScCheckUserProductSN(String machineCode, String appPath,
			ScProductCode sc_productSN, ScProductCode sc_installCode) {
		// Callers treat sc_installCode as an output: after a success they read it as the install
		// code and pass it on.
		return ScApi.JniScCheckUserProductSN(machineCode, appPath, sc_productSN, sc_installCode);
	}

	// 调用底层方法校验激活码的正确性
	public static int ScCheckUserSureCode(ScProductCode InstallCode, ScProductCode SureCode) {
		int code = ScApi.JniScCheckUserSureCode(InstallCode, SureCode);
		return code;
	}

	/**
	 * 获取软件剩余的可供使用的天数，目前固定返回16
	 */
	public static int ScCheckRemainDays(ScProductCode InstallCode, ScProductCode SureCode) {
		return 16;
	}

	/***
	 * 
	 * @param productCode
	 *            ：产品代码
	 * @param installCode
	 *            ：安装代码
	 * @return 注册结果
	 */
	public static RegisterResultEntity getSureCodeFromNet(ScProductCode productCode, ScProductCode installCode) {
		// The entity starts as a success; each failure branch below overwrites resultCode, and the
		// last branch sets it again before filling the code.
		RegisterResultEntity entity = new RegisterResultEntity();
		Map<String, String> params = new HashMap<String, String>();

		// 第1步的请求
		String licenseid = productCode.getProductCode();
		// The serial must be at least 25 characters long, or substring throws
		// StringIndexOutOfBoundsException. For a 25-character serial, characters 0–4 become
		// licenseid1, characters 5–9 become licenseid2, and so on; anything past 25 is dropped.
		params.put("licenseid1", licenseid.substring(0, 5));
		params.put("licenseid2", licenseid.substring(5, 10));
		params.put("licenseid3", licenseid.substring(10, 15));
		params.put("licenseid4", licenseid.substring(15, 20));
		params.put("licenseid5", licenseid.substring(20, 25));
		params.put("producttype", "5");
		HttpParams httpParams = new BasicHttpParams();
		// Both the connect timeout and the read timeout are 15000 ms, so each request can wait up
		// to 15 seconds for each stage.
		int TimeOutConnTime = 15000;
		HttpConnectionParams.setConnectionTimeout(httpParams, TimeOutConnTime);
		int TimeOutSocketTime = 15000;
		HttpConnectionParams.setSoTimeout(httpParams, TimeOutSocketTime);
		// A single client is used for all three POSTs, so any cookies the server sets in one step
		// are sent with the next.
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpResponse resp1 = NetUtil.doPostWithHttpClient(step1_url, params, httpClient);
		// NetUtil returning null counts as a network failure, and no later step is attempted.
		if (resp1 == null) {
			entity.resultCode = SC_REGISTER_STATE_ERROR_NET;
		} else {
			String html1 = "";
			try {
				// If reading fails, html1 stays empty. Jsoup still builds an empty body for it, so
				// the check below finds no marker and the flow goes on to step two.
				html1 = EntityUtils.toString(resp1.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The base URI is used only to resolve relative links, which this code never reads.
			org.jsoup.nodes.Document doc1 = Jsoup.parse(html1, "http://www.baidu.com/");
			Elements es1 = doc1.getElementsByTag("body");
			// Only the body's own text is searched, not the text inside child elements. If it
			// contains the "already registered" phrase, the result is HAS_USED and no further
			// requests are sent.
			if (es1.get(0).ownText().contains("该序列号已经被注册")) {
				entity.resultCode = SC_REGISTER_STATE_ERROR_HAS_USED;
			} else {
				// 第二步的请求
				String installCodeStr = installCode.getProductCode();
				params.clear();
				// The install code must be at least 20 characters long, and it is split into four
				// 5-character groups in the same way as the serial.
				params.put("installcode1", installCodeStr.substring(0, 5));
				params.put("installcode2", installCodeStr.substring(5, 10));
				params.put("installcode3", installCodeStr.substring(10, 15));
				params.put("installcode4", installCodeStr.substring(15, 20));
				// Only whether a response arrives matters here; the body of step two is never
				// read.
				HttpResponse resp2 = NetUtil.doPostWithHttpClient(step2_url, params, httpClient);

				if (resp2 == null) {
					entity.resultCode = SC_REGISTER_STATE_ERROR_NET;
				} else {
					// 第三步的请求
					params.clear();
					// Step three sends the install code whole, not split into groups.
					params.put("installcode", installCodeStr);
					HttpResponse resp3 = NetUtil.doPostWithHttpClient(step3_url, params, httpClient);
					if (resp3 == null) {
						entity.resultCode = SC_REGISTER_STATE_ERROR_NET;
					} else {
						String html3 = "";
						try {
							html3 = EntityUtils.toString(resp3.getEntity());
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						org.jsoup.nodes.Document doc3 = Jsoup.parse(html3, "http://www.baidu.com/");
						// 激活码位于结果页第8个td中
						Elements es3 = doc3.getElementsByTag("td");
						entity.resultCode = SC_REGISTER_STATE_SUCCESS;
						// At least eight td elements are needed, or get(7) throws
						// IndexOutOfBoundsException. Dashes are removed, so "ABCDE-FGHIJ" is
						// stored as "ABCDEFGHIJ".
						entity.sureCode.setProductCode(es3.get(7).ownText().replaceAll("\\-", ""));
					}
				}
			}
		}
		// A success here only means a code was scraped. The online screen's handler still checks
		// that code against the install code before storing it.
		return entity;
	}
}
