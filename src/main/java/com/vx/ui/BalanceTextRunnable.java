/*
 * Writes a fetched balance into the dialer's static balance view and makes the view visible. It is
 * posted to that view, so it runs on the UI thread.
 */
package com.vx.ui;

import android.view.View;

import com.vx.ui.dialpad.DialerActivity;

class BalanceTextRunnable implements Runnable
{
   final BalanceFetchThread thread;
   private final String balance;
   
   BalanceTextRunnable (BalanceFetchThread o, String b)
   {
      thread = o;
      balance = b;
   }
   
   @Override
   public void run ()
   {
      DialerActivity.balanceText.setVisibility (View.VISIBLE);
      DialerActivity.balanceText.setText ("Bal: " + balance);
   }
}
