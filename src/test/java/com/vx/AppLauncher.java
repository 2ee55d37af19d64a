/*
 * Opens the app under Robolectric and prints what it shows, reusing TestApp's statics. run sets up
 * the provisioning server and the login, starts SplashActivity, then follows one screen further.
 * show and texts print each screen by walking its view tree. The server must be assigned before
 * reset, and reset must run before the login is saved.
 */
package com.vx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vbr.viberphd.R;
import com.vx.ui.SplashActivity;
import com.vx.utils.ProvisioningClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import provisioning.ProvisioningServer;

/**
 * Starts the app as its host does, for a person to try it (not part of the test run): the
 * provisioning stand-in up where the app's setting points, the login given on the command line
 * saved, the launcher started, and each screen it reaches printed with its visible texts.
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dapp.user=alice -Dapp.password=secret -Dapp.brandpin=1234
 */
@RunWith (RobolectricTestRunner.class)
public class AppLauncher
{
   @Test
   public void run () throws Exception
   {
      URL link = new URL (TestApp.app ().getString (R.string.opxml_link));
      // Built on the port of the app's own opxml_link, so the app's requests reach it; assigning
      // it first also keeps reset from making a second server on a free port.
      TestApp.server = new ProvisioningServer (link.getPort (), "stubs/server/provisioning.properties");
      TestApp.reset ();
      // reset points this link at the server's /opxml path, so clearing it only sticks if it comes
      // after reset.
      ProvisioningClient.defaultOpxmlLink = null;
      TestApp.saveLogin (System.getProperty ("app.user", ""), System.getProperty ("app.password", ""),
            System.getProperty ("app.brandpin", ""));
      show (Robolectric.buildActivity (SplashActivity.class).setup ().get ());
      // follow waits up to about 10 s for the next screen the app starts, and fails with an
      // AssertionError if none comes.
      show (TestApp.follow ());
      TestApp.server.stop ();
   }
   
   private static void show (Activity screen)
   {
      System.out.println ("== screen: " + screen.getClass ().getSimpleName () + " \"" + screen.getTitle () + "\"");
      if (ShadowToast.getTextOfLatestToast () != null)
         System.out.println ("   message: " + ShadowToast.getTextOfLatestToast ());
      texts (screen.getWindow ().getDecorView ());
   }
   
   private static void texts (View view)
   {
      // isShown is false when the view or any ancestor is hidden, so a hidden group's whole
      // subtree is skipped.
      if (!view.isShown ())
         return;
      if (view instanceof TextView && ((TextView) view).getText ().length () > 0)
         System.out.println ("   " + view.getClass ().getSimpleName () + ": " + ((TextView) view).getText ());
      if (view instanceof ViewGroup)
         for (int i = 0; i < ((ViewGroup) view).getChildCount (); i++)
            texts (((ViewGroup) view).getChildAt (i));
   }
}
