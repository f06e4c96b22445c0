/*
 * Turns a numeric player state into a readable name for logs. The known codes run from -1 (ERROR)
 * through 7 (COMPLETED). Any other value gives "invalid state " followed by the number, so logs
 * still show an unexpected code.
 */
package com.uc.media.impl;

public abstract class PlayerStates {
    public static String stateName(int state) {
        String name;
        switch(state) {
            case -1:
                name = "ERROR";
                break;
            case 0:
                name = "RELEASED";
                break;
            case 1:
                name = "IDLE";
                break;
            case 2:
                name = "INITIALIZED";
                break;
            case 3:
                name = "PREPARING";
                break;
            case 4:
                name = "PREPARED";
                break;
            case 5:
                name = "PLAYING";
                break;
            case 6:
                name = "PAUSED";
                break;
            case 7:
                name = "COMPLETED";
                break;
            default:
                name = com.uc.base.process_launcher.l.a("invalid state ", state);
        }

        return name;
    }
}
