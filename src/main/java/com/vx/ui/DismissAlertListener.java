/*
 * Click handler that dismisses Home's current popup dialog and clears the field that held it.
 */
package com.vx.ui;

import android.view.View;

class DismissAlertListener implements View.OnClickListener
{
   final Home home;
   
   DismissAlertListener (Home h)
   {
      home = h;
   }   
   
   @Override
   public void onClick (View v)
   {
      home.popupDialog.dismiss ();
      home.popupDialog = null;
   }
   
}
