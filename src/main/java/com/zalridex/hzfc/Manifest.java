package com.zalridex.hzfc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission name that the push library uses for messages delivered to this package.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalridex.hzfc.permission.JPUSH_MESSAGE";
    }
}
