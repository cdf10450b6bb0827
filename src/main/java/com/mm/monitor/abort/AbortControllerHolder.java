/*
 * Holds the shared AbortController, created when this holder class is first loaded.
 */
package com.mm.monitor.abort;

class AbortControllerHolder {
    static final AbortController instance = new AbortController();
}
