/*
 * Holds two on or off flags for the smart IM: whether reminders are shown and whether sound plays.
 * Both are false unless set by the constructor or a setter.
 */
package com.milavan.wireless.cnb_interface.cnb_smart_im;

public class SmartImOptions {
    private boolean reminderEnabled;

    private boolean soundEnabled;

    /**
     * Both flags start as false here.
     */
    public SmartImOptions() {
    }

    public SmartImOptions(boolean reminderEnabled, boolean soundEnabled) {
        this.reminderEnabled = reminderEnabled;
        this.soundEnabled = soundEnabled;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

}
