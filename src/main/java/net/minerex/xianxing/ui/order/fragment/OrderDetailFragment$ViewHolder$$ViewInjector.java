/*
 * Binds one joiner row's four text views and its divider to an OrderDetailFragment.ViewHolder,
 * looking up each id in source and casting it to the field's type. reset nulls those five fields.
 * The holder's constructor runs inject against a freshly inflated row, so each row gets its own
 * set of views.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class OrderDetailFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.order.fragment.OrderDetailFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_gender, "field 'mUserGender'");
    target.mUserGender = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_identity, "field 'mUserIdentity'");
    target.mUserIdentity = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_phone, "field 'mUserPhone'");
    target.mUserPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // Kept as a plain View so the fragment can hide the divider on the last row.
    target.mDivider = view;
  }
  public static void reset(net.minerex.xianxing.ui.order.fragment.OrderDetailFragment.ViewHolder target) {
    target.mUserName = null;
    target.mUserGender = null;
    target.mUserIdentity = null;
    target.mUserPhone = null;
    target.mDivider = null;
  }
}
