/*
 * Checks the countdown strings and how the detail screen's signup window behaves before it opens,
 * after it ends and while it is open. The screen's clock is the Exercise's dateline field, which
 * advances by one for each second of main-looper time. The test therefore moves time by idling the
 * looper.
 */
package net.minerex.xianxing.ui.exercise;

import static net.minerex.xianxing.ui.exercise.ExerciseTest.fragment;
import static net.minerex.xianxing.ui.exercise.ExerciseTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.ui.login.LoginActivity;
import net.minerex.xianxing.ui.order.OrderNewStep2Activity;

import org.junit.Test;

import java.time.Duration;

/** The signup window of the detail screen and its countdown texts. */
public class SignupWindowTest extends AppTestCase {

    /**
     * The countdown strings carry HTML markup; Html.fromHtml leaves only the visible text to
     * compare.
     */
    static String plain(String html) {
        return Html.fromHtml(html).toString();
    }

    @Test
    public void countdownTexts() {
        // 90061 seconds is 1 day (86400) plus 1 hour (3600), 1 minute (60) and 1 second; 3659 has
        // no full day, so the day part is left out.
        assertEquals("1天1小时1分1秒", plain(StringUtils.getDeltaTimeString(90061)));
        assertEquals("1小时0分59秒", plain(StringUtils.getDeltaTimeString(3659)));
        // With a day present, the day variant keeps only days and hours; below a day it falls back
        // to hours, minutes and seconds.
        assertEquals("1天1小时", plain(StringUtils.getDeltaTimeDayString(90061)));
        assertEquals("0小时0分59秒", plain(StringUtils.getDeltaTimeDayString(59)));
    }

    @Test
    public void notStartedAndEnded() throws Exception {
        ExerciseActivity activity = open("3");
        assertEquals("报名尚未开始", text(activity, R.id.signup_time_label));
        // Signup opens two days after the fixture's time; the second pattern covers one second
        // passing before the read.
        assertTrue(text(activity, R.id.signup_time_left).matches("2天0小时|1天23小时"));
        assertEquals("未开始", text(activity, R.id.btn_signup));
        // logged out, a tap goes to login
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, a tap before signup opens starts nothing.
        login();
        activity.findViewById(R.id.btn_signup).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open("5");
        assertEquals("报名已结束", text(activity, R.id.signup_time_label));
        assertEquals("下次请赶早", text(activity, R.id.signup_time_left));
        assertEquals("已结束", text(activity, R.id.btn_signup));
        activity.findViewById(R.id.btn_signup).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openCountsDownAndStartsAtItsOpening() throws Exception {
        login();
        ExerciseActivity activity = open("1");
        Exercise exercise = fragment(activity).getExercise();
        // Copying dateline fixes the starting point for the expected texts, since the screen keeps
        // advancing it.
        long now = exercise.dateline;
        assertEquals(plain(StringUtils.getDeltaTimeString(exercise.endtime - now)), text(activity, R.id.signup_time_left));
        // One second of looper time moves dateline on by exactly one and rewrites the remaining
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(now + 1, exercise.dateline);
        assertEquals(plain(StringUtils.getDeltaTimeString(exercise.endtime - now - 1)), text(activity, R.id.signup_time_left));

        // signup opens at the next tick: shown open, but a tap counts only after starttime
        exercise.starttime = exercise.dateline + 1;
        // After this tick dateline equals starttime, and the open labels are already shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("距离报名结束", text(activity, R.id.signup_time_label));
        assertEquals("我要报名", text(activity, R.id.btn_signup));
        // A tap while dateline equals starttime starts nothing, so a tap needs dateline to be past
        // starttime.
        activity.findViewById(R.id.btn_signup).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One more second puts dateline one past starttime, and the same tap now opens the order
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals(OrderNewStep2Activity.class.getName(), next(activity).getComponent().getClassName());
    }
}
