/*
 * Binds the login screen into a LoginFragment. It fills three fields and attaches click listeners
 * to five views, all calling target.onclick with the clicked view, which then switches on its id.
 * reset nulls only the three fields.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class LoginFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
		target.mEtPhone = (FloatingEditText) view;
		view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
		target.mEtPassword = (FloatingEditText) view;
		view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onclick'");
		target.mBtnLogin = (PaperButton) view;
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onclick(p0);
				}
			});
		// The forgot-password, register, xici and QQ views are not kept as fields. They are looked
		// up only to attach the shared listener, so each is still required in the layout.
		view = finder.findRequiredView(source, R.id.tv_forgotpassword, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onclick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_regiter, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onclick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.btn_login_xici, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onclick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onclick(p0);
				}
			});
	}

	public static void reset(LoginFragment target) {
		target.mEtPhone = null;
		target.mEtPassword = null;
		target.mBtnLogin = null;
	}
}
