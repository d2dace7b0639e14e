/*
 * Defines the exercise table: its column names and the SQLiteTable schema that DBHelper creates
 * and drops. Each row holds a saved entity in blob, keyed by id, city, time, mode and account,
 * with savetype marking which of four save categories it belongs to.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class ExerciseTable implements BaseColumns {

	private ExerciseTable() {
	}

	public static final String TABLE_NAME = "exercise";

	/**
	 * ID
	 */
	public static final String ID = "id";

	/**
	 * 当前用户的账号
	 */
	public static final String ACCOUNT = "account";

	/**
	 * 时间
	 */
	public static final String TIME = "time";

	/**
	 * mode
	 */
	public static final String MODE = "mode";

	/**
	 * 城市
	 */
	public static final String CITY = "city";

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
	 */
	public final static int SAVETYPE_NET = 0;
	/**
	 * Codes 0 to 3 for the INTEGER savetype column; changing one makes existing rows fall into
	 * another category.
	 */
	public final static int SAVETYPE_RSS = 1;
	public final static int SAVETYPE_FAV = 2;
	public final static int SAVETYPE_SEARCH = 3;

	/**
	 * time is declared TEXT, so SQLite sorts and compares it as text, not as a number.
	 */
	public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
	.addColumn(ID, Column.DataType.TEXT) //
	.addColumn(CITY, Column.DataType.TEXT)//
	.addColumn(TIME, Column.DataType.TEXT)//
	.addColumn(MODE, Column.DataType.TEXT)//
	.addColumn(ACCOUNT, Column.DataType.TEXT)//
	.addColumn(SAVETYPE, Column.DataType.INTEGER) //
	.addColumn(BLOB, Column.DataType.BLOB); //

}
