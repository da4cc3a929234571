/*
 * Loads the client, common and server configuration through their getInstance methods and checks
 * values taken from the test csf.xml. The assertions are coupled to the contents of that resource
 * file.
 */
package com.ai.aif.csf.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Loads src/test/resources/csf.xml through the real proxy and parser.
 */
public class ConfigTest {

    @Test
    public void clientSettingsComeFromClientCategory() throws Exception {
        ClientConfig client = ClientConfig.getInstance();
        assertEquals("failover", client.getRetryPolicy());
        assertEquals("3000", client.getClientDefaultConnTimeout());
        assertEquals("100", client.getClientWarmUpper());
        assertEquals("clientLog", client.getlogCollectionExtend());
    }

    @Test
    public void commonSettingsAreSplitTrimmedAndDefaulted() throws Exception {
        CommonConfig common = CommonConfig.getInstance();
        // The comparison is between sets, so the order in which the centers appear, and any
        // repeats, don't affect the result.
        assertEquals(new HashSet<String>(Arrays.asList("A", "B")), common.getIntegratedCenters());
        // The expected names keep their mixed case, so the test also pins that values are not
        // case-folded.
        assertEquals(new HashSet<String>(Arrays.asList("com.x.Foo", "com.x.barBaz")), common.getKryoRegisteredClasses());
        assertTrue(common.isMonitorTurnedOn());
        assertEquals("client", common.getMappingClusterType());
    }

    @Test
    public void serverSkipsUnloadableExceptionClass() throws Exception {
        ServerConfig server = ServerConfig.getInstance();
        // Only these two classes are expected. As the test name says, an entry that cannot be
        // loaded must be absent from the set rather than fail the call.
        assertEquals(new HashSet<Class>(Arrays.asList(IllegalStateException.class, IOException.class)),
                server.getNoWrapperExceptions());
        assertTrue(server.isNeedUploadConntionNum());
        assertEquals("200", server.getServerWarmUpper());
    }
}
