package net.minerex.xianxing.ui.exercise;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.exercise.fragment.FavExerciseListFragment;

public class FavExerciseListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, new FavExerciseListFragment(), FavExerciseListFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.exercise_fav;}
}
