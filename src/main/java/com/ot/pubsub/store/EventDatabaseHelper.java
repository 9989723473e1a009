/*
 * One SQLiteOpenHelper serves three event schemas, picked by kind: 0 creates events_cloud, 1
 * creates otpubsub, and any other value creates othbpubsub. Upgrades act only for kind 1, which
 * adds the gzipandencrypt column; every other kind leaves its schema alone. deleteRows removes
 * rows by _id through a bound IN clause.
 */
package com.ot.pubsub.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ot.pubsub.util.LogUtil;

public final class EventDatabaseHelper extends SQLiteOpenHelper {
  // Selects which schema this helper creates and upgrades
  public final int kind;

  /**
   * SQLiteOpenHelper uses version to decide whether onCreate or onUpgrade runs, and kind is kept
   * so those callbacks know which schema to use.
   */
  public EventDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, int kind) {
    super(context, name, cursorFactory, version);
    this.kind = kind;
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    switch (this.kind) {
      case 1:
        LogUtil.c("MessageManager", "onUpgrade, old=" + oldVersion + ", new = " + newVersion);
        // Only the step from 1 to 2 is handled; for example old=1, new=3 makes no change.
        if (newVersion == 2 && oldVersion == 1) {
          try {
            database.execSQL("ALTER TABLE otpubsub ADD COLUMN gzipandencrypt INTEGER DEFAULT 0");
            return;
          } catch (Throwable throwable) {
            LogUtil.h("MessageManager", "onUpgrade Throwable" + throwable.getMessage());
            return;
          }
        }
        return;
      default:
        return;
    }
  }

  @Override
  public final void onCreate(SQLiteDatabase database) {
    switch (this.kind) {
      case 0:
        database.execSQL("CREATE TABLE events_cloud (_id  INTEGER PRIMARY KEY AUTOINCREMENT,app_id TEXT,cloud_data TEXT,timestamp INTEGER,data_hash TEXT)");
        Log.d("ConfigDatabaseHelper", "onCreate: ");
        return;
      case 1:
        database.execSQL("CREATE TABLE otpubsub (_id INTEGER PRIMARY KEY AUTOINCREMENT,projectid TEXT,topic TEXT,data BLOB,attribute BLOB,gzipandencrypt INTEGER,timestamp INTEGER)");
        return;
      default:
        database.execSQL("CREATE TABLE othbpubsub (_id INTEGER PRIMARY KEY AUTOINCREMENT,appid TEXT,package TEXT,event_name TEXT,projectid TEXT,topic TEXT,data BLOB,attribute BLOB,gzipandencrypt INTEGER,priority INTEGER,timestamp INTEGER)");
        return;
    }
  }

  /** Deletes the rows of table with these _id values; returns how many went. */
  public final int deleteRows(String table, java.util.List<Long> rowIds) {
    // An empty list returns 0 without opening the database and avoids an invalid "IN ()" clause.
    if (rowIds.isEmpty()) {
      return 0;
    }
    String[] args = new String[rowIds.size()];
    for (int i = 0; i < args.length; i++) {
      args[i] = String.valueOf(rowIds.get(i));
    }
    // Three ids give "?,?,?", so each id is bound as an argument instead of being pasted into the
    // SQL.
    String marks = String.join(",", java.util.Collections.nCopies(args.length, "?"));
    return getWritableDatabase().delete(table, "_id IN (" + marks + ")", args);
  }

  private final void migrateSchemaPrimary(SQLiteDatabase database, int oldVersion, int newVersion) {
  }

  private final void migrateSchemaSecondary(SQLiteDatabase database, int oldVersion, int newVersion) {
  }
}
