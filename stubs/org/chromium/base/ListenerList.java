// Stand-in for the UC kernel's org.chromium.base.ListenerList: a list of listeners that may be
// changed while it is walked.
package org.chromium.base;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList<E> extends CopyOnWriteArrayList<E> {
}
