/*
 * Switches the shared view pager to page index 1 if the pager exists.
 */
package com.vx.ui;

class ShowTabOneRunnable implements Runnable
{
   final Home home;
   
   
   ShowTabOneRunnable (Home h)
   {
      home = h;
   }
   
   @Override
   public void run ()
   {
      if (Home.viewPager != null)
      {
         Home.viewPager.setCurrentItem (1);
      }
   }
}
