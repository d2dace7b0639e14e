/*
 * Names the columns of the city table and builds its SQLiteTable schema, which DBHelper uses to
 * create and drop the table. Each row keeps a saved entity in blob, tagged by account, origin city
 * and a savetype code of 0 or 1.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class CityTable implements BaseColumns {

	private CityTable() {
	}

	public static final String TABLE_NAME = "city";

	/**
	 * ID
	 */
	public static final String ID = "id";

	public static final String ACCOUNTID = "account";

	/**
	 * 来自
	 */
	public static final String FROMCITY = "fromcity";

	/**
	 * 保存类型
	 */
	public static final String SAVETYPE = "savetype";

	/**
	 * 保存的实体对象
	 */
	public static final String BLOB = "blob";

	/**
	 * 保存的类型
	 *
	 */
	public static final int SAVETYPE_DESTINATION = 0;
	/**
	 * Codes for the INTEGER savetype column; changing either value makes existing rows read as the
	 * other category.
	 */
	public static final int SAVETYPE_HOTCITY = 1;

	/**
	 * This id is a TEXT column, separate from the _id name that BaseColumns declares.
	 */
	public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
			.addColumn(ID, Column.DataType.TEXT) //
			.addColumn(ACCOUNTID, Column.DataType.TEXT)//
			.addColumn(FROMCITY, Column.DataType.TEXT)//
			.addColumn(SAVETYPE, Column.DataType.INTEGER) //
			.addColumn(BLOB, Column.DataType.BLOB); //

}
