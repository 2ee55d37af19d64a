/*
 * Checks what calls leave behind: rows in calllogs.db, notices in NotificationManager, and names
 * from TestApp's Contacts provider. setUp logs in, makes 1001 known as Ann and keeps the
 * notification shadow. Each test has a call arrive through VoxEngine.farEndCalls and follows to
 * the card the app opens for it.
 */
package com.vx.ui.incall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.vx.TestApp;
import com.vx.ui.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import vx.plt.VoxEngine;

/** The call log, the notices and the contact names. */
@RunWith (RobolectricTestRunner.class)
public class CallRecordsTest
{
   private Home home;
   private ShadowNotificationManager notices;
   
   @Before
   public void setUp () throws Exception
   {
      TestApp.reset ();
      home = TestApp.home ();
      // reset has cleared earlier names, so only 1001 is known here.
      TestApp.contact ("1001", "Ann");
      notices = shadowOf (home.getSystemService (NotificationManager.class));
   }
   
   @Test
   public void unansweredCallLeavesAMissedRowAndANoticeThatOpensRecentCalls () throws Exception
   {
      // The remote info is a SIP address whose user part, 1001, is what the log row and the name
      // lookup use.
      int call = VoxEngine.farEndCalls ("<sip:1001@host>");
      TestApp.follow ();
      VoxEngine.farEndHangsUp (call);
      TestApp.idle ();
      
      // Opened read-only and queried directly, to see exactly the columns the app stored.
      SQLiteDatabase db = SQLiteDatabase.openDatabase (home.getDatabasePath ("calllogs.db").getPath (),
            null, SQLiteDatabase.OPEN_READONLY);
      Cursor rows = db.rawQuery ("SELECT table_row_number, table_row_type, table_row_duration "
            + "FROM database_table_callLogs", null);
      assertEquals (1, rows.getCount ());
      rows.moveToFirst ();
      assertEquals ("1001", rows.getString (0));
      // A call that rang and was hung up by the far end is logged with type "3" and duration
      // 00:00.
      assertEquals ("3", rows.getString (1));
      assertEquals ("00:00", rows.getString (2));
      db.close ();
      
      // The missed-call notice uses id 2 and carries the caller's name; tapping it leads to Home
      // on page 2.
      Notification missed = notices.getNotification (2);
      assertEquals ("Ann", missed.extras.getString (Notification.EXTRA_TEXT));
      missed.contentIntent.send ();
      TestApp.follow ();
      assertEquals (2, Home.viewPager.getCurrentItem ());
   }
   
   @Test
   public void answeredCallHasAnInCallNoticeThatOpensTheCardUntilTheCallEnds () throws Exception
   {
      int call = VoxEngine.farEndCalls ("<sip:1001@host>");
      TestApp.follow ();
      VoxEngine.JNI_VX_AnswerCall (call, 200, null);
      TestApp.idle ();
      // The in-call notice uses id 1, is titled with the caller's name and shows a running
      // chronometer.
      Notification inCall = notices.getNotification (1);
      assertEquals ("Ann", inCall.extras.getString (Notification.EXTRA_TITLE));
      assertTrue (inCall.extras.getBoolean (Notification.EXTRA_SHOW_CHRONOMETER));
      
      // The call is held before the notice is tapped, so the check below shows that opening the
      // card takes it off hold.
      VoxEngine.JNI_VX_HoldCall (call, null);
      inCall.contentIntent.send ();
      // The notice opens Home first, which then opens the card, hence two follows.
      assertTrue (TestApp.follow () instanceof Home);
      InCallCardActivity card = (InCallCardActivity) TestApp.follow ();
      assertEquals (View.VISIBLE, card.chronometer.getVisibility ());
      assertEquals (0, VoxEngine.JNI_VX_IsLocalHold (call, null));
      
      VoxEngine.farEndHangsUp (call);
      TestApp.idle ();
      assertNull (notices.getNotification (1));
   }
   
   @Test
   public void cardNamesAKnownCallerAndNumbersAnUnknownOne () throws Exception
   {
      int call = VoxEngine.farEndCalls ("<sip:1001@host>");
      assertEquals ("Ann", ((InCallCardActivity) TestApp.follow ()).contactNameText.getText ().toString ());
      VoxEngine.farEndHangsUp (call);
      TestApp.idle ();
      VoxEngine.farEndCalls ("<sip:1009@host>");
      assertEquals ("1009", ((InCallCardActivity) TestApp.follow ()).contactNameText.getText ().toString ());
   }
}
