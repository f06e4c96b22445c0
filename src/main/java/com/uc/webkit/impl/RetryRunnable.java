/*
 * When run, first offers the three strings to ContentsDelegate.interceptData. Only if that returns
 * false are the same three strings, in the same order, passed to the owner's awContents.a, so a
 * true result suppresses that call entirely.
 */
package com.uc.webkit.impl;

final class RetryRunnable implements Runnable {

    final String first;
    final ContentsDelegate owner;
    final String second;
    final String third;

    RetryRunnable(ContentsDelegate delegate, String first, String second, String third) {
        this.owner = delegate;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        if (!ContentsDelegate.interceptData(this.owner, this.first, this.second, this.third)) {
            this.owner.awContents.a(this.first, this.second, this.third);
        }
    }
}
