/*
 * Binds each field of a CommentMessageAdapter.ViewHolder to its view in an inflated comment row,
 * and clears them again. inject looks up ten ids in source and casts each view to its field's
 * type; reset nulls the same ten fields so the holder no longer references the views.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class CommentMessageAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view given to ButterKnife.inject in the ViewHolder constructor;
   * findRequiredView throws, quoting the field name, if an id is absent, and a view of the wrong
   * class makes its cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final CommentMessageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.from_avatar, "field 'mFromAvatar'");
    target.mFromAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.from_username, "field 'mFromUsername'");
    target.mFromUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.from_content, "field 'mFromContent'");
    target.mFromContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply_avatar, "field 'mReplyAvatar'");
    target.mReplyAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reply_username, "field 'mReplyUsername'");
    target.mReplyUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply_content, "field 'mReplyContent'");
    target.mReplyContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.fromname_label, "field 'mFromnameLabel'");
    target.mFromnameLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.fromname, "field 'mFromname'");
    target.mFromname = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPhoneLayout = (RelativeLayout) view;
  }

  /**
   * Afterwards any bindView on this holder would hit null fields until inject runs again.
   */
  public static void reset(CommentMessageAdapter.ViewHolder target) {
    target.mFromAvatar = null;
    target.mFromUsername = null;
    target.mFromContent = null;
    target.mReplyAvatar = null;
    target.mReplyUsername = null;
    target.mReplyContent = null;
    target.mFromnameLabel = null;
    target.mFromname = null;
    target.mTime = null;
    target.mPhoneLayout = null;
  }
}
