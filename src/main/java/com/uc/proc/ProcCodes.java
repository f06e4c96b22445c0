/*
 * Maps process failures to integer reason codes, and reason codes back to text. The codes table is
 * four rows of three: bind timeout, bind failed, CC timeout and short life, each with columns
 * Render, [I]Render and GPU. The four get*Code methods choose the column the same way and differ
 * only in the row offset they add. reasonText labels any reason code, and reads values from 100 up
 * as event numbers offset by 100.
 */
package com.uc.proc;

public abstract class ProcCodes {

    // Groups of three: Render, [I]Render, GPU
    private static final int[] codes = {
        /*0*/   42, // Render bind timeout
        /*1*/   50, // [I]Render bind timeout
        /*2*/   43, // GPU bind timeout

        /*3*/   13, // Render bind failed
        /*4*/   51, // [I]Render bind failed
        /*5*/   16, // GPU bind failed

        /*6*/   12, // Render CC timeout
        /*7*/   52, // [I]Render CC timeout
        /*8*/   15, // GPU CC timeout

        /*9*/   14, // Render short life
        /*10*/  53, // [I]Render short life
        /*11*/  17, // GPU short life
    };

    /**
     * Returns the bind-failed row at offset 3. The desiredMode check comes first, so desiredMode 1
     * selects the GPU column (16) whatever modeId is. Otherwise modeId 2 or 12 gives [I]Render
     * (51), and any other modeId gives Render (13).
     */
    public static int getBindCode(int desiredMode, int modeId) {
        int idx = 0;
        if(desiredMode == 1) idx = 2;
        else if(ProcPredicates.isRenderOrCc(modeId)) idx = 1;
        return codes[idx + 3];
    }

    /**
     * Returns the bind-timeout row at offset 0; for example, desiredMode 0 with modeId 0 gives
     * codes[0] = 42, and with modeId 2 gives codes[1] = 50.
     */
    public static int getBaseCode(int desiredMode, int modeId) {
        int idx = 0;
        if(desiredMode == 1) idx = 2;
        else if(ProcPredicates.isRenderOrCc(modeId)) idx = 1;
        return codes[idx];
    }

    /**
     * Returns the CC-timeout row at offset 6; for example, getCcCode(0, 12) picks column 1 and
     * returns codes[7] = 52, while getCcCode(1, 12) returns codes[8] = 15.
     */
    public static int getCcCode(int desiredMode, int modeId) {
        int idx = 0;
        if(desiredMode == 1) idx = 2;
        else if(ProcPredicates.isRenderOrCc(modeId)) idx = 1;
        return codes[idx + 6];
    }

    /**
     * Returns the short-life row at offset 9: columns 0, 1 and 2 give 14, 53 and 17.
     */
    public static int getShortLifeCode(int desiredMode, int modeID) {
        int idx = 0;
        if(desiredMode == 1) idx = 2;
        else if(ProcPredicates.isRenderOrCc(modeID)) idx = 1;
        return codes[idx + 9];
    }

    /**
     * Every value in the codes table has its own case here, so each get*Code result maps to named
     * text. Values under 100 with no case, negatives included, come back as "Unknown " followed by
     * the number.
     */
    public static String reasonText(int r) {
        switch (r) {
            case 0:                                                         return "app";
            case 21:                                                        return "android < 5.0";
            case 2:                                                         return "fallback";
            case 9:                                                         return "fallback[metadata invalid]";
            case 7:                                                         return "invalid mode";
            case 1:                                                         return "build assign";
            case 3:                                                         return "metadata invalid";
            case 99:                                                        return "exception test";
            case 42:                                                        return "Render bind timeout";
            case 43:                                                        return "GPU bind timeout";
            case 18:                                                        return "mali gpu";
            case 45:                                                        return "software rendering";
            case 40:                                                        return "test force";
            case 41:                                                        return "try again";
            case 12:                                                        return "Render CC timeout";
            case 15:                                                        return "GPU CC timeout";
            case 13:                                                        return "Render bind failed";
            case 16:                                                        return "GPU bind failed";
            case 14:                                                        return "Render short life";
            case 17:                                                        return "GPU short life";
            case 48:                                                        return "low end device";
            case 28:                                                        return "map socket failed";
            case 39:                                                        return "debug";
            case 44:                                                        return "debug force";
            case 4:                                                         return "core file not exists";
            case 49:                                                        return "webview compositor";
            case 52:                                                        return "[I]Render CC timeout";
            case 50:                                                        return "[I]Render bind timeout";
            case 51:                                                        return "[I]Render bind failed";
            case 53:                                                        return "[I]Render short life";
            case 46:                                                        return "fallback(app)";
            case 10:                                                        return "retry";
            case 6:                                                         return "speedup";
            case 23:                                                        return "dex loader deps file not exists";
            case 24:                                                        return "isolate key file not exists";
            case 5:                                                         return "isolate metadata invalid";
            case 47:                                                        return "isolate disable";
            case 11:                                                        return "multi open env";
            case 54:                                                        return "svc name not found";
            case 55:                                                        return "svc not found";
            case 56:                                                        return "svc class not exists";
            case 57:                                                        return "svc num invalid";
            case 58:                                                        return "get svc setting exception";
            case 25:                                                        return "app lib dir is tmp dir";
            case 27:                                                        return "linux >= 3.4.13";
            case 38:                                                        return "in sub-proc";
            case 26:                                                        return "360 sandbox";
            case 59:                                                        return "tinker patch";
            // From 100 up, r is read as 100 plus an event number, so 105 becomes
            // ProcEvent2.eventName(5), "BIND_TIMEOUT". The byte cast wraps once r - 100 passes
            // 127, so 228 passes -128 and yields "UnknownEvent[-128]".
            default:                                                        return r >= 100? ProcEvent2.eventName((byte) (r - 100)) : "Unknown " + Integer.toString(r);
        }
    }
}
