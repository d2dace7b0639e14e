/*
 * Shows a list of red envelopes handed in through the fragment arguments and, when the menu's next
 * action is tapped, creates an order with the one the user selected. The inherited paging list
 * view is placed inside the frame of fragment_reselect. Paging and pull-to-refresh are switched
 * off because every item arrives in the bundle. Item clicks toggle selection in the adapter.
 * orderCreate sends that selection together with the userids and exerciseid read in
 * onActivityCreated. On a successful response it opens the order detail screen and finishes the
 * host activity.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.data.model.RedEnvelope;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.widget.LoadingFooter;
import net.minerex.xianxing.ui.adapter.ReSelectAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.order.OrderDetailActivity;

/**
 * 项目名称：红包选择fragment
 */

public class ReSelectListFragment extends PageListFragment {
    /**
     * Progress dialog shown while the order request runs; both callbacks dismiss it.
     */
    DialogFragment mDialogFragment;
    private String userids;
    private String exerciseid;
    private PagerListWrapper<RedEnvelope> rewrapper;

    /**
     * The bundle must carry the "userids", "exerciseid" and "rewrapper" keys, because
     * onActivityCreated reads all three and adds rewrapper's data to the adapter.
     */
    public static ReSelectListFragment newinstance(Bundle bundle) {
        ReSelectListFragment fragment = new ReSelectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the next action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //添加的pagelist
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        // The base class's view is stretched to fill the container frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View view = inflater.inflate(R.layout.fragment_reselect, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.container);
        // The list built by the base class becomes a child of the outer layout, and ButterKnife
        // injects against that outer view, which is also what is returned.
        frameLayout.addView(insideview, lp);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected int getLayout() {
        // Layout that super.onCreateView inflates for the inner paging list.
        return R.layout.pagelist_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer starts in its end state because no further pages are loaded; loadnext is
        // empty.
        mListView.setState(LoadingFooter.State.TheEnd);
        // Pull-to-refresh is disabled since loadfirst does nothing.
        mSwipeLayout.setEnabled(false);
        Bundle bundle = getArguments();
        userids = bundle.getString("userids");
        exerciseid = bundle.getString("exerciseid");
        // Unchecked cast of the serialized wrapper; its whole data list fills the adapter at once.
        rewrapper = (PagerListWrapper<RedEnvelope>) bundle.getSerializable("rewrapper");
        ((ReSelectAdapter) mAdapter).addAll(rewrapper.data);
    }

    private void orderCreate() {
        // The adapter returns the id of the toggled envelope; when the check finds none, the user
        // gets a toast and no request is made.
        String re_id = ((ReSelectAdapter) mAdapter).getSelected();
        if (StringUtils.isnull(re_id)) {
            ToastUtils.showShort("请选择一个红包");
        } else {
            // The dialog is shown before the request so that either callback has one to dismiss.
            mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage("正在提交").show();
            XianXingApi.order_create(exerciseid, userids, re_id, new XianXingRequest.XianXingCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    // The dialog is dismissed first; only when OnApiException reports no error is
                    // the response data cast to Order.
                    mDialogFragment.dismissAllowingStateLoss();
                    if (!OnApiException(resp)) {
                        Order order = (Order) resp.getData();
                        // Opens the created order by its order_id, then finishes the host activity
                        // so the selection screen is gone.
                        OrderDetailActivity.start(getActivity(), order.order_id);
                        getActivity().finish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures are reported through the base handler, and the dialog is
                    // still dismissed.
                    onNetworkError();
                    mDialogFragment.dismissAllowingStateLoss();
                }
            }, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.next, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_next is consumed and returns true; every other item falls through to the
        // superclass.
        boolean onback = false;
        switch (item.getItemId()) {
            case R.id.action_next:
                orderCreate();
                onback = true;
                break;
            default:
                onback = super.onOptionsItemSelected(item);
                break;
        }
        return onback;

    }

    @Override
    protected void buildListAdapter() {
        // The adapter starts with no data; items are added from the arguments in
        // onActivityCreated.
        mAdapter = new ReSelectAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        ((ReSelectAdapter) mAdapter).toggleItem(position);
    }

    /**
     * Left empty because all items come from the arguments, not from a server page.
     */
    @Override
    protected void loadfirst() {

    }

    @Override
    protected void loadnext() {

    }


}
