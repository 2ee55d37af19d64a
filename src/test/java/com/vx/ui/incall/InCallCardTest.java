/*
 * Drives InCallCardActivity through engine call events and the buttons, dialogs and broadcasts it
 * reacts to. setUp logs in and makes 1001 known as Ann. Each test has a call arrive or go out,
 * follows to the card and reads its public fields. idleFor moves the looper clock forward for the
 * card's delayed steps.
 */
package com.vx.ui.incall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vbr.viberphd.R;
import com.vx.TestApp;
import com.vx.ui.Home;
import com.vx.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

/** The in-call card. */
@RunWith (RobolectricTestRunner.class)
public class InCallCardTest
{
   // Remote info with a display name and the number 1001, which Contacts maps to Ann.
   private static final String ANN = "\"Ann\" <sip:1001@host>";
   
   @Before
   public void setUp () throws Exception
   {
      TestApp.reset ();
      TestApp.home ();
      TestApp.contact ("1001", "Ann");
   }
   
   private static void idleFor (long millis)
   {
      // Unlike TestApp.idle, this moves the looper clock forward, so tasks posted with a delay
      // run.
      shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofMillis (millis));
   }
   
   private static String text (android.widget.TextView view)
   {
      return view.getText ().toString ();
   }
   
   @Test
   public void incomingCallIsShownAnsweredAndEnded () throws Exception
   {
      int call = VoxEngine.farEndCalls (ANN);
      InCallCardActivity card = (InCallCardActivity) TestApp.follow ();
      assertEquals ("Ann", text (card.contactNameText));
      assertEquals ("Incoming Call", text (card.statusText));
      // Home.callType is 3 while an incoming call rings and 1 once it is answered.
      assertEquals (3, Home.callType);
      
      VoxEngine.JNI_VX_AnswerCall (call, 200, null);
      TestApp.idle ();
      assertEquals ("In Call", text (card.statusText));
      assertEquals (View.VISIBLE, card.chronometer.getVisibility ());
      assertTrue (card.chronometerStarted);
      assertTrue (card.holdButton.isEnabled ());
      assertEquals (1, Home.callType);
      
      VoxEngine.farEndHangsUp (call);
      TestApp.idle ();
      assertEquals ("Normal call clearing", text (card.statusText));
      // After the far end hangs up, the hold button is disabled within 200 ms, but the card
      // finishes only between 200 and 1000 ms.
      idleFor (200);
      assertFalse (card.holdButton.isEnabled ());
      assertFalse (card.isFinishing ());
      idleFor (800);
      assertTrue (card.isFinishing ());
   }
   
   private static void assertRejectedBusy ()
   {
      // 1009 is no known contact; a busy rejection leaves "Busy Here" as the call's last status
      // and opens no card.
      int call = VoxEngine.farEndCalls ("<sip:1009@host>");
      TestApp.idle ();
      VX_CallInfo info = new VX_CallInfo ();
      VoxEngine.JNI_VX_GetCallInfo (call, info, null);
      assertEquals ("Busy Here", info.getLast_status_text ());
      assertNull (shadowOf (TestApp.app ()).getNextStartedActivity ());
   }
   
   @Test
   public void callsAreRejectedBusyUnderDndDuringAPhoneCallAndBesideAnotherCall ()
   {
      // First rejection case: do-not-disturb set in Home.settings.
      Home.settings.putBoolean ("dnd", true);
      assertRejectedBusy ();
      
      Home.settings.putBoolean ("dnd", false);
      Home.settings.putBoolean ("isGSMCall", true);
      assertRejectedBusy ();
      NotificationManager notices = TestApp.app ().getSystemService (NotificationManager.class);
      // A call refused during a phone call still leaves a missed-call notice under id 2.
      assertEquals ("Missed call", shadowOf (notices).getNotification (2).extras.getString (Notification.EXTRA_TITLE));
      
      Home.settings.putBoolean ("isGSMCall", false);
      // Third case: a connected engine call already exists; the count of 1 shows the new call was
      // dropped and the first kept.
      VoxEngine.farEndAnswers (VoxEngine.callOut ("1002"));
      assertRejectedBusy ();
      assertEquals (1, VoxEngine.JNI_VX_GetCallCount (null));
   }
   
   private static InCallCardActivity answeredCard () throws Exception
   {
      int call = VoxEngine.farEndCalls (ANN);
      InCallCardActivity card = (InCallCardActivity) TestApp.follow ();
      VoxEngine.JNI_VX_AnswerCall (call, 200, null);
      TestApp.idle ();
      return card;
   }
   
   @Test
   public void keypadSendsEachDigitAndEditsItsField () throws Exception
   {
      InCallCardActivity card = answeredCard ();
      card.keypadButton.performClick ();
      assertTrue (card.dialog.isShowing ());
      // Each appended character reaches the engine at once, so it has heard 12# for the call whose
      // id SplashActivity.callId holds.
      card.dtmfInput.append ("1");
      card.dtmfInput.append ("2");
      card.dtmfInput.append ("#");
      assertEquals ("12#", VoxEngine.digitsHeard (SplashActivity.callId));
      
      // With the cursor after #, backspace removes the character before it and leaves the cursor
      // at 2; a long press then clears the field.
      card.dtmfInput.setSelection (3);
      card.dialog.findViewById (R.id.backspace_button).performClick ();
      assertEquals ("12", text (card.dtmfInput));
      assertEquals (2, card.dtmfInput.getSelectionStart ());
      card.dtmfInput.performLongClick ();
      assertEquals ("", text (card.dtmfInput));
      
      // Both the hide button and the dialog's back dismiss the keypad.
      card.dialog.findViewById (R.id.hide_button).performClick ();
      assertFalse (card.dialog.isShowing ());
      card.dialog.show ();
      card.dialog.onBackPressed ();
      assertFalse (card.dialog.isShowing ());
   }
   
   @Test
   public void speakerButtonAndHeadsetTurnTheSpeakerOnAndOff () throws Exception
   {
      InCallCardActivity card = answeredCard ();
      card.speakerButton.performClick ();
      assertTrue (card.audioManager.isSpeakerphoneOn ());
      assertTrue (card.speakerIcon.isSelected ());
      
      // Plugging a headset (state 1) turns the speaker off, and unplugging it (state 0) turns it
      // back on.
      card.sendBroadcast (new Intent (Intent.ACTION_HEADSET_PLUG).putExtra ("state", 1));
      TestApp.idle ();
      assertFalse (card.audioManager.isSpeakerphoneOn ());
      card.sendBroadcast (new Intent (Intent.ACTION_HEADSET_PLUG).putExtra ("state", 0));
      TestApp.idle ();
      assertTrue (card.audioManager.isSpeakerphoneOn ());
      
      card.speakerButton.performClick ();
      assertFalse (card.audioManager.isSpeakerphoneOn ());
      // Turning the speaker off also stores incallspeaker as false in the card's settings.
      assertFalse (card.settings.getBoolean ("incallspeaker"));
   }
   
   @Test
   public void endingOneOfTwoCallsSwitchesTheCardToTheOtherAndResumesIt () throws Exception
   {
      InCallCardActivity card = answeredCard ();
      int first = Home.activeCallId;
      // The second call is placed, answered and held before the first ends.
      int second = VoxEngine.callOut ("1002");
      VoxEngine.farEndAnswers (second);
      VoxEngine.JNI_VX_HoldCall (second, null);
      TestApp.idle ();
      
      VoxEngine.farEndHangsUp (first);
      TestApp.idle ();
      // Waiting past the 1000 ms in which an ended card finishes shows the card stays open for the
      // remaining call, now off hold and shown.
      idleFor (1000);
      assertFalse (card.isFinishing ());
      assertEquals (0, VoxEngine.JNI_VX_IsLocalHold (second, null));
      assertEquals ("1002", card.remoteNumber);
      assertEquals ("In Call", text (card.statusText));
      assertTrue (card.holdButton.isEnabled ());
   }
   
   private static void status (InCallCardActivity card, int status, String message)
   {
      // Uses the action Home's package prefix names, and runs the looper so the card's receiver
      // has handled it on return.
      Intent intent = new Intent (Home.packagePrefix + ".CallStatus").putExtra ("callStatus", status);
      if (message != null)
         intent.putExtra ("Statusmsg", message);
      card.sendBroadcast (intent);
      TestApp.idle ();
   }
   
   @Test
   public void statusBroadcastsSetTheCardText () throws Exception
   {
      VoxEngine.farEndCalls (ANN);
      InCallCardActivity card = (InCallCardActivity) TestApp.follow ();
      // Codes map as 3 to Calling..., 4 to Connecting.. and 2 to the incoming layout shown. Code 6
      // with "Session timed out" results in Calling..., while 6 without a message shows Call
      // Terminated.
      status (card, 3, null);
      assertEquals ("Calling...", text (card.statusText));
      status (card, 4, null);
      assertEquals ("Connecting..", text (card.statusText));
      status (card, 2, null);
      assertEquals (View.VISIBLE, card.incomingLayout.getVisibility ());
      status (card, 6, "Session timed out");
      assertEquals ("Calling...", text (card.statusText));
      status (card, 6, null);
      assertEquals ("Call Terminated", text (card.statusText));
   }
}
