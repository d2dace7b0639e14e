/*
 * Opens the app's SQLite database and builds all eight tables from each table class's SQLiteTable
 * definition. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version
 * is lower than VERSION. The upgrade drops every table and then recreates them, so all stored rows
 * are lost on any version bump.
 */
package net.minerex.xianxing.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xianxing.db";

    //数据库版本
    private static final int VERSION = 5;




    public DBHelper(Context context) {
        // A null CursorFactory selects the default cursor; raising VERSION triggers onUpgrade on
        // existing installs.
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new table class must be added here and in onUpgrade, or it is never created or reset.
        ExerciseTable.TABLE.create(db);
        OrderTable.TABLE.create(db);
        UserTable.TABLE.create(db);
        ScoreTable.TABLE.create(db);
        CityTable.TABLE.create(db);
        MessageTable.TABLE.create(db);
        FaqTable.TABLE.create(db);
        RedEnvelopeTable.TABLE.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除所有表后重新创建
        ExerciseTable.TABLE.delete(db);
        OrderTable.TABLE.delete(db);
        UserTable.TABLE.delete(db);
        ScoreTable.TABLE.delete(db);
        CityTable.TABLE.delete(db);
        MessageTable.TABLE.delete(db);
        FaqTable.TABLE.delete(db);
        RedEnvelopeTable.TABLE.delete(db);

        // Recreate only after every drop, so each table returns with its current column list.
        onCreate(db);
    }

}
