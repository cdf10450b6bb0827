/*
 * Empty package-private class that declares no members and has no behavior.
 */
package com.mm.monitor.abort;

class AbortPlaceholder {
}
