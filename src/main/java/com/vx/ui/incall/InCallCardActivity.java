/*
 * Runs the in-call card, wiring its views, a keypad dialog for tones, and two receivers. onCreate
 * reads the "ISCall" extra. For "income" it marks the call missed and posts a
 * CallInfoUpdateRunnable for the call id; for "notification" it posts UpdateUiRunnable; any other
 * value does nothing more. Call status broadcasts named after Home.packagePrefix and headset plug
 * events keep arriving until onDestroy unregisters both receivers. The speaker state lives in the
 * "incallspeaker" setting, and a toggle reads that saved value, not the AudioManager.
 */
package com.vx.ui.incall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vbr.viberphd.R;
import com.vx.ui.Home;
import com.vx.ui.SplashActivity;
import com.vx.utils.AppSettings;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;

/**
 * The in-call card. Opened for an incoming call ("ISCall" "income") or from the in-call notice
 * ("notification"), it follows the call through CallStatusReceiver's broadcasts.
 */
public class InCallCardActivity extends Activity implements View.OnClickListener
{
   /** Seconds the call has been connected. */
   public static int callDuration;
   public static int callStatus;
   
   TextView statusText;
   TextView contactNameText;
   Chronometer chronometer;
   View callPanel;
   Button dialpadButton;
   Button addCallButton;
   Button transferButton;
   Button holdButton;
   Button keypadButton;
   Button speakerButton;
   ImageView speakerIcon;
   View incomingLayout;
   EditText dtmfInput;
   InCallDialog dialog;
   AudioManager audioManager;
   AppSettings settings;
   VX_CallInfo callInfo;
   int callCount;
   String callDirection;
   boolean isIncoming;
   boolean chronometerStarted;
   String lastStatus = "";
   String remoteNumber;
   private CallStatusReceiver callStatusReceiver;
   private HeadsetPlugReceiver headsetPlugReceiver;
   
   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate (savedInstanceState);
      setContentView (R.layout.incall_card);
      settings = new AppSettings (this);
      audioManager = (AudioManager) getSystemService (Context.AUDIO_SERVICE);
      statusText = (TextView) findViewById (R.id.status_text);
      contactNameText = (TextView) findViewById (R.id.contact_name);
      chronometer = (Chronometer) findViewById (R.id.chronometer);
      callPanel = findViewById (R.id.call_panel);
      dialpadButton = (Button) findViewById (R.id.dialpad_button);
      addCallButton = (Button) findViewById (R.id.add_call_button);
      transferButton = (Button) findViewById (R.id.transfer_button);
      holdButton = (Button) findViewById (R.id.hold_button);
      keypadButton = (Button) findViewById (R.id.keypad_button);
      speakerButton = (Button) findViewById (R.id.speaker_button);
      speakerIcon = (ImageView) findViewById (R.id.speaker_icon);
      incomingLayout = findViewById (R.id.incoming_layout);
      keypadButton.setOnClickListener (this);
      speakerButton.setOnClickListener (this);
      
      // The keypad dialog is built once and shown again on each keypad tap; its text box,
      // backspace and hide buttons are wired here, before it is ever shown.
      dialog = new InCallDialog (this, this);
      dialog.setContentView (R.layout.incall_keypad);
      dtmfInput = (EditText) dialog.findViewById (R.id.dtmf_input);
      // Every change to the text goes to DtmfTextWatcher, which keeps one error holder for all its
      // calls.
      dtmfInput.addTextChangedListener (new DtmfTextWatcher (this, new SWIGTYPE_p__VX_ERROR ()));
      dtmfInput.setOnLongClickListener (new ClearTextLongClickListener (this));
      dialog.findViewById (R.id.backspace_button).setOnClickListener (new BackspaceClickListener (this));
      dialog.findViewById (R.id.hide_button).setOnClickListener (new DismissClickListener (this));
      
      Intent intent = getIntent ();
      // Prefixing "" turns a missing extra into the string "null", so the equals checks below
      // never meet a null.
      callDirection = "" + intent.getStringExtra ("ISCall");
      // ContactNum is shown as given; no contact lookup is done here.
      contactNameText.setText (intent.getStringExtra ("ContactNum"));
      callStatusReceiver = new CallStatusReceiver (this);
      // Home.packagePrefix is set in Home.onCreate, so Home must have been created in this process
      // before this card opens.
      registerReceiver (callStatusReceiver, new IntentFilter (Home.packagePrefix + ".CallStatus"));
      headsetPlugReceiver = new HeadsetPlugReceiver (this);
      registerReceiver (headsetPlugReceiver, new IntentFilter (Intent.ACTION_HEADSET_PLUG));
      
      // Created on the main thread, so posted runnables run there after onCreate returns and the
      // views are in place.
      Handler handler = new Handler ();
      if (callDirection.equals ("income"))
      {
         // Missed until it is answered.
         updateCallType (3);
         // When the intent has no "callID", the id kept in SplashActivity.callId is used.
         handler.post (new CallInfoUpdateRunnable (this,
               intent.getIntExtra ("callID", SplashActivity.callId), ""));
      }
      else if (callDirection.equals ("notification"))
      {
         handler.post (new UpdateUiRunnable (this));
      }
   }
   
   @Override
   protected void onDestroy ()
   {
      // Unregisters exactly the two receivers registered in onCreate, before super.onDestroy.
      unregisterReceiver (callStatusReceiver);
      unregisterReceiver (headsetPlugReceiver);
      super.onDestroy ();
   }
   
   @Override
   public void onClick (View v)
   {
      // Only the keypad and speaker buttons get this listener, so any click not from the keypad is
      // taken as the speaker button.
      if (v == keypadButton)
         dialog.show ();
      else
         setSpeakerphone (this, !settings.getBoolean ("incallspeaker"));
   }
   
   /** Turns the speaker on or off, keeps it in "incallspeaker" and shows it on the card. */
   static void setSpeakerphone (InCallCardActivity activity, boolean on)
   {
      // Static and given the activity, so runnables and receivers holding a card can call it too;
      // the saved flag must agree with the audio route, because onClick toggles from the saved
      // value.
      activity.audioManager.setSpeakerphoneOn (on);
      activity.settings.putBoolean ("incallspeaker", on);
      activity.speakerButton.setSelected (on);
      activity.speakerIcon.setSelected (on);
      activity.speakerButton.setBackgroundResource (on
            ? R.drawable.rounded_rectangle_dialpad_textview_pressed
            : R.drawable.rounded_rectangle_dialpad_textview_normal);
   }
   
   /** Sets Home.callType; types 1 (incoming) and 3 (missed) mark the call as incoming. */
   void updateCallType (int type)
   {
      // Home.callType is static, so the type is shared with Home and outlives this card.
      Home.callType = type;
      // Type 2, or any value other than 1 and 3, sets isIncoming to false.
      isIncoming = type == 1 || type == 3;
   }
}
