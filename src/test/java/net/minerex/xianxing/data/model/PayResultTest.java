/*
 * Checks how `PayResult` takes the text between the braces of the resultStatus and result parts of
 * a payment answer, including an empty result and missing input.
 */
package net.minerex.xianxing.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PayResult reads the payment answer that OrderDetailFragment decides on. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void parses() {
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"p\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"p\"&success=\"true\"", paid.getResult());

        PayResult unpaid = new PayResult("resultStatus={4000};memo={订单未支付};result={}");
        assertEquals("4000", unpaid.getResultStatus());
        // `result={}` yields an empty string, not null.
        assertEquals("", unpaid.getResult());

        // An empty string gives a null status and a null input gives a null result, so callers
        // must test for null, not for empty text.
        PayResult none = new PayResult("");
        assertNull(none.getResultStatus());
        assertNull(new PayResult(null).getResult());
    }
}
