/*
 * Holds the shared manager, created when this class first initializes.
 */
package com.mm.logic.module.alarminput;

class AlarmInputManagerHolder
{
    static final AlarmInputManager instance = new AlarmInputManager();
}
