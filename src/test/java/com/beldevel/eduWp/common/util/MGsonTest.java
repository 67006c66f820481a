/*
 * Checks that the Gson built by MGson.newGson reads loose server JSON. BaseBean's code may come as
 * a string, an empty string or a decimal, its data is kept as raw JSON text whatever shape it has,
 * and number fields written as strings, blank strings or unparsable text fall back to defaults.
 */
package com.beldevel.eduWp.common.util;

import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MGsonTest {

    @Test
    public void readsLooseEnvelopes() {
        // The string code "10001" becomes the int 10001, and the data object is kept as its exact
        // JSON text, including the null member.
        BaseBean bean = MGson.newGson().fromJson("{\"code\":\"10001\",\"msg\":null,\"data\":{\"list\":[1,\"a\"],\"n\":null}}", BaseBean.class);
        assertEquals(10001, bean.getCode());
        assertNull(bean.getMsg());
        assertEquals("{\"list\":[1,\"a\"],\"n\":null}", bean.getData());

        // An empty code string reads as 0, and array data is kept as its JSON text.
        bean = MGson.newGson().fromJson("{\"code\":\"\",\"msg\":\"ok\",\"data\":[{\"id\":2}]}", BaseBean.class);
        assertEquals(0, bean.getCode());
        assertEquals("[{\"id\":2}]", bean.getData());

        // The decimal 0.0 still fits the int code, and a bare number as data becomes the text
        // "12".
        bean = MGson.newGson().fromJson("{\"code\":0.0,\"data\":12}", BaseBean.class);
        assertEquals(0, bean.getCode());
        assertEquals("12", bean.getData());
    }

    /**
     * One field of each numeric kind, primitive and boxed, so the fallback for each can be
     * checked.
     */
    static class Numbers {
        long l;
        double d;
        float f;
        Integer boxed;
        Double boxedD;
    }

    @Test
    public void readsNumbersGivenAsStrings() {
        // Padding spaces around " 1.5 " are tolerated, and an empty string gives null for a boxed
        // field, just as an explicit null does.
        Numbers n = MGson.newGson().fromJson("{\"l\":\"1700000000000\",\"d\":\"3.25\",\"f\":\" 1.5 \",\"boxed\":\"\",\"boxedD\":null}", Numbers.class);
        assertEquals(1700000000000L, n.l);
        assertEquals(3.25, n.d, 0);
        assertEquals(1.5f, n.f, 0);
        assertNull(n.boxed);
        assertNull(n.boxedD);
        // Blank and unparsable strings give 0 for primitives, and the field f, absent here, keeps
        // its default.
        n = MGson.newGson().fromJson("{\"l\":\"\",\"d\":\"x\",\"boxed\":\"7\"}", Numbers.class);
        assertEquals(0L, n.l);
        assertEquals(0.0, n.d, 0);
        assertEquals(Integer.valueOf(7), n.boxed);
    }
}
