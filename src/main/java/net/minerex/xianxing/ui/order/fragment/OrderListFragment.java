/*
 * Shows the signed-in account's orders of one order type from a local database and fills that
 * store page by page from the server. The order type arrives as a fragment argument and keys
 * everything: it picks the loader id, the stored rows, the server query and the adapter mode. The
 * cursor loader feeds the adapter, and its first result can start the first network load. Fetched
 * pages are written through OrderDao on a background task, and paging advances only after a full
 * page arrives. Cancelling an order goes through a confirmation dialog, then a server call, then a
 * local update.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.data.dao.OrderDao;
import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.data.model.json.PagerListWrapper;
import net.minerex.xianxing.support.util.TaskUtils;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.ui.adapter.OrderAdapter;
import net.minerex.xianxing.ui.base.PageListFragment;
import net.minerex.xianxing.ui.order.OrderActivity;
import net.minerex.xianxing.ui.order.OrderDetailActivity;

public class OrderListFragment extends PageListFragment implements
	LoaderManager.LoaderCallbacks<Cursor>,OrderAdapter.OnOrderClickListener,ISimpleDialogListener {
	private Order.Ordertype ordertype;
	private OrderDao mOrderDao;
	private final static int REQUEST_ORDERCANCEL = 1;
	private Order currentorder;

	/**
	 * The type string must match an Order.Ordertype constant name exactly, because
	 * onActivityCreated parses it with valueOf, which throws on any other value.
	 */
	public static OrderListFragment newinstance(String type){
		OrderListFragment mOrderFragment=new OrderListFragment();
		Bundle bundle=new Bundle();
		bundle.putString("type",type);
		mOrderFragment.setArguments(bundle);
		return mOrderFragment;
	}

	@Override
	protected void buildListAdapter() {
		mAdapter = new OrderAdapter(getActivity(), null);
	}


	@Override
	protected void listViewItemClick(AdapterView l, View v, int position, long id) {
		// The list position is resolved through the adapter, so the row maps to the order at that
		// position in the current cursor.
		Order item= ((OrderAdapter)mAdapter).getOrderItem(position);
		OrderDetailActivity.start(getActivity(),item.order_id);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The DAO is built from the application context, so the background insert task holds no
		// reference to the activity.
		mOrderDao = new OrderDao(getActivity().getApplicationContext());
		String type=getArguments().getString("type");
		ordertype= Order.Ordertype.valueOf(type);
		((OrderAdapter) mAdapter).setOrderType(ordertype);
		((OrderAdapter) mAdapter).setOnOrderClickListener(this);
		// Using the enum ordinal as the loader id gives each order type its own loader, so
		// fragments for different types in one host do not share a cursor.
		getLoaderManager().initLoader(ordertype.ordinal(), null, this);
	}

	@Override
	protected void loadfirst() {
		page=1;
		loaddata();
	}

	@Override
	protected void loadnext() {
		loaddata();
	}

	private void loaddata(){
		// The spinner is switched on only for page 1, and only if a pull gesture has not already
		// started it; later pages load without it.
		if (!mSwipeLayout.isRefreshing() && page == 1) {
			mSwipeLayout.setRefreshing(true);
		}

		// The server filters by the lower-cased constant name, so a constant named PAID is sent as
		// "paid" together with the current page number.
		XianXingApi.order_my(ordertype.name().toLowerCase(),page,new XianXingRequest.XianXingCallback<PagerListWrapper<Order>>() {
			@Override
			public void onResponse(ExecResp<PagerListWrapper<Order>>  resp) {
				if (!OnApiException(resp) && resp.getData() != null){
					final PagerListWrapper<Order> wrapper=resp.getData();
					TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {

						@Override
						protected Object doInBackground(Object... params) {
							// first page replaces stored orders (0), later pages append (1)
							mOrderDao.bulkInsert(wrapper.data, getAccountId(), ordertype.ordinal(), page == 1 ? 0 : 1);
							return null;
						}

						@Override
						protected void onPostExecute(Object o) {
							super.onPostExecute(o);
							// A page of 10 or more orders counts as possibly followed by more, so
							// a page of 10 reports true and a page of 7 reports false.
							onFinishRequest(page==1,false,wrapper.data != null && wrapper.data.size()>=10);
							if (wrapper.data != null && wrapper.data.size()>=10){
								// The page advances only after a full page is stored. After a
								// short page, the next loadnext asks for the same page again.
								page++;
							}
						}
					});
				}else {
					// An API error or missing data calls onFinishRequest with true in the second
					// argument and leaves page unchanged, so a retry requests the same page.
					onFinishRequest(page==1,true,false);
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onNetworkError();
				onFinishRequest(page==1,true,false);
			}
		},getActivity());
	}



	DialogFragment mDialogFragment;


	/**
	 * A null order does nothing, which covers a positive click arriving before any order was
	 * chosen.
	 */
	private void orderCancel(final Order order){
		if (order==null)return;
		MobclickAgent.onEvent(getActivity(), "w_ddqx");
		mDialogFragment= ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
				.setMessage("正在取消订单").show();
		XianXingApi.order_cancel(order.order_id,new XianXingRequest.XianXingCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				// The progress dialog is closed on both result paths. State-loss dismissal avoids
				// an exception if the response arrives after the fragment's state was saved.
				mDialogFragment.dismissAllowingStateLoss();
				if (!OnApiException(resp)){
					// The order is changed in the local store only after the server accepts the
					// cancel.
					mOrderDao.cancelOrder(getAccountId(),order);
					ToastUtils.showShort("订单已取消");
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onNetworkError();
				mDialogFragment.dismissAllowingStateLoss();
			}
		},getActivity());
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return mOrderDao.getCursorLoader(getAccountId(), ordertype.ordinal());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((OrderAdapter) mAdapter).swapCursor(data);
		// The network load starts only when the host activity reports this type as first. The cast
		// means this fragment must live in an OrderActivity.
		if (((OrderActivity) getActivity()).isfirst(ordertype.name())) {
			loadfirst();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((OrderAdapter) mAdapter).swapCursor(null);
	}


	@Override
	public void onOrderCancel(Order order) {
		// The order is kept in a field because the dialog reports back only the request code, and
		// onPositiveButtonClicked needs the order.
		currentorder=order;
		SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
				.setTargetFragment(this, REQUEST_ORDERCANCEL)
				.setTitle("提示")
				.setMessage("是否取消该订单")
				.setPositiveButtonText("确定")
				.setNegativeButtonText("取消")
				.showAllowingStateLoss();
	}

	@Override
	public void onOrderPay(Order order) {
		// Paying goes through the same detail screen that a row tap opens.
		OrderDetailActivity.start(getActivity(),order.order_id);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
			// Only the cancel request code acts; other dialogs targeting this fragment are
			// ignored.
			case REQUEST_ORDERCANCEL:
				orderCancel(currentorder);
				break;
			default:
				break;
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}
}
