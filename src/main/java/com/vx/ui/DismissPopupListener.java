/*
 * Click handler that dismisses the popup dialog held by Home and sets that field to null.
 */
package com.vx.ui;

import android.view.View;

class DismissPopupListener implements View.OnClickListener
{
   final Home home;
   
   DismissPopupListener (Home h)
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
