package com.uc.base.process_launcher;

/**
 * Interface through which a ServiceConnection calls back to its ChildProcess.
 */
public interface ConnectionHost {
}
