/*
 * Names the columns of the faq table and builds its SQLiteTable schema, which DBHelper creates and
 * drops. Rows hold a saved entity in blob, tied to an account and an activity id.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class FaqTable implements BaseColumns {

	private FaqTable() {
	}

	public static final String TABLE_NAME = "faq";

	/**
	 * ID
	 */
	public static final String ID = "id";

	public static final String ACCOUNT = "account";

	/**
	 * The stored column name is activityid, with no underscore; queries should use this constant.
	 */
	public static final String ACTIVITY_ID = "activityid";

	/**
	 * 保存类型
	 */
	public static final String SAVETYPE = "savetype";

	/**
	 * 保存的实体对象
	 */
	public static final String BLOB = "blob";

	public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
			.addColumn(ID, Column.DataType.TEXT) //
			.addColumn(ACCOUNT, Column.DataType.TEXT)//
			.addColumn(ACTIVITY_ID, Column.DataType.TEXT)//
			.addColumn(SAVETYPE, Column.DataType.INTEGER) //
			.addColumn(BLOB, Column.DataType.BLOB); //

}
