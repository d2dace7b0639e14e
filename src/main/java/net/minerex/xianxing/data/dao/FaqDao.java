/*
 * Caches Faq entries per activity, each serialized into a blob keyed by its id and the activity
 * id; there is no account or savetype column here. bulkInsert stores a page or clears the
 * activity's entries, insert adds one, and getCursorLoader lists them highest id first.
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
import net.minerex.xianxing.data.model.Faq;
import net.minerex.xianxing.support.util.SerializableUtils;

public class FaqDao extends BaseDataHelper {

	public FaqDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.FAQ_CONTENT_URI;
	}

	private ContentValues getContentValues(Faq faq, String activityid, int append) {
		ContentValues value = new ContentValues();
		value.put("id", faq.id);
		value.put("activityid", activityid);
		value.put("blob", SerializableUtils.toByteArray(faq));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	public void bulkInsert(List<Faq> faqs, String activityid, int append) {
		// A null or empty list with append 0 clears every FAQ of this activity. A non-empty list,
		// or an empty one with nonzero append, is inserted as is.
		if (faqs != null && (faqs.size() != 0 || append != 0)) {
			ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (Faq f : faqs) {
				ContentValues value = getContentValues(f, activityid, append);
				contentValues.add(value);
			}
			ContentValues[] values = new ContentValues[contentValues.size()];
			bulkInsert(contentValues.toArray(values));
		} else if (append == 0) {
			delete(getContentUri(), "activityid=?", new String[] { activityid });
		}
	}

	/**
	 * Passes -1 so the single row is stored without an append value.
	 */
	public void insert(Faq faq, String activityid) {
		ContentValues value = getContentValues(faq, activityid, -1);
		insert(value);
	}

	public Faq fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (Faq) SerializableUtils.fromBytes(buff);
	}

	public CursorLoader getCursorLoader(String activityid) {
		return new CursorLoader(getContext(), getContentUri(), null, "activityid=?", new String[] { activityid },
				"id DESC");
	}

}
