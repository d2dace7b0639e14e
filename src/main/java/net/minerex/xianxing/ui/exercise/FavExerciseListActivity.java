/*
 * Shows FavExerciseListFragment in the shared main_frame layout under the exercise_fav title,
 * reading no intent extras.
 */
package net.minerex.xianxing.ui.exercise;

import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.exercise.fragment.FavExerciseListFragment;

public class FavExerciseListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager already restores the fragment shown
        // before.
        if (null == savedInstanceState) {
            setContentFragment(new FavExerciseListFragment());
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.exercise_fav;}
}
