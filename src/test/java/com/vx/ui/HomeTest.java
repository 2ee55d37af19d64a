/*
 * Checks Home after a full login. Each test resets state, logs in alice through TestApp.home, then
 * drives calls with VoxEngine's far-end helpers. It also works the telephony and audio shadows and
 * Home's dialogs and services. Shared statics such as Home.settings and Home.viewPager are read
 * directly, which is why setUp runs reset before home.
 */
package com.vx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vbr.viberphd.R;
import com.vx.TestApp;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.RecentCloseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

import vx.plt.VoxEngine;

/** What Home starts and joins. */
@RunWith (RobolectricTestRunner.class)
public class HomeTest
{
   private Home home;
   
   @Before
   public void setUp () throws Exception
   {
      TestApp.reset ();
      home = TestApp.home ();
   }
   
   private static int connectedCall (String number)
   {
      // Places a call to the number and has the far end answer it, returning the engine's id for
      // the now connected call.
      int call = VoxEngine.callOut (number);
      VoxEngine.farEndAnswers (call);
      return call;
   }
   
   @Test
   public void registrationShowsReadyToCallAndANoticeOnPageOne ()
   {
      assertEquals ("Ready to call", ((TextView) home.findViewById (R.id.status_text)).getText ().toString ());
      NotificationManager notices = home.getSystemService (NotificationManager.class);
      // Home posts the registration status as notification 3.
      assertEquals ("Ready to call", shadowOf (notices).getNotification (3).extras.getString (Notification.EXTRA_TEXT));
      // Home opens on page 1 of its pager, not page 0.
      assertEquals (1, Home.viewPager.getCurrentItem ());
   }
   
   @Test
   public void loginButtonOpensTheLoginPage () throws Exception
   {
      home.findViewById (R.id.login_button).performClick ();
      assertTrue (TestApp.follow () instanceof LoginActivity);
      assertTrue (Home.settings.getBoolean ("settingslogin"));
   }
   
   @Test
   public void phoneCallHoldsTheEngineCallThenResumesItWithTheSpeaker ()
   {
      int call = connectedCall ("1002");
      Home.settings.putBoolean ("incallspeaker", true);
      ShadowTelephonyManager phone = shadowOf (home.getSystemService (TelephonyManager.class));
      // Going off-hook holds the connected engine call and sets isGSMCall. Going idle takes the
      // call off hold and, with incallspeaker true, turns the speaker on.
      phone.setCallState (TelephonyManager.CALL_STATE_OFFHOOK);
      assertEquals (1, VoxEngine.JNI_VX_IsLocalHold (call, null));
      assertTrue (Home.settings.getBoolean ("isGSMCall"));
      phone.setCallState (TelephonyManager.CALL_STATE_IDLE);
      assertEquals (0, VoxEngine.JNI_VX_IsLocalHold (call, null));
      assertTrue (home.getSystemService (AudioManager.class).isSpeakerphoneOn ());
   }
   
   @Test
   public void phoneRingingReleasesUnconnectedCallsAndOffHookHoldsBothOfTwo ()
   {
      ShadowTelephonyManager phone = shadowOf (home.getSystemService (TelephonyManager.class));
      VoxEngine.callOut ("1002");
      // Ringing releases a call that was placed but never answered, leaving the engine with none.
      phone.setCallState (TelephonyManager.CALL_STATE_RINGING);
      assertEquals (0, VoxEngine.JNI_VX_GetCallCount (null));
      
      phone.setCallState (TelephonyManager.CALL_STATE_IDLE);
      int first = connectedCall ("1002");
      int second = connectedCall ("1003");
      // With two answered calls, ringing alone holds neither; only off-hook puts both on hold.
      phone.setCallState (TelephonyManager.CALL_STATE_RINGING);
      assertEquals (2, VoxEngine.JNI_VX_GetCallCount (null));
      assertEquals (0, VoxEngine.JNI_VX_IsLocalHold (first, null));
      phone.setCallState (TelephonyManager.CALL_STATE_OFFHOOK);
      assertEquals (1, VoxEngine.JNI_VX_IsLocalHold (first, null));
      assertEquals (1, VoxEngine.JNI_VX_IsLocalHold (second, null));
   }
   
   @Test
   public void musicStateBroadcastsPauseAndResume ()
   {
      AudioManager audio = home.getSystemService (AudioManager.class);
      // The action is Home's package prefix plus .MusicState. pause makes Home request transient
      // focus, and play makes it abandon focus with Home itself as the listener.
      home.sendBroadcast (new Intent (Home.packagePrefix + ".MusicState").putExtra ("musicstate", "pause"));
      TestApp.idle ();
      assertEquals (AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            shadowOf (audio).getLastAudioFocusRequest ().durationHint);
      assertNull (shadowOf (audio).getLastAbandonedAudioFocusListener ());
      home.sendBroadcast (new Intent (Home.packagePrefix + ".MusicState").putExtra ("musicstate", "play"));
      TestApp.idle ();
      assertSame (home, shadowOf (audio).getLastAbandonedAudioFocusListener ());
   }
   
   @Test
   public void backAsksBeforeExitAndYesReleasesTheCalls ()
   {
      connectedCall ("1002");
      home.onBackPressed ();
      // No closes the dialog and clears popupDialog, leaving Home running; Yes finishes Home, and
      // once the looper has run the engine has no calls left.
      home.popupDialog.findViewById (R.id.exit_no).performClick ();
      assertNull (home.popupDialog);
      assertFalse (home.isFinishing ());
      
      home.onBackPressed ();
      home.popupDialog.findViewById (R.id.exit_yes).performClick ();
      TestApp.idle ();
      assertTrue (home.isFinishing ());
      assertEquals (0, VoxEngine.JNI_VX_GetCallCount (null));
   }
   
   @Test
   public void removingTheTaskReleasesTheCallsAndClearsTheNotices () throws Exception
   {
      connectedCall ("1002");
      // Each round creates the services requested so far, until RecentCloseService is among them,
      // since it need not exist yet when home returns.
      TestApp.await (() -> {
         TestApp.startServices ();
         return TestApp.services.containsKey (RecentCloseService.class);
      });
      NotificationManager notices = home.getSystemService (NotificationManager.class);
      assertFalse (shadowOf (notices).getAllNotifications ().isEmpty ());
      // Called directly, as the host would on a swipe; idle then runs the queued work and destroys
      // NotificationService, which stopService asked for.
      TestApp.services.get (RecentCloseService.class).onTaskRemoved (null);
      TestApp.idle ();
      assertEquals (0, VoxEngine.JNI_VX_GetCallCount (null));
      assertTrue (shadowOf (notices).getAllNotifications ().isEmpty ());
   }
   
   @Test
   public void answeredOutgoingCallShowsTheBalanceOnTheDialer () throws Exception
   {
      Button openDialer = null;
      // The pager's Button child opens the dialer; with several the last one is used, and with
      // none openDialer stays null.
      for (int i = 0; i < Home.viewPager.getChildCount (); i++)
         if (Home.viewPager.getChildAt (i) instanceof Button)
            openDialer = (Button) Home.viewPager.getChildAt (i);
      openDialer.performClick ();
      assertTrue (TestApp.follow () instanceof DialerActivity);
      // The balance stays hidden until an answered outgoing call has ended.
      assertEquals (View.GONE, DialerActivity.balanceText.getVisibility ());
      
      int call = connectedCall ("1002");
      // Five seconds pass on the looper clock while connected, so the call has lasted a while when
      // it ends.
      shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofSeconds (5));
      VoxEngine.farEndHangsUp (call);
      TestApp.await (() -> DialerActivity.balanceText.getVisibility () == View.VISIBLE);
      assertEquals ("Bal: 12.50", DialerActivity.balanceText.getText ().toString ());
   }
}
