package com.vx.utils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vx.ui.CallController;

/**
 * Runs beside the app so that, when its task is removed from the recents, the calls are released
 * and the notices cleared.
 */
public class RecentCloseService extends Service
{
   @Override
   public IBinder onBind (Intent intent)
   {
      return null;
   }
   
   @Override
   public void onTaskRemoved (Intent rootIntent)
   {
      new CallController ().releaseCalls ();
      ((NotificationManager) getSystemService (NOTIFICATION_SERVICE)).cancelAll ();
      stopSelf ();
   }
}
