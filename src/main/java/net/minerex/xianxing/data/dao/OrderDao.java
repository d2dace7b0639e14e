/*
 * Caches Order objects per account, with the order's order_id stored as the row id and savetype
 * serving as the order's status bucket. bulkInsert fills or clears one bucket. cancelOrder and
 * completedOrder move a single order into the CANCELED or COMPLETED bucket by rewriting only its
 * savetype, so afterwards the order matches getCursorLoader's selection for its new status.
 */
package net.minerex.xianxing.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.data.database.Provider;
import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.support.util.SerializableUtils;

public class OrderDao extends BaseDataHelper {

	public OrderDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.ORDER_CONTENT_URI;
	}

	private ContentValues getContentValues(Order order, String accountid, int savetype, int append) {
		ContentValues value = new ContentValues();
		// The id column holds order_id, which is also the key that cancelOrder and completedOrder
		// update by.
		value.put("id", order.order_id);
		value.put("account", accountid);
		value.put("savetype", String.valueOf(savetype));
		value.put("blob", SerializableUtils.toByteArray(order));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	public void bulkInsert(List<Order> orders, String accountid, int savetype, int append) {
		if (orders != null && (orders.size() != 0 || append != 0)) {
			ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (Order o : orders) {
				ContentValues value = getContentValues(o, accountid, savetype, append);
				contentValues.add(value);
			}
			ContentValues[] values = new ContentValues[contentValues.size()];
			bulkInsert(contentValues.toArray(values));
		} else if (append == 0) {
			delete(getContentUri(), "account=? and savetype=?", new String[] { accountid,
					String.valueOf(savetype) });
		}
	}

	public Order fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (Order) SerializableUtils.fromBytes(buff);
	}

	public void cancelOrder(String accountid, Order order) {
		ContentValues values = new ContentValues();
		// The savetype becomes the enum ordinal, so a later getCursorLoader call must pass that
		// same ordinal to find the order. The stored blob is not rewritten and keeps its earlier
		// contents.
		values.put("savetype", Order.Ordertype.CANCELED.ordinal());
		update(values, "account=? and id=?", new String[] { accountid, order.order_id });
	}

	public void completedOrder(String accountid, Order order) {
		ContentValues values = new ContentValues();
		values.put("savetype", Order.Ordertype.COMPLETED.ordinal());
		update(values, "account=? and id=?", new String[] { accountid, order.order_id });
	}

	public CursorLoader getCursorLoader(String accountid, int savetype) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=? and savetype=?",
				new String[] { accountid, String.valueOf(savetype) }, null);
	}
}
