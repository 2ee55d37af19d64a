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
      Intent ComposeS1 = new Intent ("com.vx.utils.RecentCloseService");
      ComposeS1.setPackage (home.getPackageName ());
      home.startService (ComposeS1);
   }
}
