/*
 * Runs Home's exit preparation and then finishes Home, in that order. Any throwable is caught, and
 * only an empty line is printed.
 */
package com.vx.ui;

class FinishActivityRunnable implements Runnable
{
   final DismissAndFinishListener listener;
   
   FinishActivityRunnable (DismissAndFinishListener l)
   {
      listener = l;
   }
   
   
   @Override
   public void run ()
   {
      try
      {
         listener.home.prepareExit ();
         listener.home.finish ();
      }
      catch (Throwable t)
      {
         System.out.println ("");
      }
   }
}
