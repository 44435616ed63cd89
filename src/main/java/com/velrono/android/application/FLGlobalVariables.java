package com.velrono.android.application;

/**
 * Process-wide state flags.
 */
public class FLGlobalVariables {

    /** Number of live login screens; above zero while a login is in progress. */
    public static int isInLoginProcedure;

    /** True while a screen started from the main tab activity is in the foreground. */
    public static boolean isInMainModule;
}
