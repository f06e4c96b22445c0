package com.uc.proc;

/**
 * Outcome of ServiceUtils.checkServiceEnabled: count is 0 when the services check passed, else the
 * failure code; name is the service class prefix and processCount the declared number of services.
 */
final class ServiceCheckResult {
    final int count;
    final String name;
    final int processCount;

    ServiceCheckResult(int count, String name, int processCount) {
        this.count = count;
        this.name = name;
        this.processCount = processCount;
    }
}
