/*
 * Serializable name and price of the red envelope tied to one activity.
 */
package net.minerex.xianxing.data.model;

/**
 * 活动专属红包
 */
public class RedEnvelopeSimple extends Basemodel {

    public String name;
    public String price;

    private static final long serialVersionUID = 3937961433453349542L;
}
