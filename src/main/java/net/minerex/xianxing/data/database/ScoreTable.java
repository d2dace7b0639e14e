/*
 * Holds the column names and schema of the "score" table, whose name also serves as Provider's
 * score URI path. bulkInsert deletes by ACCOUNT and SAVETYPE before inserting.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class ScoreTable implements BaseColumns {

    public static final String TABLE_NAME = "score";

    public static final String ID="id";
    public static final String ACCOUNT = "account";
    public static final String SAVETYPE="savetype";
    public static final String BLOB="blob";

    /**
     * ID is a separate TEXT column, distinct from BaseColumns._ID. SAVETYPE is stored as INTEGER
     * and BLOB as raw bytes.
     */
    public static final SQLiteTable TABLE=new SQLiteTable(TABLE_NAME)
            .addColumn(ID, Column.DataType.TEXT)
            .addColumn(ACCOUNT, Column.DataType.TEXT)
            .addColumn(SAVETYPE, Column.DataType.INTEGER)
            .addColumn(BLOB,Column.DataType.BLOB);

    private ScoreTable(){

    }
}
