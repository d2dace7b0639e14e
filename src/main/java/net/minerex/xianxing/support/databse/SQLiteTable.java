/*
 * Holds a table name and an ordered list of Column definitions. create turns them into one CREATE
 * TABLE statement, and delete drops the table. Every table begins with _id.
 */
package net.minerex.xianxing.support.databse;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Builds a table's CREATE and DROP statements. Every table starts with the integer _id key that
 * BaseColumns names; addColumn appends the others in order.
 */
public class SQLiteTable {

    private String mTableName;

    private ArrayList<Column> mColumnsDefinitions = new ArrayList<Column>();

    public SQLiteTable(String tableName) {
        mTableName = tableName;
        // Added in the constructor so that _id is always the first column and the only one with a
        // constraint.
        mColumnsDefinitions.add(new Column(BaseColumns._ID, "PRIMARY KEY AUTOINCREMENT", Column.DataType.INTEGER));
    }

    /**
     * Returns this so column definitions can be chained. Columns added here carry no constraint.
     */
    public SQLiteTable addColumn(String columnName, Column.DataType dataType) {
        mColumnsDefinitions.add(new Column(columnName, null, dataType));
        return this;
    }

    /**
     * Example: new SQLiteTable("t").addColumn("name", TEXT) runs CREATE TABLE IF NOT EXISTS t(_id
     * INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT).
     */
    public void create(SQLiteDatabase db) {
        // Because of IF NOT EXISTS, running this again on an existing table changes nothing, and
        // columns added later are not added to that table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(mTableName).append("(");
        for (int i = 0; i < mColumnsDefinitions.size(); i++) {
            Column column = mColumnsDefinitions.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(column.getColumnName()).append(" ").append(column.getDataType().name());
            // Only _id has a constraint; all other columns end with their type.
            if (column.getConstraint() != null) {
                sql.append(" ").append(column.getConstraint());
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    /**
     * With IF EXISTS, dropping a table that is not there does not fail.
     */
    public void delete(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);
    }
}
