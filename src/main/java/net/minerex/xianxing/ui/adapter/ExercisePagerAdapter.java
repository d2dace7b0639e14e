/*
 * Supplies four tabs for an exercise screen, each page a new fragment chosen by position. CONTENT
 * holds the tab titles in the same order. The titles go both to the TabIndicator through getText
 * and to the pager through getPageTitle.
 */
package net.minerex.xianxing.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.minerex.xianxing.support.view.material.widget.TabIndicator;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.exercise.fragment.DeclareFragment;
import net.minerex.xianxing.ui.exercise.fragment.ExerciseDetailWebFragment;
import net.minerex.xianxing.ui.exercise.fragment.ExerciseLeaderFragment;
import net.minerex.xianxing.ui.exercise.fragment.FaqFragment;

public class ExercisePagerAdapter extends FragmentPagerAdapter implements TabIndicator.TabTextProvider {

    /**
     * The trailing comma adds no element, so there are four titles. Index i titles the page that
     * getItem creates for i.
     */
    protected static final String[] CONTENT = new String[]{"详情", "领队", "问答", "声明",};
    private int mCount = CONTENT.length;

    public ExercisePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ExerciseDetailWebFragment();
                break;
            case 1:
                fragment = new ExerciseLeaderFragment();
                break;
            case 2:
                fragment = new FaqFragment();
                break;
            case 3:
                fragment = new DeclareFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public String getText(int position) {
        return CONTENT[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position];
    }
}
