/*
 * Opens one exercise by id. The static start methods put the id in an "id" extra, and onCreate
 * passes all intent extras as arguments to ExerciseFragment inside main_frame.
 */
package net.minerex.xianxing.ui.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.ExerciseSimple;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.exercise.fragment.ExerciseFragment;

public class ExerciseActivity extends BaseActionBarActivity {

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The exercise must not be null, since its id is read directly; only the id travels in the
     * intent.
     */
    public static void start(Context context, ExerciseSimple exercise) {
        start(context, exercise.id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (null == savedInstanceState) {
            setContentFragment(ExerciseFragment.newinstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.title_exercise;}
}
