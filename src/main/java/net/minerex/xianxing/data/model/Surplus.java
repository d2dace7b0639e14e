/*
 * Serializable holder for one int count named surplus.
 */
package net.minerex.xianxing.data.model;

public class Surplus extends Basemodel {
    public int surplus;

}
