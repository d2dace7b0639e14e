/*
 * Binds the six views of an exercise list row onto an ExerciseAdapter.ViewHolder: image, title,
 * user avatar, user name, card view and price. inject finds each view by id in source through the
 * finder, casts it to the field's type and stores it. reset sets all six fields back to null.
 */
package net.minerex.xianxing.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

public class ExerciseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.adapter.ExerciseAdapter.ViewHolder target, Object source) {
    View view;
    // When an id is absent, findRequiredView fails with an error naming the field quoted here, so
    // the row layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.material_com_card_view_content_main, "field 'mMaterialComCardViewContentMain'");
    target.mMaterialComCardViewContentMain = (android.support.v7.widget.CardView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (android.widget.TextView) view;
  }

  public static void reset(net.minerex.xianxing.ui.adapter.ExerciseAdapter.ViewHolder target) {
    target.mImage = null;
    target.mTitle = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mMaterialComCardViewContentMain = null;
    target.mPrice = null;
  }
}
