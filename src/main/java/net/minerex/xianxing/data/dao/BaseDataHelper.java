/*
 * Gives each DAO a set of ContentResolver calls. Each call targets the single URI that the
 * subclass returns from getContentUri. The subclass supplies only the URI and builds its own
 * queries with these final helpers.
 */
package net.minerex.xianxing.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the DAOs: each names its directory URI in Provider, and these helpers reach it through
 * the ContentResolver, so Provider's notifications refresh the DAOs' CursorLoaders.
 */
public abstract class BaseDataHelper {

    private Context mContext;

    public BaseDataHelper(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Every helper except delete sends its call to this URI.
     */
    protected abstract Uri getContentUri();

    protected final Cursor query(String[] projection, String selection, String[] selectionArgs,
                                 String sortOrder) {
        return mContext.getContentResolver().query(getContentUri(), projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Identical to query; it only gives list reads their own name.
     */
    protected final Cursor getList(String[] projection, String selection, String[] selectionArgs,
                                   String sortOrder) {
        return query(projection, selection, selectionArgs, sortOrder);
    }

    protected final Uri insert(ContentValues values) {
        return mContext.getContentResolver().insert(getContentUri(), values);
    }

    protected final int bulkInsert(ContentValues[] values) {
        return mContext.getContentResolver().bulkInsert(getContentUri(), values);
    }

    protected final int update(ContentValues values, String where, String[] whereArgs) {
        return mContext.getContentResolver().update(getContentUri(), values, where, whereArgs);
    }

    /**
     * Unlike the other helpers, this one takes an explicit URI, so a caller can delete one row's
     * URI instead of the whole directory.
     */
    protected final int delete(Uri uri, String selection, String[] selectionArgs) {
        return mContext.getContentResolver().delete(uri, selection, selectionArgs);
    }
}
