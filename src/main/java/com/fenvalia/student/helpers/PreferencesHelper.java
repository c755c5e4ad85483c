/*
 * Wraps one private SharedPreferences file behind typed getters and setters, opening it lazily on
 * the first call from an application context held by weak reference. Setters write with apply, and
 * getters return fixed defaults for absent keys: empty string, -1 for numbers, false or true for
 * booleans, null for string sets.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class PreferencesHelper
{
	private WeakReference<Context> contextRef;
	private SharedPreferences      prefs;

	public PreferencesHelper(Context c) {
		contextRef = new WeakReference<Context>(c.getApplicationContext());
	}

	private void ensurePrefs()
	{
		// Opened at most once; if the context is gone before that, prefs stays null.
		if (prefs == null && contextRef.get() != null)
		{
			prefs = contextRef.get().getSharedPreferences("vestedprefs", Context.MODE_PRIVATE);
		}
	}

	public final String getString(String key)
	{
		ensurePrefs();
		return prefs.getString(key, "");
	}

	public final void putInt(String key, int data)
	{
		ensurePrefs();
		prefs.edit().putInt(key, data).apply();
	}

	public final void putLong(String key, long data)
	{
		ensurePrefs();
		prefs.edit().putLong(key, data).apply();
	}

	public final void putString(String key, String data)
	{
		ensurePrefs();
		SharedPreferences.Editor e = prefs.edit();
		e.putString(key, data);
		e.apply();
	}

	public final void putBoolean(String key, boolean data)
	{
		ensurePrefs();
		prefs.edit().putBoolean(key, data).apply();
	}

	public final long getLong(String key)
	{
		ensurePrefs();
		// A stored -1 looks the same as an absent key here; containsKey tells them apart.
		return prefs.getLong(key, -1);
	}

	public final void addToStringSet(String key, String data)
	{
		ensurePrefs();

		final SharedPreferences.Editor e = prefs.edit();
		Set savedSet;
		savedSet = getStringSet(key);

		if (savedSet == null) { savedSet = new HashSet<>(); }

		// The key is removed and applied before the updated set is written back, and adding a
		// value already present leaves the set unchanged.
		e.remove(key);
		e.apply();

		savedSet.add(data);
		e.putStringSet(key, savedSet);
		e.apply();
	}

	public final int getInt(String key)
	{
		ensurePrefs();
		return prefs.getInt(key, -1);
	}

	public final boolean getBooleanDefaultTrue(String key)
	{
		ensurePrefs();
		return prefs.getBoolean(key, true);
	}

	public final boolean getBoolean(String key)
	{
		ensurePrefs();
		return prefs.getBoolean(key, false);
	}

	public final boolean containsKey(String key)
	{
		ensurePrefs();
		return prefs.contains(key);
	}

	public final Set getStringSet(String key)
	{
		ensurePrefs();
		return prefs.getStringSet(key, null);
	}
}
