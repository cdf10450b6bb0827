package com.mm.android.direct.gdmssphone;

import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

/** The module hub (CCTV, alarm, door, more); its screen comes with the launcher issue. */
public class MainActivity extends BaseActivity {
}
