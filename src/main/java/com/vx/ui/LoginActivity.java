/*
 * Collects the login details and hands the login itself to SplashActivity. onCreate fills the
 * three fields from the login_* settings. A tap on the login button writes the fields back and
 * starts SplashActivity, then finishes this activity so back does not return to it. The check box
 * is handed to PasswordVisibilityListener along with this activity, whose typeface field keeps the
 * password field's original face.
 */
package com.vx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vbr.viberphd.R;
import com.vx.utils.AppSettings;

/**
 * The login page: saves the user name, password and brand pin, then logs in through the splash
 * path.
 */
public class LoginActivity extends Activity implements View.OnClickListener
{
   EditText userNameField;
   EditText passwordField;
   EditText brandPinField;
   CheckBox showPasswordBox;
   Typeface typeface;
   private AppSettings settings;
   
   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate (savedInstanceState);
      setContentView (R.layout.login);
      settings = new AppSettings (this);
      userNameField = (EditText) findViewById (R.id.user_name);
      passwordField = (EditText) findViewById (R.id.password);
      brandPinField = (EditText) findViewById (R.id.brand_pin);
      showPasswordBox = (CheckBox) findViewById (R.id.show_password);
      userNameField.setText (settings.getString ("login_username"));
      passwordField.setText (settings.getString ("login_password"));
      brandPinField.setText (settings.getString ("login_brandpin"));
      // Taken before the listener is attached, so the field's first typeface stays available
      // whatever the box later changes.
      typeface = passwordField.getTypeface ();
      showPasswordBox.setOnCheckedChangeListener (new PasswordVisibilityListener (this));
      findViewById (R.id.login_button).setOnClickListener (this);
   }
   
   @Override
   public void onClick (View v)
   {
      // The user name and pin are trimmed, while the password is kept exactly as typed.
      settings.putString ("login_username", userNameField.getText ().toString ().trim ());
      settings.putString ("login_password", passwordField.getText ().toString ());
      settings.putString ("login_brandpin", brandPinField.getText ().toString ().trim ());
      // Each value is written with commit before SplashActivity starts, so the saved values are in
      // place when it runs.
      startActivity (new Intent (this, SplashActivity.class));
      finish ();
   }
}
