/*
 * Holds the shared service, created when this class first initializes.
 */
package com.mm.logic.module.alarminput;

class AlarmInputServiceHolder
{
    static final AlarmInputService instance = new AlarmInputService();
}
