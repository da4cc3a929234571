/*
 * Checks that getMainConfig throws CsfException when csf.xml is not on the classpath.
 */
package com.ai.aif.csf.common.config.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ai.aif.csf.common.exception.CsfException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class CsfConfigParserProxyTest {

    /**
     * Loads the proxy afresh from the main classes alone, where no csf.xml is on the classpath.
     */
    @Test
    public void missingMainConfigThrowsCsfException() throws Exception {
        URL mainClasses = CsfConfigParserProxy.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent means only the bootstrap loader is consulted, so neither the test
        // resources nor the proxy class and its cached static INSTANCE held by the application
        // loader are visible.
        ClassLoader loader = new URLClassLoader(new URL[] {mainClasses}, null);
        Method getMainConfig = loader.loadClass(CsfConfigParserProxy.class.getName()).getMethod("getMainConfig");
        try {
            // Reflection wraps whatever getMainConfig throws in InvocationTargetException.
            getMainConfig.invoke(null);
            fail("expected CsfException");
        } catch (InvocationTargetException e) {
            // Compared by name because the isolated loader defines its own CsfException class,
            // which is a different Class object from the test's.
            assertEquals(CsfException.class.getName(), e.getCause().getClass().getName());
        }
    }
}
