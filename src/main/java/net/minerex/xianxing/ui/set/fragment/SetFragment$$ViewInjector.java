/*
 * Binds SetFragment's views from an inflated layout. Each lookup goes through the finder, which
 * requires the view to exist, and then either stores the view in a fragment field, attaches a
 * click listener, or both. Every click listener forwards to the single target.click(View), so the
 * fragment tells buttons apart by view id. reset clears the stored fields when the view hierarchy
 * is torn down, and inject must run again before those fields are used.
 */
package net.minerex.xianxing.ui.set.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.CheckBox;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class SetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetFragment target, Object source) {
    View view;
    // The description string is only used in the finder's error message when the id is missing;
    // this view is both stored in a field and made clickable.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'click'");
    target.mBtnLogout = (PaperButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // Stored without a listener; the fragment attaches its own checked-change listener later.
    target.mPushserviceEnable = (CheckBox) finder.findRequiredView(source, R.id.pushservice_enable, "field 'mPushserviceEnable'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = (TextView) view;
    // Listener only: no field holds this button, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_cleancache, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_aboutus, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_agreement, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_newversion, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Listeners set in inject stay on the views; only the field references are nulled here.
   */
  public static void reset(SetFragment target) {
    target.mBtnLogout = null;
    target.mPushserviceEnable = null;
    target.mVersion = null;
  }
}
