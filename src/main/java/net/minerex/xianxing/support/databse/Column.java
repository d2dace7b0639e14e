package net.minerex.xianxing.support.databse;

/**
 * One column of a SQLiteTable: its name, an optional constraint and its SQLite type.
 */
public class Column {

    public static enum DataType {
        INTEGER, TEXT, BLOB
    }

    private String mColumnName;

    private String mConstraint;

    private DataType mDataType;

    public Column(String columnName, String constraint, DataType dataType) {
        mColumnName = columnName;
        mConstraint = constraint;
        mDataType = dataType;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public String getConstraint() {
        return mConstraint;
    }

    public DataType getDataType() {
        return mDataType;
    }
}
