/*
 * Wraps one SQLite file that holds the call-log table. The constructor builds an open helper at
 * version 1, which runs SCHEMA only when the file is first created. open fetches a writable
 * handle, and insert and close work through the helper. Calls must come in the order constructor,
 * open, insert, close, since insert uses the handle that open stores.
 */
package com.vx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The call log, one row per ended call.
 */
public class CallLogDatabase
{
   static final String NAME = "calllogs.db";
   static final String SCHEMA = "CREATE TABLE database_table_callLogs ("
         + "_id INTEGER PRIMARY KEY AUTOINCREMENT, table_row_number TEXT, table_row_time TEXT, "
         + "table_row_duration TEXT, table_row_type TEXT, table_row_user_id TEXT)";
   
   private final SQLiteOpenHelper helper;
   private SQLiteDatabase database;
   
   public CallLogDatabase (Context context)
   {
      helper = new SQLiteOpenHelper (context, NAME, null, 1)
      {
         @Override
         public void onCreate (SQLiteDatabase db)
         {
            db.execSQL (SCHEMA);
         }
         
         @Override
         public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
         {
         }
      };
   }
   
   public void open ()
   {
      database = helper.getWritableDatabase ();
   }
   
   public long insert (String table, ContentValues values)
   {
      // Passes no nullColumnHack and returns the new row id, or -1 when the insert fails.
      return database.insert (table, null, values);
   }
   
   public void close ()
   {
      helper.close ();
   }
}
