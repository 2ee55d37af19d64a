package com.vx.ui;

import android.content.Intent;

class RecentCloseThread extends Thread
{
   final Home home;
   RecentCloseThread (Home h, String s)
   {
      super (s);
      home = h;
   }
   public void run ()
   {
      // Starts the service by its action string, on this named thread. The Intent also names the
      // app's package, since a service Intent must be explicit.
      Intent intent = new Intent ("com.vx.utils.RecentCloseService");
      intent.setPackage (home.getPackageName ());
      home.startService (intent);
   }
}
