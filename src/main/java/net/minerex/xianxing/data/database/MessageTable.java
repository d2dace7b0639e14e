/*
 * Declares the message table's column names and SQLiteTable schema for DBHelper. Each row stores a
 * saved entity in blob, tagged by account, a message type and a savetype of 0 or 1.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class MessageTable implements BaseColumns {

	private MessageTable() {
	}

	public static final String TABLE_NAME = "message";

	/**
	 * ID
	 */
	public static final String ID = "id";

	public static final String ACCOUNT = "account";

	/**
	 * 消息的type
	 */
	public static final String TYPE = "type";

	/**
	 * 保存类型
	 */
	public static final String SAVETYPE = "savetype";

	/**
	 * 保存的实体对象
	 */
	public static final String BLOB = "blob";

	/**
	 * Values for the savetype column, kept apart from the message TYPE column.
	 */
	public static final int SAVETYPE_TYPE = 0;

	public static final int SAVETYPE_LIST = 1;

	/**
	 * type is INTEGER here, while the category columns of the other tables are TEXT.
	 */
	public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
	.addColumn(ID, Column.DataType.TEXT) //
	.addColumn(ACCOUNT, Column.DataType.TEXT)//
	.addColumn(TYPE, Column.DataType.INTEGER)//
	.addColumn(SAVETYPE, Column.DataType.INTEGER) //
	.addColumn(BLOB, Column.DataType.BLOB); //


}
