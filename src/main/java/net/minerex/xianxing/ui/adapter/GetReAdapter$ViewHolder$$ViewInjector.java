/*
 * Binds a row's icon, title, content and divider line onto a GetReAdapter.ViewHolder, casting each
 * found view to its field type. reset nulls the four fields.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class GetReAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.GetReAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (android.widget.TextView) view;
    // The line is stored as a plain View, so no cast is needed. A missing id makes
    // findRequiredView fail with an error naming the field.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.GetReAdapter.ViewHolder target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mContent = null;
    target.mLine = null;
  }
}
