/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.mm.android.direct.gdmssphone;

class UnusedPlaceholder {
}
