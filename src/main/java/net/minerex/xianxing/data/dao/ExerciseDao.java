/*
 * Stores ExerciseSimple records per account and savetype, each serialized into a blob next to its
 * id. bulkInsert writes a page of rows or, for a non-appending empty page, clears that account's
 * bucket. getCursorLoader reads the same account and savetype pair back, and fromCursor turns each
 * row into an object again.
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
import net.minerex.xianxing.data.model.ExerciseSimple;
import net.minerex.xianxing.support.util.SerializableUtils;

/**
 * 锻炼活动的数据接口
 */
public class ExerciseDao extends BaseDataHelper {

	public ExerciseDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.EXERCISE_CONTENT_URI;
	}

	/**
	 * An append of -1 leaves the append column out of the row values; 0 or 1 is stored as given.
	 */
	private ContentValues getContentValues(ExerciseSimple exercise, String accountid, int savetype,
			int append) {
		ContentValues value = new ContentValues();
		value.put("id", exercise.id);
		value.put("account", accountid);
		value.put("savetype", String.valueOf(savetype));
		value.put("blob", SerializableUtils.toByteArray(exercise));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	public ExerciseSimple fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (ExerciseSimple) SerializableUtils.fromBytes(buff);
	}

	/**
	 * Example: two exercises with append 1 become two rows with append 1, while an empty list with
	 * append 1 passes a zero-length array to the inherited bulkInsert.
	 */
	public void bulkInsert(List<ExerciseSimple> Exercises, String accountid, int savetype, int append) {
		// A null or empty list with append 0 inserts nothing. It deletes every row for this
		// account and savetype instead. Any nonzero append takes the insert branch, unless the list
		// is null: then nothing changes.
		if (Exercises != null && (Exercises.size() != 0 || append != 0)) {
			ArrayList<ContentValues> cvs = new ArrayList<ContentValues>();
			for (ExerciseSimple exercise : Exercises) {
				ContentValues v = getContentValues(exercise, accountid, savetype, append);
				cvs.add(v);
			}
			ContentValues[] array = new ContentValues[cvs.size()];
			bulkInsert(cvs.toArray(array));
		} else if (append == 0) {
			delete(getContentUri(), "account=? and savetype=?", new String[] { accountid,
					String.valueOf(savetype) });
		}
	}

	/**
	 * Clears the savetype bucket for every account at once, unlike bulkInsert, which deletes only
	 * one account's rows.
	 */
	public void deleteBytype(int savetype) {
		delete(getContentUri(), "savetype=?", new String[] { String.valueOf(savetype) });
	}

	public CursorLoader getCursorLoader(String accountid, int savetype) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=? and savetype=?",
				new String[] { accountid, String.valueOf(savetype) }, null);
	}
}
