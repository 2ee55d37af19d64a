package com.vx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vx.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith (RobolectricTestRunner.class)
public class LoginTest
{
   @Before
   public void setUp () throws Exception
   {
      TestApp.reset ();
   }
   
   @Test
   public void savedLoginOpensHomeAndKeepsTheWorkingLink () throws Exception
   {
      assertTrue (TestApp.home () instanceof Home);
      assertEquals (TestApp.server.url ("/opxml/alternate"),
            android.preference.PreferenceManager.getDefaultSharedPreferences (TestApp.app ())
                  .getString ("opxmllink", ""));
   }
}
