/*
 * On click, dismisses Home's popup and clears the field. It then queues a FinishActivityRunnable
 * on the UI thread to close Home.
 */
package com.vx.ui;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener
{
   final Home home;
   
   DismissAndFinishListener (Home h)
   {
      home = h;
   }
   
   @Override
   public void onClick (View v)
   {
      home.popupDialog.dismiss ();
      home.popupDialog = null;
      
      home.runOnUiThread (new FinishActivityRunnable (this));
   }
   
}
