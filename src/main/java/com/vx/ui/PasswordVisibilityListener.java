/*
 * When the show-password box changes, sets the login password field's input type and the checkbox
 * drawable, keeping the cursor position.
 */
package com.vx.ui;

import android.text.InputType;
import android.widget.CompoundButton;

import com.vbr.viberphd.R;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
   final LoginActivity activity;
   
   PasswordVisibilityListener (LoginActivity la)
   {
      activity = la;
   }
   
   @Override
   public void onCheckedChanged (CompoundButton buttonView,
         boolean isChecked)
   {
      // Changing the input type can move the cursor, so its position is saved here and restored at
      // the end.
      int pos = activity.passwordField.getSelectionStart ();
      if (isChecked)
      {
         activity.showPasswordBox.setButtonDrawable (R.drawable.check_active);
         activity.passwordField.setInputType (InputType.TYPE_TEXT_VARIATION_PASSWORD);
         // The activity's typeface is set again after each input type change so the field keeps
         // the same font.
         activity.passwordField.setTypeface (activity.typeface);
      }
      else
      {
         activity.showPasswordBox.setButtonDrawable (R.drawable.check_normal);
         activity.passwordField.setInputType (InputType.TYPE_CLASS_TEXT
               | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         activity.passwordField.setTypeface (activity.typeface);
      }
      activity.passwordField.setSelection (pos);
   }
   
}
