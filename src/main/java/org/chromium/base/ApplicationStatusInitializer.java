/*
 * Lazily creates the shared ApplicationStatus state observer and registers it once; later runs
 * find the field already set and return early.
 */
package org.chromium.base;

final class ApplicationStatusInitializer implements Runnable {
    ApplicationStatusInitializer() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (ApplicationStatus.applicationStateObserver != null) {
            return;
        }
        ApplicationStatus.applicationStateObserver = new ApplicationStateObserver();
        ApplicationStatus.registerApplicationStateObserver(ApplicationStatus.applicationStateObserver);
    }
}
