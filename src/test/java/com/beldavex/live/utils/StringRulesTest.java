/*
 * Pins down the lenient number and text helpers and the reply parser. Malformed or missing input
 * yields a default (0, a given fallback, or null) rather than an exception.
 */
package com.beldavex.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import json.JsonParser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Numbers and text as the server sends them, and profile edits as the server takes them. */
@RunWith(RobolectricTestRunner.class)
public class StringRulesTest {

    @Test
    public void idsAndCountsReadAsNumbersOrZero() {
        // Surrounding spaces are trimmed before parsing. Letters and null fall back to 0, and the
        // two-argument form returns its own fallback for an empty string.
        assertEquals(11, StringUtils.toInt(" 11 "));
        assertEquals(0, StringUtils.toInt("abc"));
        assertEquals(0, StringUtils.toInt(null));
        assertEquals(5, StringUtils.toInt("", 5));
        // isBlank counts whitespace-only text as blank, while isEmpty treats a single space as
        // content.
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.isEmpty(" "));
    }

    @Test
    public void profileEditIsOneJsonPair() throws Exception {
        // buildJsonPair returns the JSON text of a one-key object, checked here by parsing it
        // back.
        assertEquals("2", new org.json.JSONObject(LiveUtils.buildJsonPair("sex", "2")).getString("sex"));
        // Text longer than the limit is cut to that many characters (5 here) and gets three dots
        // appended. Shorter text comes back as it is.
        assertEquals("abcde...", LiveUtils.truncateWithEllipsis("abcdefgh", 5));
        assertEquals("abc", LiveUtils.truncateWithEllipsis("abc", 5));
    }

    @Test
    public void replyEnvelopeGivesInfoOnlyOnSuccess() throws Exception {
        // toJsonArray returns data.info only when ret is 200 and data.code is 0. A non-zero code,
        // a non-200 ret, or text that is not JSON all give null.
        JSONArray info = JsonParser.toJsonArray("{\"ret\":200,\"data\":{\"code\":0,\"info\":[{\"nums\":3}]}}");
        assertEquals(3, info.getJSONObject(0).getInt("nums"));
        assertNull(JsonParser.toJsonArray("{\"ret\":200,\"data\":{\"code\":700,\"msg\":\"x\",\"info\":[]}}"));
        assertNull(JsonParser.toJsonArray("{\"ret\":400,\"msg\":\"bad\"}"));
        assertNull(JsonParser.toJsonArray("oops"));
    }
}
