/*
 * Wraps the default SharedPreferences: each getter supplies a fixed default and each setter
 * commits at once. Since every instance uses the same preferences file, a value written through
 * one is readable through any other right after the call.
 */
package com.vx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default SharedPreferences. An unset key reads as "", false or 0.
 */
public class AppSettings
{
   private final SharedPreferences prefs;
   
   public AppSettings (Context context)
   {
      prefs = PreferenceManager.getDefaultSharedPreferences (context);
   }
   
   public String getString (String key)
   {
      return prefs.getString (key, "");
   }
   
   public void putString (String key, String value)
   {
      // commit blocks until the value is written, so a caller on the main thread waits for the
      // disk write.
      prefs.edit ().putString (key, value).commit ();
   }
   
   public boolean getBoolean (String key)
   {
      return prefs.getBoolean (key, false);
   }
   
   public void putBoolean (String key, boolean value)
   {
      prefs.edit ().putBoolean (key, value).commit ();
   }
   
   public int getInt (String key)
   {
      return prefs.getInt (key, 0);
   }
   
   public void putInt (String key, int value)
   {
      prefs.edit ().putInt (key, value).commit ();
   }
}
