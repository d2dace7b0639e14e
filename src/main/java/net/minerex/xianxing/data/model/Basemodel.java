package net.minerex.xianxing.data.model;

import java.io.Serializable;

/**
 * 基础数据模型
 */
public abstract class Basemodel implements Serializable {
}
