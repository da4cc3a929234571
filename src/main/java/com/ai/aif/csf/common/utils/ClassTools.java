package com.ai.aif.csf.common.utils;

/**
 * 类加载工具类
 */
public class ClassTools {

    /**
     * Loads the class with the current thread's context class loader, or with ClassTools' own
     * loader where the thread has none.
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ClassTools.class.getClassLoader();
        }
        return loader.loadClass(className);
    }
}
