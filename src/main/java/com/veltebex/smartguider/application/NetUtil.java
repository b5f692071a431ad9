/*
 * Static helpers that send one HTTP request with the Apache HttpClient and return the response
 * only when the status is 200. doPost and doGet build a fresh client with 15-second connect and
 * read timeouts and shut its connection manager down on failure; doPostWithHttpClient uses a
 * client supplied by the caller and never shuts it down. Parameters come from a map: POST sends
 * them as a GBK form body, GET appends them to the URL with GBK-encoded values. Any failure,
 * including a non-200 status, comes back as null.
 */
package com.veltebex.smartguider.application;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetUtil
{
    /**
     * Both values are milliseconds and are applied to the per-call clients built in doPost and
     * doGet.
     */
    public static final int REQUEST_TIME_OUT = 15000;
    public static final int SOCKET_TIME_OUT = 15000;

    /**
     * @param url
     *        请求地址
     * @param params
     *        请求参数
     * @return 响应数据 post 请求
     */
    public static HttpResponse doPost(String url, Map<String, String> params)
    {
        HttpPost post = new HttpPost(url);
        if (null != params)
        {
            // Each map entry becomes one name/value pair, in the map's iteration order.
            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> ito = set.iterator();
            List<NameValuePair> Params = new ArrayList<NameValuePair>();
            while (ito.hasNext())
            {
                Map.Entry<String, String> entryas = ito.next();
                Params.add(new BasicNameValuePair(entryas.getKey(), entryas.getValue()));
            }
            HttpEntity entity = null;
            try
            {
                // 设置参数的编码
                entity = new UrlEncodedFormEntity(Params, "gbk");
                post.setEntity(entity);
            }
            catch (UnsupportedEncodingException e)
            {
                // Returning here happens before any client is built, so nothing needs shutting
                // down.
                return null;
            }
        }

        HttpParams params1 = new BasicHttpParams();
        // The client is built with params1, the same object the timeouts are written into below.
        HttpClient httpClient = new DefaultHttpClient(params1);
        // 请求超时
        HttpConnectionParams.setConnectionTimeout(params1, REQUEST_TIME_OUT);
        // 读取超时
        HttpConnectionParams.setSoTimeout(params1, SOCKET_TIME_OUT);
        try
        {
            HttpResponse httpResponse = httpClient.execute(post);
            if (null != httpResponse)
            {
                int responseCode = httpResponse.getStatusLine().getStatusCode();
                // Any status other than 200, such as 404 or 500, closes the client and gives null,
                // so callers cannot tell an error status from a network failure.
                if (HttpStatus.SC_OK != responseCode)
                {
                    httpClient.getConnectionManager().shutdown();
                    return null;
                }
            }
            // The client is not shut down on success, so the response entity stays readable
            // through its connection.
            return httpResponse;
        }
        catch (Exception e)
        {
            // 请求失败
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * @param url
     *        请求地址
     * @param params
     *        请求参数
     * @return 响应数据 post 请求
     */
    public static HttpResponse doPostWithHttpClient(String url, Map<String, String> params, HttpClient httpClient)
    {
        // Builds the form body exactly as doPost does, but the request runs on the caller's
        // client, whose timeouts and connection manager the caller sets; this method shuts nothing
        // down, on success or failure.
        HttpPost post = new HttpPost(url);
        if (null != params)
        {
            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> ito = set.iterator();
            List<NameValuePair> Params = new ArrayList<NameValuePair>();
            while (ito.hasNext())
            {
                Map.Entry<String, String> entryas = ito.next();
                Params.add(new BasicNameValuePair(entryas.getKey(), entryas.getValue()));
            }
            HttpEntity entity = null;
            try
            {
                // 设置参数的编码
                entity = new UrlEncodedFormEntity(Params, "gbk");
                post.setEntity(entity);
            }
            catch (UnsupportedEncodingException e)
            {
                return null;
            }
        }
        try
        {
            HttpResponse httpResponse = httpClient.execute(post);
            if (null != httpResponse)
            {
                int responseCode = httpResponse.getStatusLine().getStatusCode();
                // A non-200 status is turned into null here as well.
                if (HttpStatus.SC_OK != responseCode)
                {
                    return null;
                }
            }
            return httpResponse;
        }
        catch (Exception e)
        {
            // 请求失败
        }
        return null;
    }

    /**
     * @param url
     *        请求地址
     * @param params
     *        请求参数，按GBK编码
     * @return 响应数据 GET 请求
     */
    public static HttpResponse doGet(String url, Map<String, String> params)
    {
        // p collects the query string, with an "&" before every pair but the first; {a:"x y",
        // b:"1"} gives "a=x+y&b=1" in the map's order, and only values are encoded, not keys.
        String p = "";
        if ((null != params))
        {
            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> ito = set.iterator();
            while (ito.hasNext())
            {
                if (!"".equalsIgnoreCase(p))
                {
                    p += "&";
                }
                Map.Entry<String, String> entryas = ito.next();
                try
                {
                    p += entryas.getKey() + "=" + URLEncoder.encode(entryas.getValue(), "GBK");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }

            }
        }
        // p is appended to url as is, with no "?" added, so url must already end with the
        // separator where the query starts.
        String ht = url + p;
        // Logs the full URL, parameter values included, at error level under the tag "marshal".
        Log.e("marshal", "请求的URL:" + ht);
        HttpGet get = null;
        try
        {
            // HttpGet throws on a malformed URI; that becomes a null return before any client is
            // built.
            get = new HttpGet(ht);
        }
        catch (Exception e)
        {
            return null;
        }
        HttpClient httpClient = new DefaultHttpClient();
        // Unlike doPost, the timeouts are written into the params object the default client
        // already holds.
        HttpParams httpParams = httpClient.getParams();
        // 请求超时
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIME_OUT);
        // 读取超时
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIME_OUT);
        try
        {
            HttpResponse httpResponse = httpClient.execute(get);
            if (null != httpResponse)
            {
                int responseCode = httpResponse.getStatusLine().getStatusCode();
                if (HttpStatus.SC_OK != responseCode)
                {
                    httpClient.getConnectionManager().shutdown();
                    return null;
                }
            }
            return httpResponse;
        }
        catch (Exception e)
        {
            // 请求失败
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }
}
