/*
 * Window policy that always answers true when asked whether to show the swap-window colour.
 */
package com.mm.android.direct.cctv.preview2;

import com.mm.uc.WindowPolicy;

public class ColorSwapWindowPolicy extends WindowPolicy {
    @Override
    public boolean isShowSwapWindowColor() {
        return true;
    }
}
