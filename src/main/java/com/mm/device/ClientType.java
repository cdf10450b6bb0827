/*
 * Defines exactly two client kinds, PHONE and PAD, for callers to distinguish.
 */
package com.mm.device;

public enum ClientType
{
    PHONE, PAD
}
