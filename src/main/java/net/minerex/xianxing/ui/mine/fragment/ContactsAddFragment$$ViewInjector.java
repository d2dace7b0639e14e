/*
 * Binds the three FloatingEditText form fields of ContactsAddFragment to views found by id in the
 * given source, failing on any missing id, and clears them in reset. inject must run against the
 * inflated form layout before the fields are read.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;

public class ContactsAddFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.mine.fragment.ContactsAddFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (FloatingEditText) view;
    view = finder.findRequiredView(source, R.id.identity, "field 'mIdentity'");
    target.mIdentity = (FloatingEditText) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (FloatingEditText) view;
  }

  public static void reset(net.minerex.xianxing.ui.mine.fragment.ContactsAddFragment target) {
    target.mName = null;
    target.mIdentity = null;
    target.mPhone = null;
  }
}
