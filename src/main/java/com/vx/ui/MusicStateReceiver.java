/*
 * Broadcast receiver that pauses Home's music when the musicstate extra is pause, and resumes it
 * for any other value.
 */
package com.vx.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MusicStateReceiver extends BroadcastReceiver
{
   final Home home;
   
   
   MusicStateReceiver (Home h)
   {
      super ();
      home = h;
   }
   
   public void onReceive (Context context, Intent intent)
   {
      System.out.println ("musicReceiver");
      
      Bundle extras = intent.getExtras ();
      // An intent without extras does nothing.
      if (extras != null)
      {
         if (extras.getString ("musicstate").equals ("pause"))
         {
            home.pauseMusic ();
         }
         else
         {
            home.resumeMusic ();
         }
      }
   }
}
