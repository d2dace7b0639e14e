/*
 * Binds three views of ChangePswFragment by id and releases them again. inject looks up each
 * required view in source, where ButterKnife raises an error naming the field if the id is
 * missing, and casts it into the target field. reset sets the same three fields back to null.
 */
package net.minerex.xianxing.ui.set.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;

public class ChangePswFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePswFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'mAccount'");
    target.mAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_psw, "field 'mEtPsw'");
    target.mEtPsw = (FloatingEditText) view;
    view = finder.findRequiredView(source, R.id.et_confirm_psw, "field 'mEtConfirmPsw'");
    target.mEtConfirmPsw = (FloatingEditText) view;
  }

  public static void reset(ChangePswFragment target) {
    target.mAccount = null;
    target.mEtPsw = null;
    target.mEtConfirmPsw = null;
  }
}
