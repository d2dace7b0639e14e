/*
 * Runs the main screen: a drawer list picks which fragment fills the content area, with login,
 * change-password and settings entries beside it. The login state is cached in logined. When it
 * differs on resume, or when settings return a logout, refreshLogin updates the drawer, clears the
 * first-run tags and reloads position 0. Child fragments record one-time work in the shared first
 * set through setfirst and getfirst, and that set lives as long as the activity.
 */
package net.minerex.xianxing.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.ui.adapter.DrawerAdapter;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.exercise.fragment.MainExerciseListFragment;
import net.minerex.xianxing.ui.login.LoginActivity;
import net.minerex.xianxing.ui.mine.fragment.MessageTypeFragment;
import net.minerex.xianxing.ui.set.ChangePswActivity;
import net.minerex.xianxing.ui.set.SetActivity;
import net.minerex.xianxing.ui.web.LoginedWebActivity;

/**
 * 主界面：抽屉（玩、圈子，登录后加我的、消息）和登录、修改密码、设置入口
 */
public class MainActivity extends BaseActionBarActivity implements MainInited, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Request code for SetActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SET = 1;

    DrawerLayout mDrawerLayout;
    View mDrawer;
    ListView mDrawerList;
    View mLogin;
    View mChangepsw;
    ActionBarDrawerToggle mDrawerToggle;
    DrawerAdapter mDrawerAdapter;
    /**
     * 当前显示的抽屉位置
     */
    private int current = 0;
    /**
     * Login state last applied to the drawer, compared in onResume with the app's current state.
     */
    private boolean logined;
    /**
     * Tags whose first-time work is done; getfirst reports true until a tag is added.
     */
    private Set<String> first = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer = findViewById(R.id.drawer);
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        mLogin = findViewById(R.id.drawer_login);
        mChangepsw = findViewById(R.id.drawer_changepsw);
        mLogin.setOnClickListener(this);
        mChangepsw.setOnClickListener(this);
        findViewById(R.id.drawer_set).setOnClickListener(this);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Created with a null second argument; loginStatue then supplies the login state before
        // select(0) reads the first item.
        mDrawerAdapter = new DrawerAdapter(this, null, mDrawerList);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(this);
        logined = XianXingApp.islogined();
        mDrawerAdapter.loginStatue(logined);
        setAccountEntries();
        // Only on a fresh start; on recreation the fragment manager restores the content fragment.
        if (null == savedInstanceState) {
            select(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer's restored open or closed state.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录、过期退出后回到主界面时刷新抽屉
        if (logined != XianXingApp.islogined()) {
            refreshLogin();
        }
    }

    /**
     * Also called from onActivityResult after a logout; updating logined here stops the following
     * onResume from running it again.
     */
    private void refreshLogin() {
        logined = XianXingApp.islogined();
        mDrawerAdapter.loginStatue(logined);
        setAccountEntries();
        // 帐号变了，活动列表按新帐号重新加载
        first.clear();
        select(0);
    }

    private void setAccountEntries() {
        mLogin.setVisibility(logined ? View.GONE : View.VISIBLE);
        mChangepsw.setVisibility(logined ? View.VISIBLE : View.GONE);
    }

    private void select(int position) {
        DrawerAdapter.ActionItem item = mDrawerAdapter.getItem(position);
        Fragment fragment;
        // ACTION_PLAY and any code not listed fall to default and show MainExerciseListFragment.
        switch (item.actioncode) {
            case DrawerAdapter.ACTION_CIRCLE:
                // Circle opens a separate activity and returns early, leaving current and the
                // content fragment unchanged. Re-checking current moves the highlight back from
                // the tapped row, so when position 0 is shown, row 0 stays checked.
                LoginedWebActivity.start(this, getString(R.string.title_circle), "http://app.sample.example", true);
                mDrawerList.setItemChecked(current, true);
                return;
            case DrawerAdapter.ACTION_MINE:
                fragment = new MineFragment();
                break;
            case DrawerAdapter.ACTION_MESSAGE:
                fragment = new MessageTypeFragment();
                break;
            default:
                fragment = new MainExerciseListFragment();
                break;
        }
        // Recorded only for entries shown in the content area, so the Circle case can restore it.
        current = position;
        mDrawerList.setItemChecked(position, true);
        if (item.actioncode != DrawerAdapter.ACTION_PLAY) {
            // MainExerciseListFragment 换成了城市标题，这里换回文字标题
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(item.actionname);
        }
        // replace drops whatever fragment held R.id.content, so each selection builds a fresh
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
        mDrawerLayout.closeDrawer(mDrawer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawer_login:
                Intent intent = new Intent(this, LoginActivity.class);
                // LoginActivity.getAction returns this action, which marks the main screen as the
                // opener.
                intent.setAction("net.minerex.xianxing.login.frommain");
                startActivity(intent);
                break;
            case R.id.drawer_changepsw:
                startActivity(new Intent(this, ChangePswActivity.class));
                break;
            case R.id.drawer_set:
                startActivityForResult(new Intent(this, SetActivity.class), REQUEST_SET);
                break;
        }
        // Runs for all three entries, closing the drawer after the new screen is started.
        mDrawerLayout.closeDrawer(mDrawer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置里确认退出：清除帐号，同 BaseFragment 的 50002
        if (REQUEST_SET == requestCode && 2 == resultCode) {
            XianXingApp.userDao.clearDefaultAccount();
            XianXingApp.account = null;
            SettingUtil.setSyncClientUserId("");
            SettingUtil.setCurrentUserId("");
            refreshLogin();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items go to the
        // superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setfirst(String tag) {
        first.add(tag);
    }

    @Override
    public boolean getfirst(String tag) {
        // Negated, so true means the tag's first-time work is still pending. For example,
        // getfirst("a") is true, false after setfirst("a"), and true again once refreshLogin
        // clears the set.
        return !first.contains(tag);
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleToolBar() {return R.string.app_name;}
}
