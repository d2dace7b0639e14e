/*
 * Binds the nickname and password fields of the profile-completion screen into an
 * ImproveInfoFragment, and reset nulls both again. There are no click bindings, because that
 * screen acts only through its options menu.
 */
package net.minerex.xianxing.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;

public class ImproveInfoFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ImproveInfoFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname'");
		target.mEtNickname = (FloatingEditText) view;
		view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
		target.mEtPassword = (FloatingEditText) view;
	}

	public static void reset(ImproveInfoFragment target) {
		target.mEtNickname = null;
		target.mEtPassword = null;
	}
}
