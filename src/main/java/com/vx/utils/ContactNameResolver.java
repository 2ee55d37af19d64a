/*
 * Resolves a phone number to a contact's display name through the contacts PhoneLookup filter,
 * which needs permission to read contacts.
 */
package com.vx.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Looks a number up among the phone's contacts.
 */
public class ContactNameResolver
{
   /** The name of the contact with this number, or the number itself when there is none. */
   public static String getContactName (String number, Context context)
   {
      // The number is URL-encoded and appended to the filter URI, and the provider matches it as a
      // phone number rather than as exact text.
      Cursor cursor = context.getContentResolver ().query (
            Uri.withAppendedPath (ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode (number)),
            new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
      // The resolver can return null, and then the number itself is shown.
      if (cursor == null)
         return number;
      try
      {
         // Only the first match is used when several contacts share the number; finally closes the
         // cursor on every path.
         return cursor.moveToFirst () ? cursor.getString (0) : number;
      }
      finally
      {
         cursor.close ();
      }
   }
}
