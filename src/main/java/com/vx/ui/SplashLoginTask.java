/*
 * Runs the splash screen's provisioning login in the background, then either opens Home or passes
 * the failure status to SplashActivity. doInBackground and onPostExecute simply delegate to
 * loginInBackground and onLoginResult. The background step reads the opxml from the current link.
 * If that is unreadable, it retries with the alternate link and then the default one, saving each
 * link it tries to prefs and to SplashActivity.opxmlLink. After any successful read,
 * applyLoginResult loads the account using the stored username and password.
 */
package com.vx.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.vx.utils.ProvisioningClient;

class SplashLoginTask extends AsyncTask<Void, Void, Void>
{
   /**
    * Set in the background step before the first read and used by applyLoginResult.
    */
   String username;
   String password;
   /**
    * Status of the last read attempt; onLoginResult branches on it.
    */
   public int loginStatus;
   final SplashActivity activity;
   
   String brandCode;
   String errorMessage;
   String statusText;
   
   public SplashLoginTask (SplashActivity sa)
   {
      super ();
      activity = sa;
   }
   
   /**
    * Loads the account from the stored login. If the link that was just read is the default one,
    * the saved link is switched to the alternate, so the next start reads the alternate first.
    */
   private void applyLoginResult ()
   {
      // got a successful login
      ProvisioningClient.loadAccount (username, password,
            activity.serverUrl,
            activity.settings);
      
      if (ProvisioningClient.defaultOpxmlLink.equals (SplashActivity.opxmlLink))
      {
         try
         {
            SharedPreferences.Editor editor =
                  activity.prefs.edit ();
            editor.putString ("opxmllink",
                  ProvisioningClient.alternateOpxmlLink);
            editor.commit ();
            SplashActivity.opxmlLink =
                  ProvisioningClient.alternateOpxmlLink;
         }
         catch (Exception e)
         {
            System.out.println ("Responsedata Second:> JSON Parsing Error :: "
                  + e.getLocalizedMessage ());
         }
      }
   }
   
   protected Void loginInBackground (Void... params)
   {
      try
      {
         username =
               activity.settings.getString ("login_username");
         password =
               activity.settings.getString ("login_password");
         
         loginStatus =
               ProvisioningClient.readOpxml (SplashActivity.opxmlLink,
                  "",
                  activity.settings.getString ("login_brandpin"),
                  activity.settings);
         // Only STATUS_OK and STATUS_UNREADABLE are handled here. Any other status goes to
         // onLoginResult unchanged, with no retry.
         if (loginStatus == ProvisioningClient.STATUS_OK)
         {
            applyLoginResult ();
         }
         else if (loginStatus == ProvisioningClient.STATUS_UNREADABLE)
         {
            try
            {
               // An empty alternate link is filled with the default link and its info, so the
               // retry has a link to read.
               if (ProvisioningClient.alternateOpxmlLink.length () == 0)
               {
                  ProvisioningClient.alternateOpxmlLink =
                        ProvisioningClient.defaultOpxmlLink;
                  ProvisioningClient.alternateOpxmlInfo =
                        ProvisioningClient.defaultOpxmlInfo;
               }
               SharedPreferences.Editor editor =
                     activity.prefs.edit ();
               editor.putString ("opxmllink",
                     ProvisioningClient.alternateOpxmlLink);
               editor.commit ();
               SplashActivity.opxmlLink
                     = ProvisioningClient.alternateOpxmlLink;
               
               loginStatus = ProvisioningClient.readOpxml (SplashActivity.opxmlLink,
                     "",
                     activity.settings.getString ("login_brandpin"),
                     activity.settings);
               if (loginStatus == ProvisioningClient.STATUS_OK)
               {
                  applyLoginResult ();
               }
               else if (loginStatus == ProvisioningClient.STATUS_UNREADABLE)
               {
                  // The last fallback is the default link, and its status, whether OK or not, is
                  // the final result.
                  editor = activity.prefs.edit ();
                  editor.putString ("opxmllink",
                        ProvisioningClient.defaultOpxmlLink);
                  editor.commit ();
                  SplashActivity.opxmlLink
                        = ProvisioningClient.defaultOpxmlLink;
                  loginStatus =
                        ProvisioningClient.readOpxml (SplashActivity.opxmlLink,
                              "",
                              activity.settings.getString ("login_brandpin"),
                              activity.settings);
                  if (loginStatus == ProvisioningClient.STATUS_OK)
                  {
                     applyLoginResult ();
                  }
               }
            }
            catch (Exception e)
            {
               System.out.println ("Responsedata Second:> JSON Parsing Error :: "
                     + e.getLocalizedMessage ());
            }
         }
      }
      catch (Exception e)
      {
         System.out.println ("Exception in Reading the Opxml UserInfo");
         // Any exception outside the fallback block counts as unreadable. Exceptions inside that
         // block are logged and keep the last status.
         loginStatus = ProvisioningClient.STATUS_UNREADABLE;
         System.out.println ("Exception in Readind status :: " + loginStatus);
      }
      
      return null;
   }
   
   protected void onLoginResult (Void result)
   {
      if (loginStatus == ProvisioningClient.STATUS_OK)
      {
         // got a successful login       
         try
         {
            // Home is opened only while the splash activity is not stopped. Before that,
            // registration is marked as in progress and settingslogin is cleared.
            if (!activity.stopped)
            {
               activity.settings.putString ("Registration",
                     "Registering...");
               activity.settings.putBoolean ("settingslogin", false);
               Intent dashboard = new Intent (activity, Home.class);
               activity.startActivity (dashboard);
               activity.finish ();
            }
         }
         catch (Exception e)
         {
            System.out.println ("Error displaying progress first");
         }
      }
      else
      {
         // problem with login           
         activity.handleLoginStatus (loginStatus);
      }
   }
   
   @Override
   protected void onPreExecute ()
   {
      
   }
   
   @Override
   protected Void doInBackground (Void... params)
   {
      return loginInBackground (params);
   }

   @Override
   protected void onPostExecute (Void result)
   {
      onLoginResult (result);
   }
}
