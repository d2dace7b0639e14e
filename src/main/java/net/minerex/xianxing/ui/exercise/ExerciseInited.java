/*
 * Exposes the loaded exercise and per-tag flags that are set once and then queried.
 */
package net.minerex.xianxing.ui.exercise;

import net.minerex.xianxing.data.model.Exercise;

public interface ExerciseInited {

    public Exercise getExercise();

    public void setfirst(String tag);

    public boolean getfirst(String tag);
}
