/*
 * A three-bar password strength meter, built from the pwd_strength_bar layout and recolored by
 * setStrength. The constructors chain to the three-argument one, which inflates the layout into
 * this LinearLayout and keeps the three bars. setStrength then paints each bar's background either
 * its own color or gray.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

/**
 * 密码强度控件
 */
public class PwdStrengthBar extends LinearLayout {

    /**
     * These are filled in by initView, and setStrength expects all three to have been found in the
     * layout.
     */
    private TextView redBar;
    private TextView yellowBar;
    private TextView blueBar;

    public PwdStrengthBar(Context context) {
        this(context, null);
    }

    public PwdStrengthBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdStrengthBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as the parent makes the layout's views children of the bar
        // itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pwd_strength_bar, this);

        redBar = (TextView) rootView.findViewById(R.id.pwd_strength_bar_red);
        yellowBar = (TextView) rootView.findViewById(R.id.pwd_strength_bar_yellow);
        blueBar = (TextView) rootView.findViewById(R.id.pwd_strength_bar_blue);
    }

    /**
     * Colors the bars by score: 70 and above lights all three,
     * 50 and above red and yellow, below 50 only red.
     */
    public void setStrength(int score) {
        // Thresholds are inclusive, so 70 lights all three bars while 69 leaves blue gray. Every
        // branch sets all three bars, so a lower score after a higher one grays out the bars it no
        // longer earns.
        if (score >= 70) {
            redBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_red));
            yellowBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_yellow));
            blueBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_blue));
        } else if (score >= 50) {
            redBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_red));
            yellowBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_yellow));
            blueBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_gray));
        } else {
            redBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_red));
            yellowBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_gray));
            blueBar.setBackgroundColor(getResources().getColor(R.color.dev_pwd_strength_gray));
        }
    }
}
