/*
 * Checks the parser directly against in-memory XML strings, without the classpath lookup done by
 * the proxy.
 */
package com.ai.aif.csf.common.config.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.aif.csf.common.exception.CsfException;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class CsfConfigParserTest {

    private static CsfConfigParser parse(String xml) throws CsfException {
        // getBytes uses the platform default charset, which is enough for these ASCII-only inputs.
        return new CsfConfigParser(new ByteArrayInputStream(xml.getBytes()));
    }

    @Test(expected = CsfException.class)
    public void malformedInputThrows() throws Exception {
        // The unclosed elements make the DOM parser raise SAXException, which the constructor
        // wraps as CsfException.
        parse("<csf><category name=\"client\">");
    }

    @Test
    public void unknownCategoryAndItemGiveNull() throws Exception {
        CsfConfigParser parser = parse("<csf><category name=\"client\"><item name=\"a\" value=\"1\"/></category></csf>");
        assertEquals("1", parser.getCategory("client").getItem("a"));
        assertNull(parser.getCategory("client").getItem("b"));
        // A category that is absent gives null itself, not an empty Category.
        assertNull(parser.getCategory("server"));
    }
}
