/*
 * Connects MessageTypeAdapter.ViewHolder fields to the views of a message row. inject finds six
 * required views by id in source, casts each to its widget type and assigns it, and reset sets all
 * six fields back to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class MessageTypeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.MessageTypeAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its error, when the id is absent. The
    // layout must therefore contain every id looked up here.
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.unread, "field 'mUnread'");
    target.mUnread = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.logo_layout, "field 'mLogoLayout'");
    target.mLogoLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = (android.widget.TextView) view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.MessageTypeAdapter.ViewHolder target) {
    target.mLogo = null;
    target.mUnread = null;
    target.mLogoLayout = null;
    target.mTime = null;
    target.mTitle = null;
    target.mMessage = null;
  }
}
