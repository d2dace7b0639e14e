/*
 * Fills a detail tab from the exercise held by its parent fragment. onCreateView only finds the
 * four text views and the web view. Once they exist, onActivityCreated reads the parent's exercise
 * and writes time, city, mode, intro and the HTML content into them.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.model.Exercise;
import net.minerex.xianxing.data.model.ExerciseDetail;
import net.minerex.xianxing.ui.base.BaseFragment;
import net.minerex.xianxing.ui.exercise.ExerciseInited;

/**
 * 活动详情页签：父 fragment 的活动的时间、目的地、出行方式、出发地和内容网页
 */
public class ExerciseDetailWebFragment extends BaseFragment {

    TextView mTime;
    TextView mCity;
    TextView mMode;
    TextView mIntro;
    WebView mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_exercise_detail, container, false);
        mTime = (TextView) rootview.findViewById(R.id.time);
        mCity = (TextView) rootview.findViewById(R.id.city);
        mMode = (TextView) rootview.findViewById(R.id.mode);
        mIntro = (TextView) rootview.findViewById(R.id.intro);
        mContent = (WebView) rootview.findViewById(R.id.webview);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be nested as a child of a fragment implementing ExerciseInited;
        // otherwise this cast throws.
        Exercise exercise = ((ExerciseInited) getParentFragment()).getExercise();
        // With no exercise or no detail yet, the views keep whatever the layout gives them.
        if (exercise != null && exercise.detail != null) {
            ExerciseDetail detail = exercise.detail;
            mTime.setText("活动时间：" + detail.time);
            mCity.setText("目的地：" + detail.city);
            mMode.setText("出行方式：" + detail.mode);
            mIntro.setText("出发地：" + detail.intro);
            // The content string is rendered as HTML in UTF-8, with no base URL or history URL
            // supplied.
            mContent.loadDataWithBaseURL(null, detail.content, "text/html", "utf-8", null);
        }
    }
}
