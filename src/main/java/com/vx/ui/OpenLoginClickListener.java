/*
 * Opens the login screen from Home on click. It first sets the settingslogin flag, which
 * SplashLoginTask clears after a later successful login.
 */
package com.vx.ui;

import android.content.Intent;
import android.view.View;

class OpenLoginClickListener implements View.OnClickListener
{
   final Home home;
   
   OpenLoginClickListener (Home h)
   {
      home = h;
   }
   
   @Override
   public void onClick (View v)
   {
      Intent intent =
            new Intent (home.getApplicationContext (),
                  LoginActivity.class);
      Home.settings.putBoolean ("settingslogin", true);
      
      home.startActivity (intent);
   }
}
