package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHandler extends Application
{
   private static class DBHelper extends SQLiteOpenHelper
   {
      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
      {
         // Every upgrade reruns onCreate on the existing database, whatever the old version.
         onCreate(db);
      }
   }
}
