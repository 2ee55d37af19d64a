/*
 * Covers logging in through the launcher against the provisioning server. Tests save a login or
 * seed the opxmllink preference, then start SplashActivity. They then check the screen reached,
 * the last toast, and server.requests, the paths the server saw in order. setUp's reset leaves the
 * default link at /opxml and the alternate one empty.
 */
package com.vx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;

import com.vbr.viberphd.R;
import com.vx.TestApp;
import com.vx.utils.AppSettings;
import com.vx.utils.ProvisioningClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Auto-login from the launcher, its link fallback, and the login page. */
@RunWith (RobolectricTestRunner.class)
public class LoginTest
{
   @Before
   public void setUp () throws Exception
   {
      TestApp.reset ();
   }
   
   // The saved provisioning link lives in the default shared preferences under opxmllink.
   private static SharedPreferences prefs ()
   {
      return PreferenceManager.getDefaultSharedPreferences (TestApp.app ());
   }
   
   @Test
   public void savedLoginOpensHomeAndKeepsTheWorkingLink () throws Exception
   {
      assertTrue (TestApp.home () instanceof Home);
      // After a login that began at the default /opxml path, the link kept is the server's
      // /opxml/alternate path.
      assertEquals (TestApp.server.url ("/opxml/alternate"), prefs ().getString ("opxmllink", ""));
   }
   
   @Test
   public void unreadableLinksFallBackToTheAlternateThenTheDefault () throws Exception
   {
      prefs ().edit ().putString ("opxmllink", TestApp.server.url ("/gone")).commit ();
      ProvisioningClient.alternateOpxmlLink = TestApp.server.url ("/moved");
      assertTrue (TestApp.home () instanceof Home);
      // A saved link that can't be read is tried first, then the alternate, then the default, each
      // once.
      assertEquals (Arrays.asList ("/gone", "/moved", "/opxml"), TestApp.server.requests);
   }
   
   @Test
   public void anEmptyAlternateLinkIsReplacedByTheDefault () throws Exception
   {
      prefs ().edit ().putString ("opxmllink", TestApp.server.url ("/gone")).commit ();
      assertTrue (TestApp.home () instanceof Home);
      // An empty alternate link is never requested; the default follows the failed saved link
      // directly.
      assertEquals (Arrays.asList ("/gone", "/opxml"), TestApp.server.requests);
   }
   
   @Test
   public void failedLoginsSayWhyAndOpenTheLoginPage () throws Exception
   {
      // With pin 9999 the login fails, and the launcher opens LoginActivity with the pin message.
      TestApp.saveLogin ("alice", "secret", "9999");
      assertTrue (TestApp.launch () instanceof LoginActivity);
      assertEquals ("The brand pin was not accepted.", ShadowToast.getTextOfLatestToast ());
      
      // The default link now names a path the server cannot serve, so even a good pin ends on the
      // login page with the unreachable message.
      ProvisioningClient.defaultOpxmlLink = TestApp.server.url ("/gone");
      TestApp.saveLogin ("alice", "secret", "1234");
      assertTrue (TestApp.launch () instanceof LoginActivity);
      assertEquals ("The provisioning server could not be reached.", ShadowToast.getTextOfLatestToast ());
   }
   
   @Test
   public void loginPageShowsThePasswordAndLogsInWithNewValues () throws Exception
   {
      TestApp.saveLogin ("alice", "secret", "9999");
      LoginActivity login = (LoginActivity) TestApp.launch ();
      login.showPasswordBox.setChecked (true);
      assertFalse (login.passwordField.getTransformationMethod () instanceof PasswordTransformationMethod);
      login.showPasswordBox.setChecked (false);
      assertTrue (login.passwordField.getTransformationMethod () instanceof PasswordTransformationMethod);
      
      login.brandPinField.setText ("1234");
      // The button saves the new pin through AppSettings and restarts the launcher, which logs in
      // again and opens Home, hence two follows.
      login.findViewById (R.id.login_button).performClick ();
      assertEquals ("1234", new AppSettings (login).getString ("login_brandpin"));
      assertTrue (TestApp.follow () instanceof SplashActivity);
      assertTrue (TestApp.follow () instanceof Home);
   }
}
