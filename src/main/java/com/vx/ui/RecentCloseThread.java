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
      // Starts the service by its implicit action string, on this named thread.
      Intent ComposeS1 = new Intent ("com.vx.utils.RecentCloseService");
      home.startService (ComposeS1);
   }
}
