/*
 * Holds the column names and schema of the "redenvelope" table, whose name is also its URI path in
 * Provider. Provider.bulkInsert clears old rows by ACCOUNT and SAVETYPE before inserting.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class RedEnvelopeTable implements BaseColumns {

    public static final String TABLE_NAME = "redenvelope";

    public static final String ID="id";
    public static final String ACCOUNT = "account";
    public static final String TYPE="type";
    public static final String SAVETYPE="savetype";
    public static final String BLOB="blob";

    /**
     * Builds the schema by chaining addColumn on SQLiteTable. SAVETYPE is the only INTEGER column,
     * and BLOB holds raw bytes.
     */
    public static final SQLiteTable TABLE=new SQLiteTable(TABLE_NAME)
            .addColumn(ID, Column.DataType.TEXT)
            .addColumn(ACCOUNT, Column.DataType.TEXT)
            .addColumn(TYPE, Column.DataType.TEXT)
            .addColumn(SAVETYPE, Column.DataType.INTEGER)
            .addColumn(BLOB,Column.DataType.BLOB);

    /**
     * Private, so the class is used only for its constants.
     */
    private RedEnvelopeTable(){

    }

}
