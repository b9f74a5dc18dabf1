package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * String values kept in the context's SharedPreferences of the given name, so they outlive the
 * app's process.
 */
public class SharedPreferencesCache {

	private final SharedPreferences preferences;

	public SharedPreferencesCache(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public void save(Bundle bundle) {
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : bundle.keySet()) {
			editor.putString(key, bundle.getString(key));
		}
		editor.commit();
	}
}
