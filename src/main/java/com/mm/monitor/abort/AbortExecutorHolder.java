/*
 * Holds the shared AbortExecutor, created when this holder class is first loaded.
 */
package com.mm.monitor.abort;

class AbortExecutorHolder {
    static final AbortExecutor instance = new AbortExecutor();
}
