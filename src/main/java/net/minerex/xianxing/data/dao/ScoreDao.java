/*
 * Caches Score objects per account as serialized blobs; every row gets savetype 0, so an account
 * has a single bucket. bulkInsert fills or clears it, updateScore rewrites one score's blob in
 * place, and getCursorLoader lists all scores of the account.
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
import net.minerex.xianxing.data.model.Score;
import net.minerex.xianxing.support.util.SerializableUtils;

public class ScoreDao extends BaseDataHelper {

	public ScoreDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.SCORE_CONTENT_URI;
	}

	private ContentValues getContentValues(Score score, String accountid, int append) {
		ContentValues value = new ContentValues();
		value.put("id", score.id);
		value.put("account", accountid);
		// Fixed at 0 because no method here selects by savetype; deletes and loads filter on
		// account alone.
		value.put("savetype", String.valueOf(0));
		value.put("blob", SerializableUtils.toByteArray(score));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	public void bulkInsert(List<Score> scores, String accountid, int append) {
		// An empty, non-appending list deletes all of the account's scores; a null list with
		// nonzero append does nothing.
		if (scores != null && (scores.size() != 0 || append != 0)) {
			ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (Score s : scores) {
				ContentValues value = getContentValues(s, accountid, append);
				contentValues.add(value);
			}
			ContentValues[] values = new ContentValues[contentValues.size()];
			bulkInsert(contentValues.toArray(values));
		} else if (append == 0) {
			delete(getContentUri(), "account=?", new String[] { accountid });
		}
	}

	public CursorLoader getCursorLoader(String accountid) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=?",
				new String[] { accountid }, null);
	}

	public Score fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (Score) SerializableUtils.fromBytes(buff);
	}

	/**
	 * A null score is ignored. The row is found by account and score id, so a score not yet stored
	 * is not added, and only its blob changes.
	 */
	public void updateScore(String accountid, Score score) {
		if (score != null) {
			ContentValues values = new ContentValues();
			values.put("blob", SerializableUtils.toByteArray(score));
			update(values, "account=? and id=?", new String[] { accountid, score.id });
		}
	}

}
