package net.minerex.xianxing.data.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

public class Provider extends ContentProvider {

    private static final String TAG = "provider";

    /**
     * Set in onCreate, which the platform calls before any other method. Every query and write
     * asks it for a connection.
     */
    private DBHelper db;

    /**
     * URI_MATCHER and every *_CONTENT_URI below are built from this authority, so the string must
     * match the authority the caller uses.
     */
    public static final String AUTHORITY = "net.minerex.xianxing.data.database.provider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri EXERCISE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ExerciseContent.CONTENT_PATH);
    public static final Uri USER_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, UserContent.CONTENT_PATH);
    public static final Uri ORDER_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, OrderContent.CONTENT_PATH);
    public static final Uri MESSAGE_CONTENT_URI =Uri.withAppendedPath(AUTHORITY_URI, MessageContent.CONTENT_PATH);
    /**
     * The path here is ScoreTable.TABLE_NAME ("score"), so renaming that table would also change
     * this URI.
     */
    public static final Uri SCORE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ScoreContent.CONTENT_PATH);
    public static final Uri CITY_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, CityContent.CONTENT_PATH);
    public static final Uri FAQ_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FaqContent.CONTENT_PATH);
    public static final Uri REDENVELOPE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, RedEnvelopeContent.CONTENT_PATH);

    /**
     * These are the codes URI_MATCHER returns for the eight paths. Any other URI yields
     * UriMatcher.NO_MATCH (-1) and falls to the default branch of each switch.
     */
    private static final int EXERCISE_DIR = 0;
    private static final int USER_DIR = 1;
    private static final int ORDER_DIR = 2;
    private static final int SCORE_DIR = 3;
    private static final int MESSAGE_DIR =4;
    private static final int CITY_DIR = 5;
    private static final int FAQ_DIR = 6;
    private static final int REDENVELOPE_DIR = 7;

    /**
     * Only bare single-segment paths are registered, with no "#" wildcard. A URI with an id
     * appended, such as the one insert returns (".../exercise/12"), therefore matches nothing and
     * is rejected by every switch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each path is registered under the same authority with its own code. Adding a table needs
        // a line here, a code constant, and a case in every switch below.
        URI_MATCHER.addURI(AUTHORITY, ExerciseContent.CONTENT_PATH, EXERCISE_DIR);
        URI_MATCHER.addURI(AUTHORITY, UserContent.CONTENT_PATH, USER_DIR);
        URI_MATCHER.addURI(AUTHORITY, OrderContent.CONTENT_PATH, ORDER_DIR);
        URI_MATCHER.addURI(AUTHORITY, ScoreContent.CONTENT_PATH, SCORE_DIR);
        URI_MATCHER.addURI(AUTHORITY, MessageContent.CONTENT_PATH, MESSAGE_DIR);
        URI_MATCHER.addURI(AUTHORITY, CityContent.CONTENT_PATH, CITY_DIR);
        URI_MATCHER.addURI(AUTHORITY,FaqContent.CONTENT_PATH,FAQ_DIR);
        URI_MATCHER.addURI(AUTHORITY,RedEnvelopeContent.CONTENT_PATH,REDENVELOPE_DIR);
    }

    @Override
    public final boolean onCreate() {
        // Only builds the helper; no database is opened by this code. Returning true reports that
        // the provider loaded.
        db = new DBHelper(getContext());
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        String type = null;

        switch (URI_MATCHER.match(uri)) {
            case EXERCISE_DIR:
                type = ExerciseContent.CONTENT_TYPE;
                break;
            case USER_DIR:
                type = UserContent.CONTENT_TYPE;
                break;
            case ORDER_DIR:
                type = OrderContent.CONTENT_TYPE;
                break;
            case SCORE_DIR:
                type = ScoreContent.CONTENT_TYPE;
                break;
            case MESSAGE_DIR:
                type = MessageContent.CONTENT_TYPE;
                break;
            case CITY_DIR:
                type = CityContent.CONTENT_TYPE;
                break;
            case FAQ_DIR:
                type=FaqContent.CONTENT_TYPE;
                break;
            case REDENVELOPE_DIR:
                type = RedEnvelopeContent.CONTENT_TYPE;
                break;
            default:
                // Unlike insert, which logs and returns null, an unknown URI here reaches the
                // caller as an exception.
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return type;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {

        // Each write follows the same pattern. beginTransaction comes first,
        // setTransactionSuccessful is called only once the write is done, and endTransaction in
        // finally commits or otherwise rolls back.
        SQLiteDatabase dbConnection = db.getWritableDatabase();
        Uri retUri = null;
        try {
            dbConnection.beginTransaction();
            long id;
            switch (URI_MATCHER.match(uri)) {
                case EXERCISE_DIR:
                    // insertOrThrow throws SQLException when the row breaks a constraint. The
                    // catch below turns that into a null return, and the transaction is rolled
                    // back.
                    id = dbConnection.insertOrThrow(ExerciseTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(EXERCISE_CONTENT_URI, id);
                    // The row URI is notified rather than the table URI. Cursors whose
                    // notification URI is the table URI still hear it, because cursor observers
                    // are registered for descendant URIs.
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case USER_DIR:
                    id = dbConnection.insertOrThrow(UserTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(USER_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case ORDER_DIR:
                    // Order URIs use the path "order" but the table "oder".
                    id = dbConnection.insertOrThrow(OrderTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(ORDER_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case SCORE_DIR:
                    id = dbConnection.insertOrThrow(ScoreTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(SCORE_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case MESSAGE_DIR:
                    id = dbConnection.insertOrThrow(MessageTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(MESSAGE_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case CITY_DIR:
                    id = dbConnection.insertOrThrow(CityTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(CITY_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case FAQ_DIR:
                    id = dbConnection.insertOrThrow(FaqTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(FAQ_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                case REDENVELOPE_DIR:
                    id = dbConnection.insertOrThrow(RedEnvelopeTable.TABLE_NAME, null, values);
                    retUri = ContentUris.withAppendedId(REDENVELOPE_CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(retUri, null);
                    dbConnection.setTransactionSuccessful();
                    break;
                default:
                    // The catch below also swallows this exception, so an unsupported URI makes
                    // insert return null rather than throw.
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } catch (Exception e) {
            // Any failure, whether an unknown URI or a constraint error, is logged. The method
            // then returns null while the finally block rolls back.
            Log.e(TAG, "Insert Exception", e);
            return null;
        } finally {
            // Runs on both paths. The transaction commits only if setTransactionSuccessful was
            // reached.
            dbConnection.endTransaction();
        }
        return retUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Returns before any connection is opened, so a null or empty array writes nothing and
        // notifies nobody.
        if (values == null || values.length == 0) {
            return 0;
        }
        int count = 0;
        SQLiteDatabase dbConnection = db.getWritableDatabase();
        try {
            dbConnection.beginTransaction();

            // the first row's "append" flag decides whether existing rows are kept
            boolean isAppend = false;
            // These defaults are always overwritten from values[0], since the array is known to be
            // non-empty here.
            int saveType = 0;
            String account = "";
            switch (URI_MATCHER.match(uri)) {
                case EXERCISE_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        // Append mode needs the key to be present and equal to 1. An absent key, 0
                        // or any other number means replace mode.
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        // getAsInteger returns null when "savetype" is missing or not numeric.
                        // Unboxing that throws, the catch logs it, nothing is written and 0 is
                        // returned.
                        saveType = tempValues.getAsInteger("savetype");
                        account = tempValues.getAsString("account");
                    }
                    // Only the first row's account and savetype choose what is cleared. For
                    // example, if values[0] has account "a", savetype 2 and no append key, every
                    // row with account "a" and savetype 2 is deleted before the batch is inserted.
                    // Later rows with other accounts do not clear their old rows.
                    if (!isAppend)
                        dbConnection.delete(ExerciseTable.TABLE_NAME, "account=? and savetype=?",
                                new String[]{String.valueOf(account), String.valueOf(saveType)});

                    // The "append" key is removed from each caller-supplied ContentValues so it is
                    // not written as a column. The caller's objects are therefore changed.
                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        // CONFLICT_IGNORE skips any row that would break a constraint, and the
                        // batch goes on. _ID is the column SQLite fills with NULL if a row has no
                        // values at all.
                        dbConnection.insertWithOnConflict(ExerciseTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    // One notification for the table URI covers the whole batch, rather than one
                    // per row.
                    getContext().getContentResolver().notifyChange(uri, null);
                    // The count is the number of rows passed in, including any row skipped by
                    // CONFLICT_IGNORE.
                    count = values.length;
                    break;
                case USER_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        saveType = tempValues.getAsInteger("savetype");
                        account = tempValues.getAsString("account");
                    }
                    if (!isAppend)
                        dbConnection.delete(UserTable.TABLE_NAME, "account=? and savetype=?",
                                new String[]{String.valueOf(account), String.valueOf(saveType)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(UserTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                case ORDER_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        saveType = tempValues.getAsInteger("savetype");
                        account = tempValues.getAsString("account");
                    }
                    if (!isAppend)
                        dbConnection.delete(OrderTable.TABLE_NAME, "account=? and savetype=?",
                                new String[]{String.valueOf(account), String.valueOf(saveType)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(OrderTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                case SCORE_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        saveType = tempValues.getAsInteger("savetype");
                        account = tempValues.getAsString("account");
                    }
                    if (!isAppend)
                        dbConnection.delete(ScoreTable.TABLE_NAME, ScoreTable.ACCOUNT + "=? and " + ScoreTable.SAVETYPE + "=?",
                                new String[]{String.valueOf(account), String.valueOf(saveType)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(ScoreTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                case MESSAGE_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        saveType = tempValues.getAsInteger("savetype");
                        account = tempValues.getAsString("account");
                    }
                    if (!isAppend)
                        dbConnection.delete(MessageTable.TABLE_NAME, "account=? and savetype=?",
                                new String[]{String.valueOf(account), String.valueOf(saveType)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(MessageTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                case CITY_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        saveType = tempValues.getAsInteger("savetype");
                    }
                    // City rows are cleared by savetype alone. No account is read, so the delete
                    // spans every account.
                    if (!isAppend)
                        dbConnection.delete(CityTable.TABLE_NAME, "savetype=? ",
                                new String[]{String.valueOf(saveType)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(CityTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                case FAQ_DIR:
                    // FAQ rows are cleared per activity id rather than by account and savetype.
                    String activityId=null;
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        activityId= tempValues.getAsString("activityid");
                    }
                    if (!isAppend)
                        dbConnection.delete(FaqTable.TABLE_NAME, "activityid=? ",
                                new String[]{String.valueOf(activityId)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(FaqTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                case REDENVELOPE_DIR:
                    if (values.length > 0) {
                        ContentValues tempValues = values[0];
                        if (tempValues.containsKey("append") && tempValues.getAsInteger("append") == 1)
                            isAppend = true;
                        saveType = tempValues.getAsInteger("savetype");
                        account = tempValues.getAsString("account");
                    }
                    if (!isAppend)
                        dbConnection.delete(RedEnvelopeTable.TABLE_NAME, RedEnvelopeTable.ACCOUNT + "=? and " + RedEnvelopeTable.SAVETYPE + "=?",
                                new String[]{String.valueOf(account), String.valueOf(saveType)});

                    for (ContentValues tempValue : values) {
                        if (tempValue.containsKey("append"))
                            tempValue.remove("append");
                        dbConnection.insertWithOnConflict(RedEnvelopeTable.TABLE_NAME, BaseColumns._ID, tempValue, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    dbConnection.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    count = values.length;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } catch (Exception e) {
            // Reached for an unknown URI, a missing "savetype", or a database error. count is
            // assigned only as the last step of each case, so the method returns 0 and the finally
            // block rolls back every delete and insert in the batch.
            Log.e(TAG, "Insert Exception", e);
        } finally {
            dbConnection.endTransaction();
        }
        return count;
    }


    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // update has no catch. Exceptions, including an unsupported URI, reach the caller after
        // the finally block rolls back.
        SQLiteDatabase dbConnection = db.getWritableDatabase();
        int count = 0;
        try {
            dbConnection.beginTransaction();

            switch (URI_MATCHER.match(uri)) {
                case EXERCISE_DIR:
                    // selection and selectionArgs pass straight to SQLite. A null selection
                    // updates every row of the table.
                    count = dbConnection.update(ExerciseTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case USER_DIR:
                    count = dbConnection.update(UserTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case ORDER_DIR:
                    count = dbConnection.update(OrderTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case SCORE_DIR:
                    count = dbConnection.update(ScoreTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case MESSAGE_DIR:
                    count = dbConnection.update(MessageTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case CITY_DIR:
                    count = dbConnection.update(CityTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case FAQ_DIR:
                    count=dbConnection.update(FaqTable.TABLE_NAME,values,selection,selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case REDENVELOPE_DIR:
                    count = dbConnection.update(RedEnvelopeTable.TABLE_NAME, values, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }

        } finally {
            dbConnection.endTransaction();
        }

        // Observers are notified only when at least one row changed, and only after the
        // transaction has ended.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase dbConnection = db.getWritableDatabase();
        int count = 0;
        try {
            dbConnection.beginTransaction();
            switch (URI_MATCHER.match(uri)) {
                case EXERCISE_DIR:
                    // A null selection deletes every row, and SQLiteDatabase.delete still returns
                    // the number removed.
                    count = dbConnection.delete(ExerciseTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case USER_DIR:
                    count = dbConnection.delete(UserTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case ORDER_DIR:
                    count = dbConnection.delete(OrderTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case SCORE_DIR:
                    count = dbConnection.delete(ScoreTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case MESSAGE_DIR:
                    count = dbConnection.delete(MessageTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case CITY_DIR:
                    count = dbConnection.delete(CityTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case FAQ_DIR:
                    count=dbConnection.delete(FaqTable.TABLE_NAME,selection,selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                case REDENVELOPE_DIR:
                    count = dbConnection.delete(RedEnvelopeTable.TABLE_NAME, selection, selectionArgs);
                    dbConnection.setTransactionSuccessful();
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } finally {
            dbConnection.endTransaction();
        }

        // count is never negative here, so the table URI is notified even when no row was deleted.
        if (count >= 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {

        // Reads use no transaction and the readable connection. The builder only names the table;
        // filtering, projection and order come from the caller.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase dbConnection = db.getReadableDatabase();
        switch (URI_MATCHER.match(uri)) {
            case EXERCISE_DIR:
                queryBuilder.setTables(ExerciseTable.TABLE_NAME);
                break;
            case USER_DIR:
                queryBuilder.setTables(UserTable.TABLE_NAME);
                break;
            case ORDER_DIR:
                queryBuilder.setTables(OrderTable.TABLE_NAME);
                break;
            case SCORE_DIR:
                queryBuilder.setTables(ScoreTable.TABLE_NAME);
                break;
            case MESSAGE_DIR:
                queryBuilder.setTables(MessageTable.TABLE_NAME);
                break;
            case CITY_DIR:
                queryBuilder.setTables(CityTable.TABLE_NAME);
                break;
            case FAQ_DIR:
                queryBuilder.setTables(FaqTable.TABLE_NAME);
                break;
            case REDENVELOPE_DIR:
                queryBuilder.setTables(RedEnvelopeTable.TABLE_NAME);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        // groupBy and having are passed as null, and no limit is applied.
        Cursor dataCursor = queryBuilder.query(dbConnection, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested table URI. notifyChange calls from the write methods on
        // that URI, or on a row URI under it, then reach the cursor's observers.
        dataCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return dataCursor;
    }

    /**
     * Each *Content class pairs a URI path, registered in URI_MATCHER, with the MIME type getType
     * returns for it. BaseColumns adds the standard _ID and _COUNT names.
     */
    public static final class ExerciseContent implements BaseColumns {

        public static final String CONTENT_PATH = "exercise";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.exercise";

    }

    public static final class UserContent implements BaseColumns {

        public static final String CONTENT_PATH = "user";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.user";
    }

    public static final class OrderContent implements BaseColumns {

        /**
         * The URI path is "order"; the table is reached through OrderTable.TABLE_NAME.
         */
        public static final String CONTENT_PATH = "order";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.order";
    }

    public static final class ScoreContent implements BaseColumns {

        public static final String CONTENT_PATH = ScoreTable.TABLE_NAME;

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.score";
    }

    public static final class MessageContent implements BaseColumns {

        public static final String CONTENT_PATH = "message";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.message";
    }

    public static final class CityContent implements BaseColumns {

        public static final String CONTENT_PATH = "city";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.city";
    }

    public static final class FaqContent implements BaseColumns{

        public static final String CONTENT_PATH="faq";

        public static final String CONTENT_TYPE="vnd.android.cursor.dir/vnd.xianxing.faq";
    }

    public static final class RedEnvelopeContent implements BaseColumns{

        /**
         * As with ScoreContent, the path is the table name itself ("redenvelope").
         */
        public static final String CONTENT_PATH = RedEnvelopeTable.TABLE_NAME;

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xianxing.redenvelope";
    }
}
