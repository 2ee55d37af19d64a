/*
 * Shows the dialer. onCreate only inflates the layout and publishes the balance view in a static
 * field, so other code can write a balance into it while the screen exists.
 */
package com.vx.ui.dialpad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.vbr.viberphd.R;

/**
 * The dialer screen. It shows the balance once one has been fetched after a call.
 */
public class DialerActivity extends Activity
{
   /** Hidden until a balance arrives. */
   public static TextView balanceText;
   public static boolean incomingCall;
   
   @Override
   protected void onCreate (Bundle savedInstanceState)
   {
      super.onCreate (savedInstanceState);
      setContentView (R.layout.dialer);
      balanceText = (TextView) findViewById (R.id.balance_text);
   }
}
