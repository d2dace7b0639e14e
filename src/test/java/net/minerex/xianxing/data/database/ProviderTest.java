/*
 * Robolectric tests of how the DAOs store list pages through the `Provider`. A first page (last
 * argument 0) replaces only the rows with its own account and savetype, later pages append, and a
 * later page with a null list changes nothing. They also check that each of seven content URIs
 * accepts a bulk insert and reports its row count. Finally, they check that each city's menu is
 * replaced separately and leaves hot cities alone.
 */
package net.minerex.xianxing.data.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.database.Cursor;

import net.minerex.xianxing.data.dao.CityDao;
import net.minerex.xianxing.data.dao.ExerciseDao;
import net.minerex.xianxing.data.dao.FaqDao;
import net.minerex.xianxing.data.dao.MessageDao;
import net.minerex.xianxing.data.dao.OrderDao;
import net.minerex.xianxing.data.dao.RedEnvelopeDao;
import net.minerex.xianxing.data.dao.ScoreDao;
import net.minerex.xianxing.data.model.City;
import net.minerex.xianxing.data.model.ExerciseSimple;
import net.minerex.xianxing.support.view.widget.MyPopupListMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Provider's bulk insert: without the "append" flag a batch replaces the rows of its scope,
 * with it the rows are added.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds `ExerciseSimple` items holding only an id, in argument order. Passing no ids gives
     * the empty list used for the empty first page case.
     */
    private static List<ExerciseSimple> exercises(String... ids) {
        List<ExerciseSimple> list = new ArrayList<ExerciseSimple>();
        for (String id : ids) {
            ExerciseSimple e = new ExerciseSimple();
            e.id = id;
            list.add(e);
        }
        return list;
    }

    /**
     * Reads back the ids for one account and savetype straight through the `ContentResolver`, not
     * the DAO. The assertions compare ordered lists, so the cursor's order matters.
     */
    private List<String> ids(String account, int savetype) {
        Cursor c = context.getContentResolver().query(Provider.EXERCISE_CONTENT_URI, null, "account=? and savetype=?",
                new String[]{account, String.valueOf(savetype)}, null);
        List<String> ids = new ArrayList<String>();
        while (c.moveToNext()) {
            ids.add(c.getString(c.getColumnIndexOrThrow("id")));
        }
        c.close();
        return ids;
    }

    @Test
    public void bulkInsertReplacesOrAppendsWithinAccountAndType() {
        ExerciseDao dao = new ExerciseDao(context);
        // Setup, all as first pages: ids 1 and 2 for account a type 0, id 3 for b type 0, and id 4
        // for a type 3.
        dao.bulkInsert(exercises("1", "2"), "a", 0, 0);
        dao.bulkInsert(exercises("3"), "b", 0, 0);
        dao.bulkInsert(exercises("4"), "a", 3, 0);
        // 第一页替换同一帐号同一类型的行，其他帐号、类型不动
        dao.bulkInsert(exercises("5"), "a", 0, 0);
        // Ids 1 and 2 are gone and only 5 remains for a/0, while 3 under b and 4 under type 3 are
        // untouched.
        assertEquals(Arrays.asList("5"), ids("a", 0));
        assertEquals(Arrays.asList("3"), ids("b", 0));
        assertEquals(Arrays.asList("4"), ids("a", 3));
        // 后续页追加
        dao.bulkInsert(exercises("6", "7"), "a", 0, 1);
        // Page 1 keeps 5 and adds 6 and 7 after it, so appended rows follow the existing ones.
        assertEquals(Arrays.asList("5", "6", "7"), ids("a", 0));
        // 空的第一页清空列表
        dao.bulkInsert(exercises(), "a", 0, 0);
        assertEquals(0, ids("a", 0).size());
        // The clearing of a/0 does not reach account b, which still holds 3.
        assertEquals(Arrays.asList("3"), ids("b", 0));
    }

    @Test
    public void pageWithoutListKeepsRowsAndEveryTableCountsItsRows() {
        ExerciseDao dao = new ExerciseDao(context);
        dao.bulkInsert(exercises("1", "2"), "a", 0, 0);
        // 后续页的回应里没有列表：什么都不变
        dao.bulkInsert(null, "a", 0, 1);
        // Every other DAO also gets a null list; the test passes only if none of these calls
        // throws. `FaqDao` and `ScoreDao` take one argument fewer.
        new OrderDao(context).bulkInsert(null, "a", 1, 1);
        new FaqDao(context).bulkInsert(null, "1", 1);
        new RedEnvelopeDao(context).bulkInsert(null, "a", 1, 1);
        new MessageDao(context).bulkInsert(null, "a", 1, 1);
        new ScoreDao(context).bulkInsert(null, "a", 1);
        // Ids 1 and 2 from before are still there, so a null later page neither deletes nor adds.
        assertEquals(Arrays.asList("1", "2"), ids("a", 0));

        // For each of these seven URIs, a raw two-row insert must report 2. Every row carries the
        // id, account and savetype columns.
        for (Uri uri : new Uri[]{Provider.USER_CONTENT_URI, Provider.ORDER_CONTENT_URI, Provider.SCORE_CONTENT_URI,
                Provider.MESSAGE_CONTENT_URI, Provider.CITY_CONTENT_URI, Provider.FAQ_CONTENT_URI, Provider.REDENVELOPE_CONTENT_URI}) {
            ContentValues[] rows = new ContentValues[2];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new ContentValues();
                rows[i].put("id", String.valueOf(i));
                rows[i].put("account", "a");
                rows[i].put("savetype", 1);
            }
            // The URI string is the assertion message, so a failure names the table that
            // miscounted.
            assertEquals(uri.toString(), 2, context.getContentResolver().bulkInsert(uri, rows));
        }
    }

    /**
     * Each city gets the given text as both id and name, so menu names read back equal the input.
     */
    private static List<City> cities(String... names) {
        List<City> list = new ArrayList<City>();
        for (String name : names) {
            City c = new City();
            c.id = name;
            c.name = name;
            list.add(c);
        }
        return list;
    }

    /**
     * Keeps just the menu names, in menu order, for list comparison.
     */
    private static List<String> names(List<MyPopupListMenu.Menu> menus) {
        List<String> names = new ArrayList<String>();
        for (MyPopupListMenu.Menu m : menus) {
            names.add(m.name);
        }
        return names;
    }

    @Test
    public void cityMenuIsReplacedPerFromCity() {
        CityDao dao = new CityDao(context);
        // Two hot cities are stored first under their own savetype, so the end of the test can
        // check that the menu inserts left them alone.
        dao.bulkInsert(cities("南京", "上海"), CityTable.SAVETYPE_HOTCITY);
        dao.bulkInsertCityMenu(cities("黄山", "莫干山"), "南京");
        dao.bulkInsertCityMenu(cities("千岛湖"), "上海");
        // A second menu for 南京 replaces its first one (黄山 and 莫干山), while the 上海 menu stays as it
        // was.
        dao.bulkInsertCityMenu(cities("天目山"), "南京");
        assertEquals(Arrays.asList("天目山"), names(dao.getCityMenu("南京")));
        assertEquals(Arrays.asList("千岛湖"), names(dao.getCityMenu("上海")));
        // 热门城市不受目的地菜单影响
        Cursor c = context.getContentResolver().query(Provider.CITY_CONTENT_URI, null, "savetype=?",
                new String[]{String.valueOf(CityTable.SAVETYPE_HOTCITY)}, null);
        // Both hot cities remain, so the replacement is limited to menu rows of that one city.
        assertEquals(2, c.getCount());
        c.close();
    }
}
