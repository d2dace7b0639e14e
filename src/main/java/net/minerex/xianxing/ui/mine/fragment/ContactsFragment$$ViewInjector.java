/*
 * Binds ContactsFragment's floating action button by id, failing if it is missing, and makes its
 * clicks call addContact; reset clears the field. The click listener keeps a reference to the
 * fragment for as long as the view holds it.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import net.minerex.xianxing.R;

public class ContactsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.minerex.xianxing.ui.mine.fragment.ContactsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'addContact'");
    target.mFab = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.addContact();
        }
      });
  }

  public static void reset(net.minerex.xianxing.ui.mine.fragment.ContactsFragment target) {
    target.mFab = null;
  }
}
