/*
 * Serializable activity record with optional leader, detail and red-envelope parts, plus a helper
 * that builds an ExerciseSimple from it.
 */
package net.minerex.xianxing.data.model;

import java.util.List;

/**
 * 活动全部
 */
public class Exercise extends Basemodel {
    public String id;
    public String title;  //简介
    public List<String> flash;
    public String price; //费用
    public long starttime;
    public long endtime;
    public long dateline;
    public Leader leader;           //领队信息
    public ExerciseDetail detail; //详细信息
    public boolean isFavorite = false;  //是否收藏
    public boolean isRss = false;  //是否转发
    public RedEnvelopeSimple hongbao; //活动专属红包
    public int have_hongbao;  //是否存在红包 //0没红包 1有红包

    /**
     * Copies only id, so title, price, image and the leader fields stay null and have_hongbao
     * stays 0.
     */
    public ExerciseSimple getExerciseSimple() {
        ExerciseSimple exerciseSimple = new ExerciseSimple();
        exerciseSimple.id = id;
        return exerciseSimple;
    }

    /**
     * True only when have_hongbao is exactly 1; any other number counts as no envelope.
     */
    public boolean havehongbao() {
        return have_hongbao == 1;
    }

    private static final long serialVersionUID = 7364875020775848587L;
}
