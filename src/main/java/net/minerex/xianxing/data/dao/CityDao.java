/*
 * Caches City objects through a content provider, each row holding the city serialized into a blob
 * next to its id and savetype. Destination lists are kept per departure city: bulkInsertCityMenu
 * replaces one such list and getCityMenu reads it back as popup menu entries. bulkInsert and
 * getCursorLoader store and watch rows of any savetype.
 */
package net.minerex.xianxing.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import java.util.ArrayList;
import java.util.List;

import net.minerex.xianxing.data.database.CityTable;
import net.minerex.xianxing.data.database.Provider;
import net.minerex.xianxing.data.model.City;
import net.minerex.xianxing.support.util.SerializableUtils;
import net.minerex.xianxing.support.view.widget.MyPopupListMenu;

public class CityDao extends BaseDataHelper {

	public CityDao(Context mContext) {
		super(mContext);
	}

	@Override
	protected Uri getContentUri() {
		return Provider.CITY_CONTENT_URI;
	}

	private ContentValues getContentValues(City city, int savetype) {
		ContentValues value = new ContentValues();
		value.put("id", city.id);
		value.put("savetype", String.valueOf(savetype));
		value.put("blob", SerializableUtils.toByteArray(city));
		return value;
	}

	/**
	 * The caller positions the cursor; a result without a blob column makes getColumnIndexOrThrow
	 * throw.
	 */
	public City fromCursor(Cursor cursor) {
		byte[] buff = cursor.getBlob(cursor.getColumnIndexOrThrow("blob"));
		return (City) SerializableUtils.fromBytes(buff);
	}

	public List<MyPopupListMenu.Menu> getCityMenu(String fromcityname) {
		List<MyPopupListMenu.Menu> menulist = new ArrayList<MyPopupListMenu.Menu>();
		Cursor cursor = getList(null, "savetype=? and fromcity=?", new String[] {
				String.valueOf(CityTable.SAVETYPE_DESTINATION), fromcityname }, null);
		if (cursor != null) {
			// The loop runs count times, so an empty result returns an empty list. Three stored
			// destinations yield three entries in cursor order, each labelled with the city name
			// and carrying its id as value.
			int num = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < num; i++) {
				City city = fromCursor(cursor);
				MyPopupListMenu.Menu menu = new MyPopupListMenu.Menu();
				menu.name = city.name;
				menu.value = city.id;
				menulist.add(menu);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return menulist;
	}

	/**
	 * 插入区域对话菜单选项
	 */
	public void bulkInsertCityMenu(List<City> cs, String fromcityname) {
		// Old destinations of this departure city are deleted first, so repeated calls replace the
		// list rather than add duplicates; other departure cities keep theirs.
		delete(getContentUri(), "savetype=? and fromcity=?", new String[] {
				String.valueOf(CityTable.SAVETYPE_DESTINATION), fromcityname });
		ArrayList<ContentValues> cvs = new ArrayList<ContentValues>();
		for (City city : cs) {
			ContentValues v = getContentValues(city, CityTable.SAVETYPE_DESTINATION);
			v.put("fromcity", fromcityname);
			v.put("append", 1);
			cvs.add(v);
		}
		ContentValues[] array = new ContentValues[cvs.size()];
		bulkInsert(cvs.toArray(array));
	}

	public void deleteCityMenu() {
		delete(getContentUri(), "savetype=?", new String[] { String.valueOf(CityTable.SAVETYPE_DESTINATION) });
	}

	/**
	 * These rows get append 0 and no fromcity value, so they do not match the fromcity selection
	 * used by getCityMenu.
	 */
	public void bulkInsert(List<City> cs, int savetype) {
		ArrayList<ContentValues> cvs = new ArrayList<ContentValues>();
		for (City city : cs) {
			ContentValues v = getContentValues(city, savetype);
			v.put("append", 0);
			cvs.add(v);
		}
		ContentValues[] array = new ContentValues[cvs.size()];
		bulkInsert(cvs.toArray(array));
	}

	public CursorLoader getCursorLoader(int savetype) {
		return new CursorLoader(getContext(), getContentUri(), null, "savetype=?", new String[] { String
				.valueOf(savetype) }, null);
	}

}
