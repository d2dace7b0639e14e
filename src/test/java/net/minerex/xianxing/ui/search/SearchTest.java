/*
 * Checks keyword search from the main screen's menu: two queries are submitted through the search
 * activity's SearchView, and results are read from the ExerciseAdapter wrapped inside the list's
 * header/footer adapter. The empty view and the footer are kept across both queries. A second
 * search with no match must show the empty view and blank the footer.
 */
package net.minerex.xianxing.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.adapter.ExerciseAdapter;
import net.minerex.xianxing.ui.main.MainActivity;

import org.junit.Test;

/**
 * Searching by keyword (job 7).
 */
public class SearchTest extends AppTestCase {

    @Test
    public void searchByKeywordAndNoMatchShowsEmpty() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = follow(SearchActivity.class);
        SearchView box = (SearchView) search.getSupportActionBar().getCustomView().findViewById(R.id.search_view);
        ListView lv = (ListView) search.findViewById(R.id.listview);
        // Counts come from the wrapped ExerciseAdapter, so the footer row is not included.
        final ExerciseAdapter adapter = (ExerciseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) search.findViewById(R.id.swipe_container);
        View empty = search.findViewById(R.id.empty);
        // 还没搜索：不显示空提示
        assertEquals(View.GONE, empty.getVisibility());

        box.setQuery("黄山", true);
        // The wait needs both the refresh to have ended and the count to be 3 before the rows are
        // read.
        waitFor(() -> !swipe.isRefreshing() && adapter.getCount() == 3);
        assertEquals("黄山日出登山", adapter.getExerciseItem(2).title);
        // The footer is the outer adapter's last position; this view is kept and read again after
        // the second query to check its text was cleared.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals("没有更多了\n", texts(footer));

        box.setQuery("冰川", true);
        waitFor(() -> !swipe.isRefreshing() && adapter.getCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // 没有结果：只有空提示，没有底部的「没有更多了」
        assertEquals("", texts(footer));
    }
}
