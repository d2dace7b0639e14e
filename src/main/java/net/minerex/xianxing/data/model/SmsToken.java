/*
 * Serializable wrapper for a single smsToken string, with a toString that prints it.
 */
package net.minerex.xianxing.data.model;

/**
 * verification
 */
public class SmsToken extends Basemodel {
    public String smsToken; //用户标识

    @Override
    public String toString() {
        return "SmsToken{" +
                "smsToken='" + smsToken + '\'' +
                '}';
    }

    private static final long serialVersionUID = 1967685398792833264L;
}
