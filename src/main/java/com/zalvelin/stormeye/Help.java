/*
 * Shows the help page bundled in the app's assets in a WebView with a black background, loaded
 * once when the activity is created.
 */
package com.zalvelin.stormeye;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The "Help" Activity which displays the help html file.
 */
public class Help extends Activity
{
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.help);
		
		webView = (WebView) findViewById(R.id.help_view);
		webView.setBackgroundColor(Color.BLACK);
        
        webView.loadUrl("file:///android_asset/help.html");
	}
	
}
