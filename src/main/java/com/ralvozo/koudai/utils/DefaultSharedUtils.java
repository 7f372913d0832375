/*
 * Lazily created, process-wide wrapper around the preferences file hg_legou_default, with typed
 * get and set calls by key. Every setter writes with apply, so the new value is visible in memory
 * at once and saved to disk in the background.
 */
package com.ralvozo.koudai.utils;

import android.content.SharedPreferences;

import com.ralvozo.koudai.MainApplication;

public final class DefaultSharedUtils {
    private static DefaultSharedUtils instance = null;
    private SharedPreferences preferences = null;

    private DefaultSharedUtils(){
        if(MainApplication.context != null){
            // Mode 0 is Context.MODE_PRIVATE. If MainApplication.context is still null when the
            // singleton is first built, preferences stays null for the life of the process.
            // Setters then do nothing and getters return their default values.
            preferences = MainApplication.context.getSharedPreferences("hg_legou_default", 0);
        }
    }

    public static DefaultSharedUtils getInstance(){
        if(instance == null){
            synchronized (DefaultSharedUtils.class){
                if(instance == null){
                    instance = new DefaultSharedUtils();
                }
            }
        }
        return instance;
    }

    public void setBoolean(String key, boolean value){
        if(preferences != null){
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void setInt(String key,int value){
        if(preferences != null){
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void setString(String key, String value){
        if(preferences != null){
            preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue){
        return preferences != null ? preferences.getBoolean(key, defValue) : defValue;
    }

    public int getInt(String key,int defValue){
        return preferences !=null ? preferences.getInt(key,defValue) : defValue;
    }

    public String getString(String key, String defValue){
        return preferences != null ? preferences.getString(key, defValue) : defValue;
    }

    public void remove(String key){
        if(preferences != null){
            preferences.edit().remove(key).apply();
        }
    }
}
