/*
 * Binds an OrderNewStep2Fragment's five view fields to views looked up by id in a source, casting
 * each to its field's type. It also routes clicks on the add-contact and submit buttons to the
 * fragment's single onClick(View); reset clears the same five fields.
 */
package net.minerex.xianxing.ui.order.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class OrderNewStep2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderNewStep2Fragment target, Object source) {
    View view;
    // Each description string names the field or method a view is bound to, for the error reported
    // when a required id is missing from the layout.
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_add_contact, "field 'mBtnAddContact' and method 'onClick'");
    target.mBtnAddContact = (PaperButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mScrollview = (ScrollView) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.surplus, "field 'mSurplus'");
    target.mSurplus = (TextView) view;
    // The submit button has no field, so only its listener is set. Both listeners pass the clicked
    // view on, so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field bindings are cleared; the click listeners stay set on the views.
   */
  public static void reset(OrderNewStep2Fragment target) {
    target.mEmpty = null;
    target.mList = null;
    target.mBtnAddContact = null;
    target.mScrollview = null;
    target.mSurplus = null;
  }
}
