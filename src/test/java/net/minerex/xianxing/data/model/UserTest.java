/*
 * Checks that a User built from a Contact turns the gender string "1" into 男, and keeps a gender
 * the server left null as null.
 */
package net.minerex.xianxing.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gender that ContactSelectAdapter shows for a participant. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void genderFromDigitsOrNone() {
        Contact contact = new Contact();
        contact.gender = "1";
        assertEquals("男", new User(contact).getGender());
        contact.gender = null; // 服务器没给性别
        assertNull(new User(contact).getGender());
    }
}
