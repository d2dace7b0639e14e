/*
 * Connects the six ContactAdapter.ViewHolder fields to views in a contact row and clears them
 * again; this field set must match the holder's @InjectView list.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class ContactAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id must exist in source or findRequiredView throws naming the field; phone_layout and
   * identity_layout must be LinearLayouts for the casts to succeed.
   */
  public static void inject(ButterKnife.Finder finder, final ContactAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overflow, "field 'mOverFlow'");
    target.mOverFlow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPhoneLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.identity, "field 'mIdentity'");
    target.mIdentity = (TextView) view;
    view = finder.findRequiredView(source, R.id.identity_layout, "field 'mIdentityLayout'");
    target.mIdentityLayout = (LinearLayout) view;
  }

  /**
   * Nulls every field so the holder drops its view references.
   */
  public static void reset(ContactAdapter.ViewHolder target) {
    target.mOverFlow = null;
    target.mUsername = null;
    target.mPhone = null;
    target.mPhoneLayout = null;
    target.mIdentity = null;
    target.mIdentityLayout = null;
  }
}
