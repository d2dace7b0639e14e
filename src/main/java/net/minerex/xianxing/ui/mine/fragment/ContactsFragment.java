/*
 * Lists the account's saved contacts from the local database through a cursor loader, and
 * refreshes that table from the server once, after the first local result arrives. The server list
 * is written on a background task by UserDao.bulkInsertContact, while the loader supplies the
 * adapter's cursor. Tapping a row or its overflow opens a popup to delete the contact, on the
 * server and then locally, or to edit it in ContactsAddActivity; the floating button opens the
 * same activity for a new contact. Paging is not used: the footer is set to its end state and
 * loadnext does nothing.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.UserDao;
import net.minerex.xianxing.data.database.UserTable;
import net.minerex.xianxing.data.model.Contact;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.DeviceUtil;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.view.widget.LoadingFooter;
import net.minerex.xianxing.ui.adapter.ContactAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.mine.ContactsAddActivity;

public class ContactsFragment extends PageListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
ContactAdapter.OnUserItemClickListener{

    @InjectView(R.id.fab) FloatingActionButton mFab;
    /**
     * Created in onActivityCreated before the loader starts, because onCreateLoader and the
     * background insert both use it.
     */
    private UserDao mUserDao;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        // One darkened shade of the primary color serves as both the pressed and the ripple color.
        int pressedColor =DeviceUtil.darkenColor(getResources().getColor(R.color.primary_color));
        mFab.setColorPressed(pressedColor);
        mFab.setColorRipple(pressedColor);
        return view;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_fab;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ContactAdapter)mAdapter).setOnUserItemClickListener(this);
        // Attaching links the button to the list's scrolling so it can hide and show along with
        // it.
        mFab.attachToListView(mListView);
        // All contacts come from one request, so the footer starts at its end state and never
        // offers more.
        mListView.setState(LoadingFooter.State.TheEnd);
        mUserDao = new UserDao(XianXingApp.getContext());
        // Loader id 0 is this fragment's only loader; its callbacks below feed the adapter.
        getLoaderManager().initLoader(0,null,this);
    }

    @Override
    protected void buildListAdapter() {
        mAdapter = new ContactAdapter(getActivity(),null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent,View view, int position, long id) {
        // A plain row tap opens the same popup as the overflow button, anchored on that row's
        // overflow view.
        ContactAdapter.ViewHolder holder = (ContactAdapter.ViewHolder) view.getTag();
        User user = ((ContactAdapter)mAdapter).getUserItem(position);
        onUserItemClick(user,holder.mOverFlow);
    }

    @OnClick(R.id.fab)
    public void addContact(){
        MobclickAgent.onEvent(getActivity(),"w_jcxr");
        startActivity(new Intent(getActivity(), ContactsAddActivity.class));
    }

    @Override
    protected void loadfirst() {
        XianXingApi.participants_list(new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Only a usable, non-null response is stored. The spinner is stopped on every
                // path: after the insert on success and right away otherwise.
                if(!OnApiException(resp)  && resp.getData() != null) {
                    final PagerListWrapper<Contact> wrapper = (PagerListWrapper<Contact>) resp.getData();
                    TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            // Runs off the main thread and saves the rows as SAVETYPE_CONTACT for
                            // this account, the same type the cursor loader queries.
                            mUserDao.bulkInsertContact(wrapper.data, getAccountId(), UserTable.SAVETYPE_CONTACT, 0);
                            return null;
                        }
                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            mSwipeLayout.setRefreshing(false);
                        }
                    });
                }else{
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mSwipeLayout.setRefreshing(false);

            }
        },getActivity());
    }

    private  void participants_delete(final User user){
        MobclickAgent.onEvent(getActivity(),"w_cxrs");
        XianXingApi.participants_delete(user.uid, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if(!OnApiException(resp)) {
                    // The local row is removed only after the server confirms; on an API or
                    // network error the contact stays.
                    mUserDao.deleteContact(user.uid,getAccountId());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        },getActivity());
    }

    /**
     * Empty because the list is never paged.
     */
    @Override
    protected void loadnext() {}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mUserDao.getCursorLoader(getAccountId(),UserTable.SAVETYPE_CONTACT);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ContactAdapter)mAdapter).swapCursor(data);
        // first is cleared before the request, so the server refresh runs once and later cursor
        // deliveries only swap data.
        if(first){
            first = false;
            mSwipeLayout.setRefreshing(true);
            loadfirst();
        }
    }

    /**
     * Releasing the cursor keeps the adapter from using one the loader is about to close.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((ContactAdapter)mAdapter).swapCursor(null);
    }


    @Override
    public void onUserItemClick(final User user, View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.getMenuInflater().inflate(R.menu.contact_pop, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.delete:
                        participants_delete(user);
                        return true;
                    case R.id.edit:
                        // Uses the action string that ContactsAddActivity checks to enter edit
                        // mode, with the User under the "user" key that ContactsAddFragment reads.
                        Intent intent = new Intent("net.minerex.xianxing.contact.edit");
                        intent.putExtra("user", user);
                        startActivity(intent);
                        return true;
                }
                // Other menu ids are left unhandled.
                return false;
            }
        });
        popup.show();
    }
}
