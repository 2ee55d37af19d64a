/*
 * Releases every call through a new CallController when the app's task is swiped from the recents,
 * then stops NotificationService and this service; it offers no binding and holds no state.
 */
package com.vx.utils;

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
      // Stopped after the release is queued, so that its notices go once the calls have ended.
      stopService (new Intent (this, NotificationService.class));
      stopSelf ();
   }
}
