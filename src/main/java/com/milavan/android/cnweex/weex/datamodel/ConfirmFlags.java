/*
 * Two public boolean flags, both false until a caller sets them.
 */
package com.milavan.android.cnweex.weex.datamodel;

public class ConfirmFlags {
    public boolean force;
    public boolean flagTrack;
}
