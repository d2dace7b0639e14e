/*
 * Base activity that, in onCreate, sets the layout and action bar title supplied by subclasses and
 * turns on the up arrow, whose press is routed to onfinish. setContentFragment swaps a fragment
 * into the content container.
 */
package net.minerex.xianxing.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import net.minerex.xianxing.R;

/**
 * Activity基类：设置布局和标题，显示返回箭头
 */
public abstract class BaseActionBarActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar calls below assume the theme or layout supplies an action bar;
        // getSupportActionBar returns null otherwise.
        setContentView(setLayoutResourceIdentifier());
        ActionBar actionBar = getSupportActionBar();
        // Takes the string resource id returned by the subclass.
        actionBar.setTitle(getTitleToolBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * @return 布局id
     */
    protected abstract int setLayoutResourceIdentifier();

    /**
     * @return 标题的字符串id
     */
    protected abstract int getTitleToolBar();

    /**
     * 把页面的Fragment放进main_frame的content，以类名为tag
     */
    protected void setContentFragment(Fragment fragment) {
        // replace removes whatever fragment held the container, and tagging with the class's
        // simple name lets findFragmentByTag find it again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
    }

    /**
     * 点击返回箭头时调用，默认关闭页面
     */
    protected void onfinish() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id reported by the up arrow.
        if (item.getItemId() == android.R.id.home) {
            // Subclasses override onfinish to act before closing, or instead of closing.
            onfinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
