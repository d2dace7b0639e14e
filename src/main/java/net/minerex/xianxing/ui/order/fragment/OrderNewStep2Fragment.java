/*
 * Second step of creating an order for an exercise: shows the account's saved contacts as a
 * selectable list and the number of remaining places, then creates an order for the selected
 * contact ids. Contacts are read from a local store through a cursor loader; the first load also
 * fetches contacts from the server and bulk-inserts them under the same save type the loader
 * queries. On submit, the server is first asked for red envelopes usable against the total price.
 * If any come back, a dialog either hands them to ReSelectListActivity (positive) or creates the
 * order without them (negative); otherwise the order is created at once. The fields userids and
 * wrapper carry state from the submit step into those dialog callbacks.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.UserDao;
import net.minerex.xianxing.data.database.UserTable;
import net.minerex.xianxing.data.model.Contact;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.data.model.Surplus;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.PaperButton;
import net.minerex.xianxing.ui.adapter.ContactSelectAdapter;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.mine.ContactsAddActivity;
import net.minerex.xianxing.ui.order.OrderDetailActivity;
import net.minerex.xianxing.ui.order.ReSelectListActivity;

public class OrderNewStep2Fragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ISimpleDialogListener {

    @InjectView(R.id.empty)
    TextView mEmpty;
    @InjectView(R.id.list)
    ListView mList;
    @InjectView(R.id.btn_add_contact)
    PaperButton mBtnAddContact;
    @InjectView(R.id.scrollview)
    ScrollView mScrollview;
    /**
     * Set from the fragment arguments in onActivityCreated. exercise.id feeds the surplus,
     * red-envelope and order requests, and exercise.price gives the total price.
     */
    private Exercise exercise;
    private String realname, phone, o_realname, o_phone;
    private UserDao mUserDao;
    private ContactSelectAdapter mAdapter;
    /**
     * True until the first onLoadFinished, so the server contact fetch in loaddata runs once per
     * fragment instance rather than on every loader delivery.
     */
    private boolean first = true;
    /**
     * Progress dialog for the submit flow. It is null until the first submit, and dismissDialog
     * closes it from whichever callback ends the flow.
     */
    DialogFragment mDialogFragment;
    @InjectView(R.id.surplus)
    TextView mSurplus;
    /**
     * Request code given with the red-envelope dialog's target; the button callbacks do not check
     * it.
     */
    private static final int REQUEST_RE_NOTIFY = 1;
    /**
     * Red envelopes from the last re_listbyordermoney response, passed to ReSelectListActivity
     * when the user accepts the dialog.
     */
    private PagerListWrapper<RedEnvelope> wrapper;
    /**
     * Comma-joined selected contact ids from the last submit. orderCreate and
     * onPositiveButtonClicked both read it, so re_listbyordermoney must set it first.
     */
    String userids;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The bundle must carry a Serializable Exercise under "exercise", plus the strings realname,
     * phone, o_realname and o_phone read in onActivityCreated.
     */
    public static OrderNewStep2Fragment newinstance(Bundle bundle) {
        OrderNewStep2Fragment fragment = new OrderNewStep2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_order_add_step2, container, false);
        ButterKnife.inject(this, rootview);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollview.smoothScrollBy(0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires arguments: a fragment built without newinstance's bundle would fail on the next
        // line.
        Bundle bundle = getArguments();
        exercise = (Exercise) bundle.getSerializable("exercise");
        realname = bundle.getString("realname");
        phone = bundle.getString("phone");
        o_realname = bundle.getString("o_realname");
        o_phone = bundle.getString("o_phone");

        mUserDao = new UserDao(XianXingApp.getContext());
        // The adapter starts without a cursor; onLoadFinished swaps one in and onLoaderReset
        // removes it.
        mAdapter = new ContactSelectAdapter(getActivity(), null);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's selection inside the adapter; getSelected reads that set back
                // at submit.
                mAdapter.toggleItem(position);
            }
        });
        // Both calls come after the arguments are read, since activity_surplus needs exercise.id.
        // initLoader starts the local read, whose first result triggers loaddata.
        activity_surplus();
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the participant contacts and writes them into the local store on a background task.
     * The UI is not touched here; the list shows whatever the cursor loader reads.
     */
    protected void loaddata() {

        XianXingApi.participants_list(new XianXingRequest.XianXingCallback<PagerListWrapper<Contact>>() {
            @Override
            public void onResponse(final ExecResp<PagerListWrapper<Contact>> resp) {
                // OnApiException handles error responses; a response with a null payload is
                // skipped.
                if (!OnApiException(resp) && resp.getData() != null) {
                    final PagerListWrapper<Contact> wrapper = resp.getData();
                    TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            // SAVETYPE_CONTACT matches the value passed to getCursorLoader in onCreateLoader.
                            mUserDao.bulkInsertContact(wrapper.data, getAccountId(), UserTable.SAVETYPE_CONTACT, 0);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            super.onPostExecute(result);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, getActivity());
    }

    /**
     * Starts the submit flow. Example: with three contacts selected and exercise.price "50",
     * userids becomes something like "7,9,12" and shoudpay is String.valueOf(3 * 50f), which is
     * "150.0".
     */
    private void re_listbyordermoney() {
        Set<String> set = mAdapter.getSelected();
        // With nothing selected, a toast asks the user to pick registrants; no request is sent and
        // userids keeps its previous value.
        if (set.size()<=0){
            ToastUtils.showShort("请选择报名人");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String id : set) {
            stringBuffer.append(id).append(",");
        }
        userids = stringBuffer.toString();
        // Drops the trailing comma; this is safe because the set is known to be non-empty here.
        userids = userids.substring(0, userids.length() - 1);
        // exercise.price must parse as a float, or parseFloat throws before any request or dialog
        // is started.
        float p = Float.parseFloat(exercise.price);
        String shoudpay = String.valueOf(set.size() * p);

        // Cancels requests registered under this fragment, the same object passed as the tag of
        // the red-envelope and order-create calls.
        RequestManager.cancelAll(this);
        mDialogFragment = ProgressDialogFragment.createBuilder(
                getActivity(), getChildFragmentManager()).setMessage("正在提交").show();

        XianXingApi.re_listbyordermoney(shoudpay, new XianXingRequest.XianXingCallback<PagerListWrapper<RedEnvelope>>() {
            @Override
            public void onResponse(ExecResp<PagerListWrapper<RedEnvelope>> resp) {
                // If envelopes are returned, the progress dialog is closed and a prompt is shown.
                // If there are none, or on an API error or a null payload, the order is created
                // directly and the progress dialog stays up until orderCreate's callback closes
                // it.
                if (!OnApiException(resp) && resp.getData() != null) {
                    wrapper = resp.getData();
                    if (wrapper.data != null && wrapper.data.size() > 0) {
                        dismissDialog();
                        // Targeting this fragment routes the dialog's button clicks to the
                        // ISimpleDialogListener methods below. showAllowingStateLoss lets the
                        // dialog show even if the response arrives after the fragment's state was
                        // saved.
                        SimpleDialogFragment.createBuilder(getActivity(),
                                getChildFragmentManager()).setTargetFragment(OrderNewStep2Fragment.this, REQUEST_RE_NOTIFY
                        ).setTitle("提示").setMessage("您有红包可用于本次抵扣，是否选择使用？").setPositiveButtonText("确定").setNegativeButtonText("取消").
                                showAllowingStateLoss();
                    } else {
                        orderCreate();
                    }
                } else {
                    orderCreate();
                }
                Logger.d(resp.toString());

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                onNetworkError();
            }
        }, this);


    }

    /**
     * Creates the order from exercise.id and userids. On success it opens OrderDetailActivity for
     * the returned order_id and finishes the host activity. The progress dialog is dismissed on
     * every outcome.
     */
    private void orderCreate() {

        XianXingApi.order_create( exercise.id, userids, null, new XianXingRequest.XianXingCallback<Order>() {
            @Override
            public void onResponse(ExecResp<Order> resp) {
                dismissDialog();
                if (!OnApiException(resp)) {
                    Order order = resp.getData();
                    OrderDetailActivity.start(getActivity(), order.order_id);
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                dismissDialog();
            }

        }, this);
    }

    /**
     * Fetches the remaining places for the exercise and shows the count highlighted in colour.
     * mSurplus is made visible only on a successful response, and network errors are ignored here.
     */
    private void activity_surplus() {
        XianXingApi.activity_surplus(exercise.id, new XianXingRequest.XianXingCallback<Surplus>() {

            @Override
            public void onResponse(ExecResp<Surplus> resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    Surplus surplus = resp.getData();
                    mSurplus.setVisibility(View.VISIBLE);
                    mSurplus.setText(Html.fromHtml("本活动当前还剩余<font color = #2EB5DC>" + String.valueOf(surplus.surplus) + "</font>个报名名额"));
                    // At zero or fewer places a toast says the places are already full; submitting
                    // is not blocked by this check.
                    if (surplus.surplus <= 0) {
                        ToastUtils.showShort("亲，就晚了1秒，名额已满");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, getActivity());
    }

    /**
     * Shared handler for both buttons bound in the view injector. Submit records an analytics
     * event before starting the flow.
     */
    @OnClick({R.id.btn_add_contact, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_contact:
                startActivity(new Intent(getActivity(), ContactsAddActivity.class));
                break;
            case R.id.btn_submit:
                MobclickAgent.onEvent(getActivity(), "baoming3");
                re_listbyordermoney();
                break;
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries contacts for the current account under SAVETYPE_CONTACT, the same key loaddata
        // inserts with, so fetched contacts land in this cursor's query.
        return mUserDao.getCursorLoader(getAccountId(), UserTable.SAVETYPE_CONTACT);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
        // A null cursor counts as empty: the list is hidden and the empty text is shown.
        if (data != null && data.getCount() > 0) {
            mList.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        } else {
            mList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
        if (first) {
            first = false;
            loaddata();
        }
    }

    /**
     * Needed because mDialogFragment is null before any submit. dismissAllowingStateLoss lets the
     * dialog close after the fragment's state is saved.
     */
    private void dismissDialog() {
        if (mDialogFragment != null) {
            mDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's reference to the old cursor when the loader is reset.
        mAdapter.swapCursor(null);
    }

    /**
     * The user declined the envelopes. The first progress dialog was already dismissed before the
     * prompt, so a new one is shown before creating the order without envelopes.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        mDialogFragment = ProgressDialogFragment.createBuilder(
                getActivity(), getChildFragmentManager()).setMessage("正在提交").show();
        orderCreate();

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Passes the exercise id, the selected ids and the envelope list to ReSelectListActivity, then
     * finishes the host activity.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        ReSelectListActivity.start(getActivity(), exercise.id, userids, wrapper);
        getActivity().finish();
    }

}
