/*
 * Describes the SQLite table named user. It holds the column-name constants, the integer codes
 * stored in its type and savetype columns, and a SQLiteTable schema built from those names through
 * chained addColumn calls.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

/**
 * 用户表
 */
public class UserTable implements BaseColumns {
    /**
     * Codes stored in the TYPE column: 0 marks a row whose user has logged out, 1 marks the
     * current user.
     */
    public static final int TYPE_LOGOUT = 0;  //退出
    public static final int TYPE_DEFAULT = 1; //当前用户

    /**
     * Codes stored in the SAVETYPE column, which tell a saved account row apart from a saved
     * contact row.
     */
    public static final int SAVETYPE_ACCOUNT = 0; //用户
    public static final int SAVETYPE_CONTACT = 1; //联系人

    public static final String TABLE_NAME = "user";
    public static final String ID = "id";
    public static final String ACCOUNTID = "account"; //id
    public static final String IDENTITY = "identity"; //身份证
    public static final String USERNAME = "username"; //用户名
    public static final String TYPE = "type"; //是否是当前用户 0 不是 1 是
    public static final String GENDER = "gender";
    public static final String PHONE = "phone";
    public static final String SAVETYPE = "savetype"; //保存类型 0 user 1 contact
    public static final String BLOB = "blob";

    /**
     * Type and savetype are INTEGER so they can hold the codes above, blob is BLOB, and every
     * other column, id included, is TEXT; columns are added in this order, not the order of the
     * constants.
     */
    public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME).addColumn(ID, Column.DataType.TEXT)
            .addColumn(ACCOUNTID, Column.DataType.TEXT)
            .addColumn(TYPE, Column.DataType.INTEGER)
            .addColumn(USERNAME, Column.DataType.TEXT)
            .addColumn(GENDER, Column.DataType.TEXT)
            .addColumn(IDENTITY, Column.DataType.TEXT)
            .addColumn(PHONE, Column.DataType.TEXT)
            .addColumn(SAVETYPE, Column.DataType.INTEGER)
            .addColumn(BLOB, Column.DataType.BLOB);

    /**
     * Private, so the class only carries constants and the schema.
     */
    private UserTable() {
    }

}
