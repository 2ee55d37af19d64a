/*
 * Fetches the account balance after a call, off the UI thread. run reads the stored login, asks
 * ProvisioningClient for the balance at balanceUrl, and posts a BalanceTextRunnable to the
 * dialer's balance view.
 */
package com.vx.ui;

import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.ProvisioningClient;

class BalanceFetchThread extends Thread
{
   final CallEventCallback callback;
   
   BalanceFetchThread (CallEventCallback o)
   {
      super ();
      callback = o;
   }

   public void run ()
   {
      String userName = Home.settings.getString ("login_username");
      String password = Home.settings.getString ("login_password");
      String balance =
            ProvisioningClient.fetchBalance (ProvisioningClient.balanceUrl,
                  userName, password);
      
      System.out.println ("Bal:Call disconneted balance=" + balance);
      // The balance view is static and may not exist, so it is checked first. Posting to it runs
      // the text update on the UI thread.
      if (DialerActivity.balanceText != null)
         DialerActivity.balanceText.post (new BalanceTextRunnable (this, balance));

   }
}
