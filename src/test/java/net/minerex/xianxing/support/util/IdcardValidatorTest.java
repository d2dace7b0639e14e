package net.minerex.xianxing.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-card check of job 28 (the gender taken from it is in ContactsTest). */
public class IdcardValidatorTest {

    @Test
    public void eighteenAndFifteenDigits() {
        IdcardValidator v = new IdcardValidator();
        // 18 digits: check digit, x in either case, province, a real past birthday
        assertTrue(v.isValidatedAllIdcard("320102199003150033"));
        assertFalse(v.isValidatedAllIdcard("320102199003150034"));
        assertTrue(v.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(v.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(v.isValidatedAllIdcard("990102199003150038"));
        assertFalse(v.isValidatedAllIdcard("320102199002300036"));
        assertFalse(v.isValidatedAllIdcard("320102209903150035"));
        // 15 digits: 19xx birthday, no check digit; to 18 digits with the check digit added
        assertTrue(v.isValidatedAllIdcard("320102900315003"));
        assertEquals("320102199003150033", v.convertIdcarBy15bit("320102900315003"));
        assertFalse(v.isValidatedAllIdcard("320102900230003"));
        assertNull(v.convertIdcarBy15bit("320102900230003"));
        assertFalse(v.isValidatedAllIdcard("32010290031500X"));
        // other lengths
        assertFalse(v.isValidatedAllIdcard("3201021990031500"));
        assertFalse(v.isValidatedAllIdcard(null));
    }
}
