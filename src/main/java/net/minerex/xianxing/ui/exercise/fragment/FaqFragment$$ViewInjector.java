package net.minerex.xianxing.ui.exercise.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.minerex.xianxing.R;

/**
 * Binds the fab by id and routes its clicks to addFaq. reset clears mFab, so the fragment must
 * not use it until injected again.
 */
public class FaqFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final net.minerex.xianxing.ui.exercise.fragment.FaqFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'addFaq'");
    target.mFab = (com.melnykov.fab.FloatingActionButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.addFaq();
        }
      });
  }

  public static void reset(net.minerex.xianxing.ui.exercise.fragment.FaqFragment target) {
    target.mFab = null;
  }
}
