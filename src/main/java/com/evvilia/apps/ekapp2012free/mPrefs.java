/*
 * Static shortcuts for reading and writing single values in the app's private "settings"
 * preference file. Each getter falls back to a default, and each setter commits at once.
 */
package com.evvilia.apps.ekapp2012free;

import android.content.Context;
import android.content.SharedPreferences;

public class mPrefs
{
	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
	
	public static String getStringPref(Context context, String pref)
	{
		// A missing key returns the literal "default", which callers test for as the not-set
		// marker.
		return getPrefs(context).getString(pref, "default");
	}
	
	
	public static String getStringPref(Context context, String pref, String def)
	{
		return getPrefs(context).getString(pref, def);
	}
	
	
	public static float getFloatPref(Context context, String pref, float Default)
	{
		return getPrefs(context).getFloat(pref, Default);
	}
	
	public static int getIntPref(Context context, String pref, int Default)
	{
		return getPrefs(context).getInt(pref, Default);
	}
	
	public static long getLongPref(Context context, String pref, long Default)
	{
		return getPrefs(context).getLong(pref, Default);
	}
	
	public static void setFloatPref(Context context, String pref, float value)
	{
		// commit writes before returning, so these setters block the calling thread. Its success
		// flag is not passed on to the caller.
		getPrefs(context).edit().putFloat(pref, value).commit();
	}
	
	
	public static void setStringPref(Context context, String pref, String value)
	{
		getPrefs(context).edit().putString(pref, value).commit();
	}
	
	public static void setIntPref(Context context, String pref, int value)
	{
		getPrefs(context).edit().putInt(pref, value).commit();
	}
	
	public static void setLongPref(Context context, String pref, long value)
	{
		getPrefs(context).edit().putLong(pref, value).commit();
	}

}
