/*
 * Wraps one HttpURLConnection that must be used in order: OpenRequest builds an http URL from
 * host, port and path and opens the connection, SendRequest sets timeouts, GET and headers and
 * connects, then ReceiveData reads the body into memory or ReceiveFile writes it to disk. The
 * connection lives in the huc field between calls, and DisConnect or the next OpenRequest releases
 * it. Integer results use 0 for success and -1 for failure.
 */
package com.veltebex.smartguider.application;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetConnection {
	
	/**
	 * Shared buffer for ReceiveData; it is reset at the start of each call, so a returned array
	 * holds only that call's body.
	 */
	private ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	
	/** huc用于向服务器发出请求，并设置请求参数*/
	private HttpURLConnection huc = null;
	
	public void DisConnect() {
		if (huc != null) {
			huc.disconnect();
			huc = null;
		}
	}
	
	/**
	 * 打开服务器连接请求
	 * @param serverName 服务器地址
	 * @param hostPort 端口
	 * @param objectName 具体路径名称
	 * @return 0：成功，-1：失败
	 */
	public int OpenRequest(String serverName, int hostPort,  String objectName)
	{
		int res = 0;
		URL myURL;
		try {
			myURL = new URL("http", serverName, hostPort,objectName );
			// Any earlier connection is dropped before it is replaced, so repeated OpenRequest
			// calls don't leave the old one open.
			if (huc != null) {
				huc.disconnect();  
				huc = null;
			}
			huc = (HttpURLConnection) myURL.openConnection();

		} catch (IOException e) {
			res = -1;//"打开连接请求出错" 
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 向服务器发送请求
	 * @param requestHeader 请模仿"Range: bytes=157286400-157287935\r\n"
	 * @param param 连接超时时间
	 * @return 0：成功，-1：失败
	 */
	public int SendRequest(String requestHeader,int param)
	{
		int res = -1;
		if (huc == null) return res;
		try {

			huc.setConnectTimeout(param);//连接超时。
			huc.setReadTimeout(param); // 传数据超时
			huc.setRequestMethod("GET");//默认GET方式
			huc.setDoInput(true);
			huc.setDoOutput(false);
			if (requestHeader != null)
			{
				// Headers are CRLF-separated lines of "Key: Value"; for "Range: bytes=0-1023\r\n"
				// the split yields one line (the trailing empty piece is dropped), giving key
				// "Range" and value "bytes=0-1023".
				String[] strAr = requestHeader.split("\r\n");
				for (int i = 0; i < strAr.length; i++) {
					String[] KeyAndValue = strAr[i].split(": ");
					huc.setRequestProperty(KeyAndValue[0], KeyAndValue[1]); 
				}
			}
			// Set after the caller's headers, so it replaces any Connection header they passed.
			huc.setRequestProperty("Connection", "close");
			huc.connect(); 
			res = 0;//成功连接到服务器
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		return res;
	}

	/**
	 * 从服务器接收数据
	 * @return byte[]  由实例自己来回收
	 */
	public byte[] ReceiveData()
	{
		bos.reset(); 
		try {
			if (huc != null) {
				BufferedInputStream bis = new BufferedInputStream(huc.getInputStream(), 4096);
				byte[] buff = new byte[256];
				
				int cha;
				try {
					while((cha = bis.read(buff))> 0){
						bos.write(buff, 0, cha);
					}
				} finally {
					bis.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// After an IOException or with no connection, the array still comes back with whatever was
		// read so far, possibly empty.
		byte[] res = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return res;
	}

	/**
	 * 从服务器接收文件，直接写入到本地文件系统中
	 * @param filename 保存到本地的文件名称，注意：文件路径和文件夹必须存在
	 * @return 0：成功，-1：失败
	 */
	public int ReceiveFile(String filename)
	{
		int res = 0;
		try {
			if (huc != null) {
				BufferedInputStream bis = new BufferedInputStream(huc.getInputStream());
				File saveFile = new File(filename);

				FileOutputStream fileStream = new FileOutputStream(saveFile, false);
				// Truncates any existing file. If the copy fails, the partial file stays on disk.
				byte[] buffer = new byte[4096]; 
				try {
					while (true) {
						int len = bis.read(buffer);
						if (len == -1)
							break;
						fileStream.write(buffer, 0, len);
					}
					fileStream.flush();
				} finally {
					try {
						fileStream.close();
					} finally {
						bis.close();
					}
				}
				return res;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// Reached only when there is no connection or an IOException occurred; a finished copy
		// returns 0 above.
		return -1;
	}
}
