/*
 * Thin wrappers over SharedPreferences: each opens a named preference file and reads or writes one
 * key, and every write is committed synchronously. Methods pair up by file and key: saveLoginState
 * with isLoggedIn, saveReplaceFlag with getReplaceFlag, and saveFirstSelectCountry with
 * getFirstSelectCountry. The per-user alarm config and alarm channel number lists also pair with
 * their loaders. The "is_replace" file holds both the replace flag and the per-user channel number
 * sets.
 */
package com.mm.android.direct.commonmodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 保存所有 轻量级永久数据读写相关接口
 */
public class PreferenceStore {

    public static ArrayList<Integer> loadAlarmConfig(String userId, Context context) {
        // Reads keys "0", "1", ... in order and stops at the first key that is missing or holds
        // -1, reading at most 100. It returns null, not an empty list, when key "0" is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences(userId + "alarm_config", Context.MODE_PRIVATE);
        ArrayList<Integer> alarmConfigs = null;
        for (int i = 0; i < 100; i++) {
            int value = sharedPreferences.getInt(i + "", -1);
            if (value == -1)
                break;
            if (alarmConfigs == null) {
                alarmConfigs = new ArrayList<Integer>();
            }
            alarmConfigs.add(Integer.valueOf(value));
        }
        return alarmConfigs;
    }

    public static void saveInMemoryPosition(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("in_memory_position", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Position", data);
        editor.commit();
    }

    /**
     * Stored as a string set, so order is lost and duplicate numbers collapse. loadAlarmLocalNums
     * gives them back as strings.
     */
    public static void saveAlarmLocalNums(Context context, String userId, ArrayList<Integer> channelNums) {
        SharedPreferences preferences = context.getSharedPreferences("is_replace", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> channelNumsSet = new HashSet<String>();
        for (int i = 0; i < channelNums.size(); i++) {
            channelNumsSet.add(String.valueOf(channelNums.get(i)));
        }
        editor.putStringSet(userId + "AlarmLoacl_Nums", channelNumsSet);
        editor.commit();
    }

    public static void saveLoginState(Context context, boolean isLogin) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dss_password", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("IsLogin", isLogin);
        editor.commit();
    }

    /**
     * A null or empty list leaves the stored config untouched. Values go under keys "0" to size-1,
     * and key size is removed so loadAlarmConfig stops there. Example: saving [3, 7] over an older
     * five-entry list writes "0"=3 and "1"=7 and removes "2". Keys "3" and "4" stay but are never
     * read.
     */
    public static void saveAlarmConfig(String userId, Context context, ArrayList<Integer> alarmConfigs) {
        if (alarmConfigs == null || alarmConfigs.size() == 0)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(userId + "alarm_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < alarmConfigs.size(); i++) {
            editor.putInt(i + "", alarmConfigs.get(i));
        }
        editor.remove(alarmConfigs.size() + "");
        editor.commit();
    }

    public static boolean isFlurryEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
        // Returns true when the key has never been written.
        return sharedPreferences.getBoolean("flurryEnable", true);
    }

    public static void saveReplaceFlag(Context context, String isReplace) {
        SharedPreferences preferences = context.getSharedPreferences("is_replace", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Replace", isReplace);
        editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dss_password", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("IsLogin", false);
    }

    public static String getReplaceFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_replace", Context.MODE_PRIVATE);
        // The flag is kept as a string, not a boolean, and reads as "false" when never saved.
        return preferences.getString("Replace", "false");
    }

    public static HashSet<String> loadAlarmLocalNums(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences("is_replace", Context.MODE_PRIVATE);
        // Returns a new empty HashSet when nothing is stored for this user.
        return (HashSet<String>) preferences.getStringSet(userId + "AlarmLoacl_Nums", new HashSet<String>());
    }

    public static String getFirstSelectCountry(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("is_first_select_country", Context.MODE_PRIVATE);
        return preferences.getString("isFirstSelectCountry", "");
    }

    public static void saveFirstSelectCountry(Context context, String mPusplibKey) {
        SharedPreferences preferences = context.getSharedPreferences("is_first_select_country", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isFirstSelectCountry", mPusplibKey);
        editor.commit();
    }
}
