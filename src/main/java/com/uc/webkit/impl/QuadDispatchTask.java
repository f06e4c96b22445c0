/*
 * Captures four ints and replays them as setClipBounds arguments, in constructor order, whenever
 * run executes; no other state is kept or changed.
 */
package com.uc.webkit.impl;

final class QuadDispatchTask implements Runnable {
    final ContentsDelegate target;
    final int first, second, third, fourth;

    QuadDispatchTask(ContentsDelegate d, int i, int i1, int i2, int i3) {
        target = d;
        first = i;
        second = i1;
        third = i2;
        fourth = i3;
    }

    @Override
    public final void run() {
        this.target.setClipBounds(this.first, this.second, this.third, this.fourth);
    }
}
