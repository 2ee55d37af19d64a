/*
 * Closes Home's popup dialog on click and drops Home's reference to it.
 */
package com.vx.ui;

import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
   final Home home;
   
   DismissDialogListener (Home h)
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
