package com.milavan.wireless.phenix.animate;

/** The lock AnimatedImageLoader builds its shared decode scheduler under. */
final class SchedulerLock {
}
