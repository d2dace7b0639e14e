/*
 * Holds the column names and SQLiteTable schema of the order table, which DBHelper creates on
 * first open and drops on upgrade. Rows store a saved entity in blob with account, order type and
 * save type.
 */
package net.minerex.xianxing.data.database;

import android.provider.BaseColumns;

import net.minerex.xianxing.support.databse.Column;
import net.minerex.xianxing.support.databse.SQLiteTable;

public class OrderTable implements BaseColumns {

	private OrderTable() {
	}

	/**
	 * The stored table name is the string "oder"; raw SQL should use TABLE_NAME.
	 */
	public static final String TABLE_NAME = "oder";

	/**
	 * ID
	 */
	public static final String ID = "id";

	public static final String ACCOUNT = "account";

	/**
	 * 订单类型
	 */
	public static final String ORDERTYPE = "ordertype";

	/**
	 * 保存类型
	 */
	public static final String SAVETYPE = "savetype";

	/**
	 * 保存的实体对象
	 */
	public static final String BLOB = "blob";

	/**
	 * ordertype is TEXT, so order types compare as strings.
	 */
	public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
	.addColumn(ID, Column.DataType.TEXT) //
	.addColumn(ACCOUNT, Column.DataType.TEXT)//
	.addColumn(ORDERTYPE, Column.DataType.TEXT)//
	.addColumn(SAVETYPE, Column.DataType.INTEGER) //
	.addColumn(BLOB, Column.DataType.BLOB); //

}
