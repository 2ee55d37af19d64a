/*
 * Marks that a notification message led to Home, then switches the shared view pager to page index
 * 2 if the pager exists.
 */
package com.vx.ui;

class NotificationTabRunnable implements Runnable
{
   final Home home;
   
   NotificationTabRunnable (Home h)
   {
      home = h;
   }
   
   @Override
   public void run ()
   {
      Home.settings.putBoolean ("NotificationMsgHome", true);
      if (Home.viewPager != null)
      {
         Home.viewPager.setCurrentItem (2);
      }
   }
}
