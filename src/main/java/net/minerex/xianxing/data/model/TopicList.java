/*
 * Serializable wrapper whose data field holds a list of Topic entries.
 */
package net.minerex.xianxing.data.model;

import java.util.List;

/**
 * 发现 话题list
 */
public class TopicList extends Basemodel{

    private static final long serialVersionUID = -3003393403550084885L;
    public List<Topic> data;
}
