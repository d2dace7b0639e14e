/*
 * Caches RedEnvelope objects per account and savetype as serialized blobs keyed by their id.
 * bulkInsert either appends to or replaces one account and savetype bucket, getCursorLoader
 * queries that same bucket, and fromCursor restores an object from the current cursor row.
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
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.support.util.SerializableUtils;

public class RedEnvelopeDao extends BaseDataHelper {

	public RedEnvelopeDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.REDENVELOPE_CONTENT_URI;
	}

	/**
	 * append -1 omits the column; savetype is stored as a string, the same form the selection
	 * arguments use.
	 */
	private ContentValues getContentValues(RedEnvelope redEnvelope, String accountid, int savetype,
			int append) {
		ContentValues value = new ContentValues();
		value.put("id", redEnvelope.id);
		value.put("account", accountid);
		value.put("savetype", String.valueOf(savetype));
		value.put("blob", SerializableUtils.toByteArray(redEnvelope));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	public void bulkInsert(List<RedEnvelope> res, String accountid, int savetype, int append) {
		// Example: an empty list with append 0 deletes the account's rows for this savetype, while
		// the same list with append 1 inserts nothing and keeps them. A null list with append 1
		// changes nothing.
		if (res != null && (res.size() != 0 || append != 0)) {
			ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (RedEnvelope r : res) {
				ContentValues value = getContentValues(r, accountid, savetype, append);
				contentValues.add(value);
			}
			ContentValues[] values = new ContentValues[contentValues.size()];
			bulkInsert(contentValues.toArray(values));
		} else if (append == 0) {
			delete(getContentUri(), "account=? and savetype=?", new String[] { accountid,
					String.valueOf(savetype) });
		}
	}

	/**
	 * Throws IllegalArgumentException when the cursor lacks a blob column.
	 */
	public RedEnvelope fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (RedEnvelope) SerializableUtils.fromBytes(buff);
	}

	public CursorLoader getCursorLoader(String accountid, int savetype) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=? and savetype=?",
				new String[] { accountid, String.valueOf(savetype) }, null);
	}
}
