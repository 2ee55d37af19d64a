/*
 * Turns a call-state callback into a CallStatus broadcast. It reads Home's remote number, duration
 * and call info at run time on the UI thread.
 */
package com.vx.ui;

import android.content.Intent;

class CallStatusRunnable implements Runnable
{
   final CallEventCallback callback;
   private final int callStatus;
   
   CallStatusRunnable (CallEventCallback o, int cS)
   {
      callback = o;
      callStatus = cS;
   }
   
   
   @Override
   public void run ()
   {
      try
      {
         Intent inIntent = new Intent (Home.packagePrefix + ".CallStatus");
         inIntent.putExtra ("callID", SplashActivity.callId);
         inIntent.putExtra ("callStatus", callStatus);
         
         // The number and duration extras are added only when non-empty, so receivers must handle
         // them being absent.
         if (callback.home.remoteNumber != null && callback.home.remoteNumber.length () > 0)
            inIntent.putExtra ("remortnumber", callback.home.remoteNumber);
         if (callback.home.callDuration != null && callback.home.callDuration.length () > 0)
            inIntent.putExtra ("remortduration", callback.home.callDuration);
         // The last status text is sent only for state 6, the disconnected state.
         if (6 == callStatus)
            inIntent.putExtra ("Statusmsg", callback.home.callInfo.getLast_status_text ());
         
         inIntent.putExtra ("isUiupdate", callback.home.uiUpdate);
         callback.home.sendBroadcast (inIntent);
         // uiUpdate is cleared after sending, so a switch to the next call is reported as true
         // once.
         callback.home.uiUpdate = false;
      }
      catch (Exception e)
      {}
   }
}
