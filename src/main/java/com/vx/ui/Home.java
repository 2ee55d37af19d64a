/*
 * Ties the app's parts together once the user has logged in. onCreate first puts the settings, the
 * package name and this activity as the call listener into static fields that other classes read.
 * It then registers receivers for the registration and music broadcasts named after the package,
 * listens for phone-call state, and starts the notice service and the recents thread. Last, it
 * gives the engine its callback and registers the SIP account. Notice taps reach openFromNotice on
 * first start and later through onNewIntent. prepareExit undoes the listening that onCreate began.
 */
package com.vx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.vbr.viberphd.R;
import com.vx.utils.AppSettings;
import com.vx.utils.NotificationService;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

/**
 * The main screen after login. It hands the engine its callback, registers the account, and
 * starts and joins the listeners of calls, phone calls, music and notices.
 */
public class Home extends Activity implements CallListener, AudioManager.OnAudioFocusChangeListener
{
   public static AppSettings settings;
   /** The ids of the calls in progress, as strings, in the order they came. */
   public static Set<String> callIds = new LinkedHashSet<String> ();
   /**
    * Null until Home's onCreate first runs, then this activity.
    */
   public static CallListener callListener;
   public static Chronometer callTimer;
   public static ViewPager viewPager;
   public static int activeCallId = -1;
   /** 1 incoming, 2 outgoing, 3 missed. */
   public static int callType;
   public static boolean incomingCall;
   /**
    * The app's package name; broadcast actions and intent filters are built from this prefix plus
    * a suffix such as ".RegistrationStatus".
    */
   public static String packagePrefix;
   
   public int callState;
   public VX_CallInfo callInfo = new VX_CallInfo ();
   public String callDuration;
   public String remoteNumber;
   public String contactName;
   public boolean uiUpdate;
   public Dialog popupDialog;
   
   private TextView statusText;
   private AudioManager audioManager;
   private TelephonyManager telephonyManager;
   private GsmCallStateListener gsmListener;
   private BroadcastReceiver registrationReceiver;
   private BroadcastReceiver musicReceiver;
   
   /** Seconds as minutes:seconds, e.g. 75 gives "01:15". */
   public static String formatDuration (long seconds)
   {
      // Locale.US keeps ASCII digits whatever the device locale; minutes are not wrapped into
      // hours, so 3725 seconds gives "62:05".
      return String.format (Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
   }
   
   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate (savedInstanceState);
      setContentView (R.layout.home);
      // The static fields are set before anything below reads them: the receivers and refresh use
      // settings, and the filters use packagePrefix.
      settings = new AppSettings (this);
      packagePrefix = getPackageName ();
      callListener = this;
      audioManager = (AudioManager) getSystemService (Context.AUDIO_SERVICE);
      statusText = (TextView) findViewById (R.id.status_text);
      findViewById (R.id.login_button).setOnClickListener (new OpenLoginClickListener (this));
      viewPager = (ViewPager) findViewById (R.id.pager);
      viewPager.setAdapter (new HomePagerAdapter (this));
      
      registrationReceiver = new BroadcastReceiver ()
      {
         @Override
         public void onReceive (Context context, Intent intent)
         {
            // A missing extra reads as 0, which, like any status but 200, is stored as a failure
            // with the code in its text.
            int status = intent.getIntExtra ("RegStatus", 0);
            settings.putString ("Registration", status == 200 ? "Ready to call"
                  : getString (R.string.registration_failed, status));
            NotificationService ns = NotificationService.getInstance ();
            // getInstance is null while the service is not running, and then no ready notice is
            // shown.
            if (status == 200 && ns != null)
               ns.showRegisteredNotification ();
            // refresh reads the status just written, so it must come after putString.
            refresh ();
         }
      };
      registerReceiver (registrationReceiver,
            new IntentFilter (packagePrefix + ".RegistrationStatus"));
      musicReceiver = new MusicStateReceiver (this);
      registerReceiver (musicReceiver, new IntentFilter (packagePrefix + ".MusicState"));
      telephonyManager = (TelephonyManager) getSystemService (Context.TELEPHONY_SERVICE);
      gsmListener = new GsmCallStateListener (this);
      // Listening starts here and stops in prepareExit with LISTEN_NONE.
      telephonyManager.listen (gsmListener, PhoneStateListener.LISTEN_CALL_STATE);
      startService (new Intent (this, NotificationService.class));
      new RecentCloseThread (this, "RecentCloseThread").start ();
      // Shows the status saved by an earlier registration, or an empty line when none was saved,
      // until the receiver reports a new one.
      refresh ();
      
      SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR ();
      VoxEngine.JNI_VX_SetAppCallback (new CallEventCallback (this), error);
      // The account comes from the sip_* keys that ProvisioningClient.loadAccount writes; an unset
      // key is passed as an empty string.
      VoxEngine.JNI_VX_RegisterAccount (settings.getString ("sip_username"),
            settings.getString ("sip_password"), settings.getString ("sip_server"), error);
      
      // Posted to the pager's queue, so it runs after onCreate has returned.
      viewPager.post (new ShowTabOneRunnable (this));
      // Handles a notice tap that launched the activity; later taps arrive through onNewIntent.
      openFromNotice (getIntent ());
   }
   
   @Override
   protected void onNewIntent (Intent intent)
   {
      super.onNewIntent (intent);
      // setIntent makes later getIntent calls return this intent, not the one that first created
      // the activity.
      setIntent (intent);
      openFromNotice (intent);
   }
   
   /** A tapped notice names what it is for: "incall" opens the card, "missed" the recent calls. */
   private void openFromNotice (Intent intent)
   {
      // Any other value, or no extra at all, opens nothing.
      String notice = intent.getStringExtra ("notification");
      if ("incall".equals (notice))
         runOnUiThread (new InCallNotificationRunnable (this));
      else if ("missed".equals (notice))
         viewPager.post (new NotificationTabRunnable (this));
   }
   
   /** The status line: a call in progress, else the registration status. */
   @Override
   public void refresh ()
   {
      // A call count above 0 takes precedence over the registration status.
      if (VoxEngine.JNI_VX_GetCallCount (new SWIGTYPE_p__VX_ERROR ()) > 0)
         statusText.setText (R.string.call_in_progress);
      else
         statusText.setText (settings.getString ("Registration"));
   }
   
   @Override
   public void onBackPressed ()
   {
      // The back key never finishes the activity by itself; it only builds and shows a new dialog
      // on each press, whose two buttons get listeners that hold this activity.
      popupDialog = new Dialog (this);
      popupDialog.setTitle (R.string.exit_question);
      popupDialog.setContentView (R.layout.exit_popup);
      popupDialog.findViewById (R.id.exit_yes).setOnClickListener (new DismissAndFinishListener (this));
      popupDialog.findViewById (R.id.exit_no).setOnClickListener (new DismissDialogListener (this));
      popupDialog.show ();
   }
   
   /** Releases the calls, clears the notices and stops listening. */
   public void prepareExit ()
   {
      // releaseCalls only posts the release, so it runs after prepareExit has returned.
      new CallController ().releaseCalls ();
      telephonyManager.listen (gsmListener, PhoneStateListener.LISTEN_NONE);
      // prepareExit must run at most once per onCreate, since unregistering a receiver twice
      // throws IllegalArgumentException.
      unregisterReceiver (registrationReceiver);
      unregisterReceiver (musicReceiver);
      // Its notices go with it, once the calls have ended.
      stopService (new Intent (this, NotificationService.class));
   }
   
   public void pauseMusic ()
   {
      // Takes transient focus on the music stream, so other players pause; resumeMusic gives the
      // focus back.
      audioManager.requestAudioFocus (this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
   }
   
   public void resumeMusic ()
   {
      audioManager.abandonAudioFocus (this);
   }
   
   @Override
   public void onAudioFocusChange (int focusChange)
   {
   }
}
