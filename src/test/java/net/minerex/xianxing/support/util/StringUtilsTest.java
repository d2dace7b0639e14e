/*
 * Checks StringUtils.sign against the key in the xianxing.pay.key system property. With no key set
 * it returns an empty string. With a freshly generated RSA private key set, it returns a Base64
 * SHA1WithRSA signature of the order info, which the matching public key accepts.
 */
package net.minerex.xianxing.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** The signature of the payment info (job 15): SHA1WithRSA with the key of xianxing.pay.key. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    /**
     * Runs after each test so that a key set during one test does not carry over to later tests in
     * the same JVM.
     */
    @After
    public void clearKey() {
        System.clearProperty("xianxing.pay.key");
    }

    @Test
    public void signVerifiesWithThePublicKey() throws Exception {
        String info = StringUtils.getOrderInfo("黄山日出登山", "黄山日出登山", "399", "T1", "p", "s", "http://n/");
        assertEquals("", StringUtils.sign(info));

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        System.setProperty("xianxing.pay.key", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
        byte[] sign = Base64.decode(StringUtils.sign(info), Base64.DEFAULT);
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(info.getBytes("UTF-8"));
        assertTrue(verifier.verify(sign));
        // A call to verify resets the Signature object, so this update starts a new check over the
        // changed text, and that check must fail.
        verifier.update((info + "&x").getBytes("UTF-8"));
        assertFalse(verifier.verify(sign));
    }
}
