package net.minerex.xianxing.ui.main;

/**
 * Implemented by MainActivity for the fragments it shows, as ExerciseInited is for the exercise
 * tabs.
 */
public interface MainInited {

    /**
     * Records that the given tag's first-time work has been done.
     */
    public void setfirst(String tag);

    public boolean getfirst(String tag);
}
