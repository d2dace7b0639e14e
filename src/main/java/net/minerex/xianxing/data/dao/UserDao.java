/*
 * Keeps two kinds of rows in one user table. Friends of an account are stored as User blobs under
 * SAVETYPE_CONTACT. Logged-in accounts are stored as Account blobs under SAVETYPE_ACCOUNT, with
 * their own uid in both id and account. Contacts are upserted one at a time, bulk-inserted, or
 * cleared for an account. Account rows carry a type column: insertAccount clears TYPE_DEFAULT on
 * all of them before writing, so afterwards the written account is the flagged one, and
 * getdefaultAccount reads that row back for automatic login. constainUser backs both upserts by
 * testing for an existing row.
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
import net.minerex.xianxing.data.database.UserTable;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.Contact;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.util.SerializableUtils;

/**
 * 用于缓存朋友列表和用户登入信息
 */
public class UserDao extends BaseDataHelper {

	public UserDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.USER_CONTENT_URI;
	}

	private ContentValues getContentValues(User user, String accountid, int savetype, int append) {
		ContentValues value = new ContentValues();
		value.put("id", user.uid);
		value.put("account", accountid);
		value.put("savetype", String.valueOf(savetype));
		value.put("blob", SerializableUtils.toByteArray(user));
		if (append != -1) {
			value.put("append", append);
		}
		return value;
	}

	/**
	 * 通过注册和搜索添加好友到好友表
	 * 
	 * @param contat
	 * @param accountid
	 */
	public void InsertContact(Contact contat, String accountid) {
		// Converts the contact to a User first, so the existence check and the stored blob both
		// use the User's uid.
		User user = new User(contat);
		// For an existing friend only the blob is replaced, keeping the row and its other columns.
		// A new friend gets a full row with the append column left out.
		if (constainUser(accountid, user.uid, UserTable.SAVETYPE_CONTACT)) {
			ContentValues cv = new ContentValues();
			cv.put("blob", SerializableUtils.toByteArray(user));
			update(cv, "account=? and id=? and savetype =?", new String[] { accountid, user.uid,
					String.valueOf(UserTable.SAVETYPE_CONTACT) });
		} else {
			ContentValues values = getContentValues(user, accountid, UserTable.SAVETYPE_CONTACT, -1);
			insert(values);
		}
	}

	/**
	 * 从朋友表里删除
	 * 
	 * @param id
	 * @param accountid
	 */
	public void deleteContact(String id, String accountid) {
		// Only the friend row is removed; an account row with the same id has savetype
		// SAVETYPE_ACCOUNT and is not matched.
		delete(getContentUri(), "account=? and id=? and savetype =?", new String[] { accountid, id,
				String.valueOf(UserTable.SAVETYPE_CONTACT) });
	}

	/**
	 * 好友表里朋友全部插入大表
	 */
	public void bulkInsertContact(List<Contact> contacts, String accountid, int savetype, int append) {
		// Rows always go into SAVETYPE_CONTACT, whatever savetype is passed. A null or empty list
		// deletes this account's friends instead.
		if ((contacts != null && contacts.size() != 0)) {
			ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (Contact c : contacts) {
				User u = new User(c);
				ContentValues v = getContentValues(u, accountid, UserTable.SAVETYPE_CONTACT, append);
				contentValues.add(v);
			}
			ContentValues[] values = new ContentValues[contentValues.size()];
			bulkInsert(contentValues.toArray(values));
		} else {
			delete(getContentUri(), "account=? and savetype=?", new String[] { accountid,
					String.valueOf(UserTable.SAVETYPE_CONTACT) });
		}
	}

	/**
	 * The list must not be null, since it is iterated directly; an empty list passes a zero-length
	 * array to the inherited bulkInsert. Unlike bulkInsertContact, nothing is deleted here, so
	 * existing friends stay alongside the new rows.
	 */
	public void bulkInsert(List<User> users, String accountid, int append) {
		ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (User u : users) {
			// Every user is stored in SAVETYPE_CONTACT, the friend list.
			ContentValues v = getContentValues(u, accountid, UserTable.SAVETYPE_CONTACT, append);
			contentValues.add(v);
		}
		ContentValues[] values = new ContentValues[contentValues.size()];
		bulkInsert(contentValues.toArray(values));

	}

	public CursorLoader getCursorLoader(String accountid, int savetype) {
		return new CursorLoader(getContext(), getContentUri(), null, "account=? and savetype=?",
				new String[] { accountid, String.valueOf(savetype) }, null);
	}

	/**
	 * 从游标读取账户
	 * 
	 * @param cursor
	 * @return
	 */
	public Account getAccountfromCursor(Cursor cursor) {
		// Only meant for SAVETYPE_ACCOUNT rows, whose blob is written from an Account object by
		// insertAccount or updateAccount.
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (Account) SerializableUtils.fromBytes(buff);
	}

	/**
	 * 获取默认账户以进行自动登入
	 * 
	 * @return
	 */
	public Account getdefaultAccount() {
		Account account = null;
		// TYPE_DEFAULT marks the default account. If several rows match, the first one the cursor
		// returns is used.
		Cursor cursor = query(null, "type =? and savetype =?", new String[] {
				String.valueOf(UserTable.TYPE_DEFAULT), String.valueOf(UserTable.SAVETYPE_ACCOUNT) }, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				account = getAccountfromCursor(cursor);
			}
			cursor.close();
		}
		return account;
	}

	/**
	 * 更新帐号用户
	 * 
	 * @param account
	 */
	public void insertAccount(Account account) {
		if (account != null) {
			// The flag is cleared on all accounts first, so after the write only this account has
			// TYPE_DEFAULT.
			clearDefaultAccount();
			// Account rows store the user's uid as both account and id, so the same uid is passed
			// twice to find this account's own row.
			if (constainUser(account.user.uid, account.user.uid, UserTable.SAVETYPE_ACCOUNT)) {
				updateAccount(account);
			} else {
				ContentValues cv = new ContentValues();
				cv.put("savetype", UserTable.SAVETYPE_ACCOUNT);
				cv.put("id", account.user.uid);
				cv.put("account", account.user.uid);
				cv.put("type", UserTable.TYPE_DEFAULT);
				cv.put("blob", SerializableUtils.toByteArray(account));
				insert(cv);
			}
		}
	}

	/**
	 * 更新默认账户state
	 * 
	 * @param account
	 */
	public void updateAccount(Account account) {
		ContentValues cv = new ContentValues();
		// Type is set back to TYPE_DEFAULT because clearDefaultAccount has just reset it on every account
		// row.
		cv.put("type", UserTable.TYPE_DEFAULT);
		cv.put("blob", SerializableUtils.toByteArray(account));
		// The row is matched by id and savetype only; since insertAccount writes the uid into both
		// id and account, this finds the same row constainUser found.
		update(cv, "id=? and savetype =?", new String[] { String.valueOf(account.user.uid),
				String.valueOf(UserTable.SAVETYPE_ACCOUNT) });
	}

	/**
	 * 清除默认账户
	 */
	public void clearDefaultAccount() {
		ContentValues cv = new ContentValues();
		cv.put("type", UserTable.TYPE_LOGOUT);
		// Sets TYPE_LOGOUT on every account row, leaving no default account.
		update(cv, "savetype =?", new String[] { String.valueOf(UserTable.SAVETYPE_ACCOUNT) });
	}

	public boolean constainUser(String accountid, String uid, int savetype) {
		boolean result = false;
		// Only the _id column is requested, since just the row count matters; a null cursor counts
		// as not found.
		Cursor cursor = query(
				new String[] { "_id" },
				"account =? and id =? and savetype =?",
				new String[] { accountid, uid, String.valueOf(savetype) }, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				result = true;
			}
			cursor.close();
		}
		return result;
	}

	public User fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (User) SerializableUtils.fromBytes(buff);
	}

}
