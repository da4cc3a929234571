package com.ai.aif.csf.common.utils;

/**
 * 布尔值工具类
 */
public class BooleanUtils {

    /**
     * True only for "true" in any case. Null, empty or any other text gives false.
     */
    public static boolean parseWithDefaultFalse(String value) {
        return "true".equalsIgnoreCase(value);
    }
}
