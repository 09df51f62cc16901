/*
 * Fetches a site's radar status text off the UI thread and shows it when done. doInBackground
 * hands off to fetchStatus, which turns any IOException into null. onPostExecute dismisses the
 * progress dialog, then shows a message dialog, or a failure toast when the status is null.
 */
package com.solnelia.stormeye.library.radar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solnelia.reuse.util.MessageDialogs;

import java.io.IOException;

class RadarStatusTask extends AsyncTask
{
	private final RadarSite site;
	private final ProgressDialog progressDialog;
	private final android.content.Context context;
	
	
	RadarStatusTask(final RadarSite site, final ProgressDialog progressDialog, final android.content.Context context)
	{
		super();
		this.site = site;
		this.progressDialog = progressDialog;
		this.context = context;
	}
	
	
	protected String fetchStatus(final Void... params)
	{
		String status = null;
		
		try { status = RadarFtpClient.fetchStatusText(site); }
		catch (final IOException ignored) {}
		
		return status;
	}
	
	
	protected void showStatus(final String status)
	{
		// Dismissed first in both branches so the dialog does not stay up.
		progressDialog.dismiss();
		
		if (status != null)
		{
			// A heading and the status with a UTC note, shown at text sizes 20 and 15.
			final String[] messages = {"Latest Free Text Message:", status + "\n\nUnless otherwise noted, all times are UTC."};
			final float[] textSizes = {20, 15};
			final boolean[] concatLines = {true, true};
			MessageDialogs.showMessage(context, "Radar Status - " + site.getCode(), messages, textSizes, concatLines);
		}
		else
		{
			MessageDialogs.showToast(context, "Failed To Load Status For " + site.getCode(), Toast.LENGTH_LONG);
		}
	}
	
	
	@Override
	protected Object doInBackground(final Object[] params) // Args should be of type Void
	{
		return fetchStatus((Void[])params);
	}
	
	
	@Override
	protected void onPostExecute(final Object status) // Should be of type String
	{
		showStatus((String)status);
	}
}
