/*
 * Binds the captcha screen's views into a CaptchaFragment and clears them again. inject looks up
 * each required view by id in source, casts it into the matching field and routes clicks on the
 * send button to sendsms. reset nulls the same three fields.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class CaptchaFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CaptchaFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
		target.mEtPhone = (FloatingEditText) view;
		// This view fills a field and also gets a click listener, so tapping it calls
		// target.sendsms() even though the fragment never sets a listener itself.
		view = finder.findRequiredView(source, R.id.btn_sendsms, "field 'mBtnSendsms' and method 'sendsms'");
		target.mBtnSendsms = (PaperButton) view;
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.sendsms();
				}
			});
		view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
		target.mEtCode = (FloatingEditText) view;
	}

	public static void reset(CaptchaFragment target) {
		target.mEtPhone = null;
		target.mBtnSendsms = null;
		target.mEtCode = null;
	}
}
