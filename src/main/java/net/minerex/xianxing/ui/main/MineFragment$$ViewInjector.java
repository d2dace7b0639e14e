/*
 * Binds MineFragment's four view fields to views found by id in the given source and clears them
 * again in reset. inject must run after the layout exists. Each lookup is required, so a missing
 * id fails at that point, and the quoted field name appears in the error message.
 */
package net.minerex.xianxing.ui.main;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.widget.CircularImageView;

public class MineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.main.MineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.userinfo_layout, "field 'mUserinfoLayout'");
    target.mUserinfoLayout = (RelativeLayout) view;
  }

  /**
   * Drops the view references so the fragment holds no views once they are torn down.
   */
  public static void reset(net.minerex.xianxing.ui.main.MineFragment target) {
    target.mList = null;
    target.mAvatar = null;
    target.mUsername = null;
    target.mUserinfoLayout = null;
  }
}
