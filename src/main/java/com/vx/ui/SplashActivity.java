/*
 * Sets up the provisioning link and starts SplashLoginTask as soon as the screen is created. The
 * default link and info come from resources only the first time in a process, since
 * ProvisioningClient keeps them in static fields. The link in use is the one saved under
 * "opxmllink", else that default. The task reports back through the public fields and
 * handleLoginStatus, and stopped tells whether the activity is between onStop and onStart.
 */
package com.vx.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.vbr.viberphd.R;
import com.vx.utils.AppSettings;
import com.vx.utils.ProvisioningClient;

/**
 * The launcher: logs in with the saved credentials through SplashLoginTask, which opens Home or
 * hands a failed status back to handleLoginStatus.
 */
public class SplashActivity extends Activity
{
   /**
    * The engine call id kept for the current call; InCallCardActivity and NotificationService read
    * it, the card when its intent has no "callID" extra.
    */
   public static int callId;
   /** The provisioning link in use, kept in prefs under "opxmllink". */
   public static String opxmlLink;
   
   public AppSettings settings;
   public SharedPreferences prefs;
   /** The SIP server the account registers with. */
   public String serverUrl;
   public boolean stopped;
   
   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate (savedInstanceState);
      settings = new AppSettings (this);
      prefs = PreferenceManager.getDefaultSharedPreferences (this);
      serverUrl = getString (R.string.sip_server);
      // Static defaults last as long as the process, so they are filled only once.
      if (ProvisioningClient.defaultOpxmlLink == null)
      {
         ProvisioningClient.defaultOpxmlLink = getString (R.string.opxml_link);
         ProvisioningClient.defaultOpxmlInfo = getString (R.string.opxml_info);
      }
      opxmlLink = prefs.getString ("opxmllink", ProvisioningClient.defaultOpxmlLink);
      new SplashLoginTask (this).execute ();
   }
   
   @Override
   protected void onStart ()
   {
      super.onStart ();
      stopped = false;
   }
   
   @Override
   protected void onStop ()
   {
      super.onStop ();
      stopped = true;
   }
   
   /** Says what went wrong with the login, then opens the login page. */
   void handleLoginStatus (int status)
   {
      String message;
      // The two known codes get their own messages; any other code is put into the generic message
      // text.
      if (status == ProvisioningClient.STATUS_UNREADABLE)
         message = getString (R.string.login_unreachable);
      else if (status == ProvisioningClient.STATUS_REFUSED)
         message = getString (R.string.login_refused);
      else
         message = getString (R.string.login_failed, status);
      Toast.makeText (this, message, Toast.LENGTH_LONG).show ();
      startActivity (new Intent (this, LoginActivity.class));
      // Finishing keeps back from returning to the splash screen.
      finish ();
   }
}
