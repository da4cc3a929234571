/*
 * Lazily parses csf.xml from the classpath once and hands every caller the same CsfConfigParser.
 * Double-checked locking on a volatile field lets only one thread parse, while later calls skip
 * the lock.
 */
package com.ai.aif.csf.common.config.proxy;

import com.ai.aif.csf.common.config.parser.CsfConfigParser;
import com.ai.aif.csf.common.exception.CsfException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 主配置文件(classpath 上的 csf.xml)的唯一入口
 */
public class CsfConfigParserProxy {

    private static final String MAIN_CONFIG = "csf.xml";

    /**
     * volatile makes a thread that sees a non-null value also see the fully built parser.
     */
    private static volatile CsfConfigParser INSTANCE = null;

    private static final Object LOCKER = new Object();

    /**
     * Parses csf.xml once. A missing or malformed file throws and leaves INSTANCE null, so the
     * next call tries again.
     */
    public static CsfConfigParser getMainConfig() throws CsfException {
        if (INSTANCE == null) {
            synchronized (LOCKER) {
                // Re-checked under the lock so that two threads which both passed the first check
                // don't both parse.
                if (INSTANCE == null) {
                    INSTANCE = load();
                }
            }
        }
        return INSTANCE;
    }

    private static CsfConfigParser load() throws CsfException {
        // Try-with-resources closes the stream after parsing. The CsfException thrown inside the
        // block is not an IOException, so it passes the catch unchanged.
        try (InputStream in = CsfConfigParserProxy.class.getClassLoader().getResourceAsStream(MAIN_CONFIG)) {
            if (in == null) {
                throw new CsfException("Cannot find " + MAIN_CONFIG + " on the classpath");
            }
            return new CsfConfigParser(in);
        } catch (IOException e) {
            throw new CsfException("Cannot read " + MAIN_CONFIG, e);
        }
    }
}
