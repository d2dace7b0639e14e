/*
 * Binds the seven views of a question-and-answer row onto a FaqAdapter.ViewHolder: time, avatar,
 * user name, question content, reply content, reply time and the reply container. inject finds
 * each view by id in source through the finder, casts it to the field's type and stores it. reset
 * returns all seven fields to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class FaqAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.FaqAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // affected field in that error, so the row layout needs every id listed here.
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reply_content, "field 'mReplyContent'");
    target.mReplyContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reply_time, "field 'mReplyTime'");
    target.mReplyTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'mReplyLayout'");
    target.mReplyLayout = (android.widget.LinearLayout) view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.FaqAdapter.ViewHolder target) {
    target.mTime = null;
    target.mAvatar = null;
    target.mUsername = null;
    target.mContent = null;
    target.mReplyContent = null;
    target.mReplyTime = null;
    target.mReplyLayout = null;
  }
}
