/*
 * Empty package-private class that declares no members.
 */
package com.mm.android.crash;

class Placeholder {}
