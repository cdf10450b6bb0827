/*
 * Enumerates two modes, View and Edit; the enum carries no behaviour of its own.
 */
package com.mm.android.direct.cctv.emap;

enum EMapMode {
	View, Edit
}
