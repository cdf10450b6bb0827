/*
 * Empty package-private class with no members or behavior.
 */
package com.mm.logic.module.alarminput;

class AlarmInputMarker {
    }
