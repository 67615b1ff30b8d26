/*
 * Pins the helper rules: the null-or-blank check, image and shop URL building, date formatting and
 * MD5 hex output.
 */
package com.talsalia.huilvyou;

import com.talsalia.huilvyou.tools.BUtil;
import com.talsalia.huilvyou.tools.Common;
import com.talsalia.huilvyou.tools.MD5;

import org.junit.Test;

import static org.junit.Assert.*;

/** The tools and settings rules the "me" screens rest on. */
public class RulesTest extends AppTest {

    @Test
    public void toolRules() {
        // A blank string and the literal "null" both count as null, as does a real null.
        assertTrue(BUtil.isNull(null) && BUtil.isNull(" ") && BUtil.isNull("null"));
        assertFalse(BUtil.isNull("a"));
        assertEquals("https://x.example/a.png", BUtil.getImgUrl("https://x.example/a.png"));
        // A relative image path is joined to the shop base with its leading slash dropped, so no
        // double slash appears.
        assertEquals(AppConstants.shopUrl() + "img/a.png", BUtil.getImgUrl("/img/a.png"));
        assertEquals("https://s.example/p", BUtil.getShopUrl("https://s.example/p"));
        // Before login getShopUrl leaves the URL as it is. Afterwards it appends phone and token,
        // with & when a query is already present and ? otherwise.
        signIn("13800000001", "123456");
        AppSettings.inst().token = "t1";
        assertEquals("https://s.example/p?a=1&phone=13800000001&token=t1", BUtil.getShopUrl("https://s.example/p?a=1"));
        assertEquals("https://s.example/p?phone=13800000001&token=t1", BUtil.getShopUrl("https://s.example/p"));
        // 2030-01-01 08:00 UTC: the same day from UTC-8 to UTC+15
        assertEquals("2030-01-01", Common.getDate("1893484800"));
        // A date that is already formatted passes through unchanged, and null gives an empty
        // string.
        assertEquals("2030-01-01", Common.getDate("2030-01-01"));
        assertEquals("", Common.getDate(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.toMD5("abc"));
        // The expected hash keeps its leading zeros, so toMD5 must always give 32 lowercase hex
        // digits.
        assertEquals("0000000018e6137ac2caab16074784a6", MD5.toMD5("jk8ssl"));
    }
}
