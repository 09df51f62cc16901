/*
 * Performs HTTP GET requests and returns the response body as a string, reusing the one
 * DefaultHttpClient built in the constructor for every fetch call.
 */
package com.common.net.http.client;

import java.io.IOException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpFetcher
{
	DefaultHttpClient client = null;

	public HttpFetcher()
	{
		client = new DefaultHttpClient();
	}
	
	public String fetch(String url) throws IOException
	{
		HttpGet get = new HttpGet(url);
		// BasicResponseHandler throws HttpResponseException for status codes of 300 and above
		// instead of returning a body.
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		return client.execute(get, responseHandler);
	}
}
