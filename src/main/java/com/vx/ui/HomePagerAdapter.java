/*
 * Supplies Home's ViewPager with three pages. Position 1 is a button that starts DialerActivity,
 * and positions 0 and 2 are text views showing their entry of the home_pages string array. Each
 * page's view is itself the key object the pager tracks, which is what isViewFromObject compares.
 */
package com.vx.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vbr.viberphd.R;
import com.vx.ui.dialpad.DialerActivity;

/**
 * Home's three pages. They are plain: page 1 holds the button that opens the dialer.
 */
class HomePagerAdapter extends PagerAdapter implements View.OnClickListener
{
   final Home home;
   
   HomePagerAdapter (Home h)
   {
      home = h;
   }
   
   @Override
   public int getCount ()
   {
      return 3;
   }
   
   @Override
   public Object instantiateItem (ViewGroup container, int position)
   {
      TextView page;
      // Button extends TextView, so one variable holds either kind.
      if (position == 1)
      {
         page = new Button (home);
         page.setText (R.string.open_dialer);
         page.setOnClickListener (this);
      }
      else
      {
         page = new TextView (home);
         // home_pages needs at least three entries, or position 2 throws.
         page.setText (getPageTitle (position));
      }
      container.addView (page);
      return page;
   }
   
   @Override
   public void destroyItem (ViewGroup container, int position, Object page)
   {
      container.removeView ((View) page);
   }
   
   @Override
   public boolean isViewFromObject (View view, Object page)
   {
      // Matches because instantiateItem returns the view itself as the key.
      return view == page;
   }
   
   @Override
   public CharSequence getPageTitle (int position)
   {
      return home.getResources ().getStringArray (R.array.home_pages)[position];
   }
   
   @Override
   public void onClick (View v)
   {
      home.startActivity (new Intent (home, DialerActivity.class));
   }
}
