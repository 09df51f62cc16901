package com.zalvelin.stormeye;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The Settings screen; each change reaches StormEye and the map layers through their preference
 * listeners.
 */
public class Preferences extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen shows only what the preferences resource declares; no listener is registered
		// here.
		addPreferencesFromResource(R.xml.preferences);
	}
}
