/*
 * Checks on a background thread whether a URL answers over HTTP, giving 1 if a response with a
 * body comes back and 0 on any failure. doInBackground probes the first URL with a timed POST and
 * also stores the outcome for getResult.
 */
package com.obvirex.flightboard;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

//AsyncTask<Params, Progress, Result>
class CheckConnectionTask extends AsyncTask<URL, Integer, Long>
{
	/**
	 * Outcome of the last probe, 1 or 0; stays 0 until doInBackground has run.
	 */
	private long result;
	
    protected Long doInBackground(URL... urls) {
    	try
    	{
    		// Only urls[0] is probed; an empty array or a URL that cannot become a URI throws into
    		// the catch, giving 0.
    		result = tryConnectionWithTimeout(urls[0].toURI());
    	}catch (Exception e)
    	{
    		result = 0;
    	}
        return result;
    }
    
    public long getResult()
	{
		return result;
	}
    
	private long tryConnectionSimple(URI uri)
    {
    	long res;
    	
    	res = 0;
    	try
    	{
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(uri);

			// HTTP Response
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();

			// A length of -1, meaning unknown, also leaves res at 0.
			if (entity.getContentLength() > 0)
			{
				res = 1;
			}
			httpclient.getConnectionManager().shutdown();
    	}
		catch(Exception e)
		{
		}
		return res;
    }
    
    private long tryConnectionWithTimeout(URI uri)
    {
    	long res;
    	
    	res = 0;
    	try
    	{
			HttpParams httpParams = new BasicHttpParams();
			// Each 3000 ms limit covers pool wait, connect and read, so an unresponsive host fails
			// within seconds.
			ConnManagerParams.setTimeout(httpParams, 3000);
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 3000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(uri);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			HttpEntity httpEntity = httpResponse.getEntity();

			// Any body counts as reachable, whatever the HTTP status code.
			if(httpEntity != null){
	
			InputStream inputStream = httpEntity.getContent();
			if(inputStream != null){
				res = 1;
			}
			}
			httpClient.getConnectionManager().shutdown();
    	}
		catch(Exception e)
		{
		}
		return res;
    }
}
