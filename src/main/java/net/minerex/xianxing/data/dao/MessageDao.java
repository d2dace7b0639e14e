/*
 * Caches Message objects per account, splitting them by savetype and also recording each message's
 * type in its own column so one type can be looked up. bulkInsert writes or clears one account and
 * savetype bucket, and resetTypeMessageNum zeroes the counter inside the stored SAVETYPE_TYPE row.
 * The two loaders watch either all of an account's rows or one bucket.
 */
package net.minerex.xianxing.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.data.database.MessageTable;
import net.minerex.xianxing.data.database.Provider;
import net.minerex.xianxing.data.model.Message;
import net.minerex.xianxing.support.util.SerializableUtils;

public class MessageDao extends BaseDataHelper {

	public MessageDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.MESSAGE_CONTENT_URI;
	}

	/**
	 * Example: a message saved with savetype 1 and append -1 gives a row with id, account, the
	 * message's type, savetype 1 and blob, and no append value.
	 */
	private ContentValues getContentValues(Message message, String accountid, int savetype, int append) {
		ContentValues value = new ContentValues();
		value.put("id", message.id);
		value.put("account", accountid);
		value.put("type", message.type);
		value.put("savetype", savetype);
		value.put("blob", SerializableUtils.toByteArray(message));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	public void bulkInsert(List<Message> messages, String accountid, int savetype, int append) {
		if (messages != null && (messages.size() != 0 || append != 0)) {
			ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (Message m : messages) {
				ContentValues value = getContentValues(m, accountid, savetype, append);
				contentValues.add(value);
			}
			ContentValues[] values = new ContentValues[contentValues.size()];
			bulkInsert(contentValues.toArray(values));
		} else if (append == 0) {
			delete(getContentUri(), "account=? and savetype=?", new String[] { accountid,
					String.valueOf(savetype) });

		}
	}

	public void resetTypeMessageNum(String accountid, String messagetype) {
		// Only the first SAVETYPE_TYPE row of this type is read.
		Cursor cursor = query(null, "account=? and savetype=? and type=?", new String[] { accountid,
				String.valueOf(MessageTable.SAVETYPE_TYPE), messagetype }, null);
		Message message = null;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				message = fromCursor(cursor);
			}
			cursor.close();
		}
		// The write is skipped when the counter is already zero. Only the blob column is replaced,
		// so id, type and savetype stay as they were. A stored num of 5 is rewritten as 0, and the
		// update selection covers every row matching the same three keys, not just the one read.
		if (message != null && message.num != 0) {
			message.num = 0;
			ContentValues values = new ContentValues();
			values.put("blob", SerializableUtils.toByteArray(message));
			update(values, "account=? and savetype=? and type=?", new String[] { accountid,
					String.valueOf(MessageTable.SAVETYPE_TYPE), messagetype });
		}
	}

	public Message fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (Message) SerializableUtils.fromBytes(buff);
	}

	/**
	 * Matches every savetype of the account, unlike the two-argument overload below.
	 */
	public CursorLoader getCursorLoader(String accountid) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=?", new String[] { accountid },
				null);
	}

	public CursorLoader getCursorLoader(String accountid, int savetype) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=? and savetype=?",
				new String[] { accountid, String.valueOf(savetype) }, null);
	}

}
