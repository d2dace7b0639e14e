/*
 * Binds the four views of a contact selection row onto a ContactSelectAdapter.ViewHolder and
 * clears them again. inject looks up each view by id in source through the finder, casts it to the
 * field's type and stores it. reset sets the same four fields back to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class ContactSelectAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.ContactSelectAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.identity, "field 'mIdentity'");
    target.mIdentity = (android.widget.TextView) view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.ContactSelectAdapter.ViewHolder target) {
    target.mCheck = null;
    target.mUsername = null;
    target.mGender = null;
    target.mIdentity = null;
  }
}
