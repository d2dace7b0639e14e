/*
 * First step of placing an order. The user enters their name and phone plus an emergency contact's
 * name and phone. Tapping the finish menu item validates these and sends them to the server for a
 * check. On success, the second step is opened with the exercise taken from the fragment arguments
 * and the four values, and this screen closes.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.umeng.analytics.MobclickAgent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.RequestManager;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.order.OrderNewStep2Activity;

public class OrderNewStep1Fragment extends BaseFragment {
	@InjectView(R.id.realname)
	FloatingEditText mRealname;
	@InjectView(R.id.phone)
	FloatingEditText mPhone;
	@InjectView(R.id.o_realname)
	FloatingEditText mORealname;
	@InjectView(R.id.o_phone)
	FloatingEditText mOPhone;

	private Exercise exercise;
	private String realname;
	private String phone;
	private String o_realname;
	private String o_phone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the finish menu item that starts submission would never be shown.
		setHasOptionsMenu(true);
	}
	public static
	OrderNewStep1Fragment newinstance(Bundle bundle)
	{
		OrderNewStep1Fragment mOderNewStep1Fragment=new OrderNewStep1Fragment();
		mOderNewStep1Fragment.setArguments(bundle);
		return mOderNewStep1Fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootview=inflater.inflate(R.layout.fragment_order_add_step1,container,false);
		ButterKnife.inject(this,rootview);
		return rootview;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The caller must put a serializable Exercise under "exercise" in the bundle given to
		// newinstance; it is only carried forward to step two.
		exercise=(Exercise)getArguments().getSerializable("exercise");
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.finish, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_finish:
				MobclickAgent.onEvent(getActivity(),"baoming2");
				ordercheck();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void ordercheck(){
		// The fields are checked in screen order and the first empty one stops the check with its
		// own toast. Only empty text fails, so a single space passes.
		realname=mRealname.getText().toString();
		if (TextUtils.isEmpty(realname)){
			ToastUtils.showShort("请输入联系人姓名");
			return;
		}
		phone=mPhone.getText().toString();
		if (TextUtils.isEmpty(phone)){
			ToastUtils.showShort("请输入联系人电话");
			return;
		}
		o_realname=mORealname.getText().toString();
		if (TextUtils.isEmpty(o_realname)){
			ToastUtils.showShort("请输入紧急联系人姓名");
			return;
		}
		o_phone=mOPhone.getText().toString();
		if (TextUtils.isEmpty(o_phone)){
			ToastUtils.showShort("请输入紧急联系人电话");
			return;
		}
		// cancelAll gets this fragment, the same object passed as the last argument of
		// order_check, before a new check is sent, so repeated taps act on the same tag.
		RequestManager.cancelAll(this);
		mDialogFragment=ProgressDialogFragment.createBuilder(getActivity(),getChildFragmentManager())
				.setMessage("正在提交").show();

		XianXingApi.order_check(realname,phone, o_realname, o_phone,new XianXingRequest.XianXingCallback() {

			@Override
			public void onResponse(ExecResp resp) {
				// The progress dialog is dismissed before the result is inspected, so it closes
				// whether or not the server reports an error.
				mDialogFragment.dismissAllowingStateLoss();

				if (!OnApiException(resp)){
					// The validated values come from fields set during the checks above, not from
					// the edit texts, so later edits are not picked up.
					OrderNewStep2Activity.start(getActivity(),exercise,realname,phone,o_realname,o_phone);
					// Finishing here keeps back navigation from step two from returning to this
					// form.
					getActivity().finish();
				}

			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onNetworkError();
				mDialogFragment.dismissAllowingStateLoss();
			}
		},this);
	}


	/**
	 * Holds the progress dialog opened for the pending check so that either callback can dismiss
	 * it.
	 */
	DialogFragment mDialogFragment;

}
