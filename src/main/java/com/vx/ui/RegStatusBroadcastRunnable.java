/*
 * Broadcasts a registration status and account id to RegistrationStatus listeners on the UI
 * thread, then sets islogin. If sending throws, the exception is dropped and the flag is not set.
 */
package com.vx.ui;

import android.content.Intent;

class RegStatusBroadcastRunnable implements Runnable
{
   final CallEventCallback callback;
   private final int regStatus;
   private final int accountId;
   
   RegStatusBroadcastRunnable (CallEventCallback o, int rS, int aId)
   {
      callback = o;
      regStatus = rS;
      accountId = aId;
   }
   
   @Override
   public void run ()
   {
      try
      {
         Intent intent = new Intent (Home.packagePrefix + ".RegistrationStatus");
         intent.putExtra ("RegStatus", regStatus);
         intent.putExtra ("AccountID", accountId);
         callback.home.sendBroadcast (intent);
         Home.settings.putBoolean ("islogin", true);
      }
      catch (Exception e)
      {}
   }
}
