/*
 * Shows the in-call card for a ringing call. onIncomingCallCb posts it to the UI thread after
 * parsing the caller.
 */
package com.vx.ui;

import android.content.Intent;

import com.vx.ui.incall.InCallCardActivity;

class IncomingCallRunnable implements Runnable
{
   final CallEventCallback callback;
   private final int callId;
   
   
   IncomingCallRunnable (CallEventCallback cb, int c)
   {
      callback = cb;
      callId = c;
   }
   
   
   @Override
   public void run ()
   {
      try
      {
         // show active card view
         Intent intent =
               new Intent (callback.home.getApplicationContext (),
                     InCallCardActivity.class);
         intent.putExtra ("ISCall", "income");
         
         // Prefers the parsed display name and falls back to the remote number when the name is
         // null or empty. The name is empty, for example, when the remote info had fewer than two
         // quotes.
         if (callback.home.contactName != null && callback.home.contactName.length () > 0)
         {
            intent.putExtra ("ContactNum", "" + callback.home.contactName);
         }
         else
         {
            intent.putExtra ("ContactNum", "" + callback.home.remoteNumber);
         }
         intent.putExtra ("callID", callId);
         // CLEAR_TOP removes activities above an existing card, so the incoming call shows on top.
         intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         callback.home.startActivity (intent);
      }
      catch (Exception ex)
      {}
   }
}
