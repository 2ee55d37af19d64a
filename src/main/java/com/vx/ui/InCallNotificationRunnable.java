/*
 * Opens the in-call card screen from a notification. It passes the current remote number, a fixed
 * call id of "0" and the notification mode.
 */
package com.vx.ui;

import android.content.Intent;

import com.vx.ui.incall.InCallCardActivity;

class InCallNotificationRunnable implements Runnable
{
   final Home home;
   
   
   InCallNotificationRunnable (Home h)
   {
      home = h;
   }
   
   
   @Override
   public void run ()
   {
      try
      {
         // show active card view
         Intent intent =
               new Intent (home.getApplicationContext (),
                     InCallCardActivity.class);
         // SINGLE_TOP reuses a card already on top instead of stacking a new one.
         intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK
               | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         intent.putExtra ("ISCall", "notification");
         intent.putExtra ("ContactNum", "" + home.remoteNumber);
         intent.putExtra ("CallID", "0");
         home.startActivity (intent);
      }
      catch (Exception ex)
      {}
   }

}
