/*
 * Stores the login account, password, auto-login flag and cloud type in the private "gdmss_config"
 * shared preferences. Getters return null, or false for auto-login, when nothing has been saved.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.content.SharedPreferences;

public class CloudPrefs {

	private Context context = null;
	private SharedPreferences prefs = null;

	public CloudPrefs(Context context) {
		this.context = context;
	}

	public void saveAccount(String account) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString("account", account);
		// commit writes synchronously, so each save blocks the calling thread until the write
		// finishes.
		editor.commit();
	}
	public void saveAutoLogin(boolean isAutoLogin) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean("isAutoLogin", isAutoLogin);
		editor.commit();
	}
	
	public boolean isAutoLogin(){
		return getPrefs().getBoolean("isAutoLogin", false);
	}

	public String getAccount() {
		return getPrefs().getString("account", null);
	}

	public void savePassword(String password) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString("password", password);
		editor.commit();
	}

	public String getPassword() {
		return getPrefs().getString("password", null);
	}

	public void saveCloudType(String cloudType) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString("cloudtype", cloudType);
		editor.commit();
	}

	public String getCloudType() {
		return getPrefs().getString("cloudtype", null);
	}

	/**
	 * Opens the preferences on first use and caches them, so the context must still be valid at
	 * the first read or write.
	 */
	private SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("gdmss_config",
					Context.MODE_PRIVATE);
		}
		return prefs;
	}

}
