/*
 * Shows one checkbox that toggles the "flurryEnable" flag. The starting state comes from
 * PreferenceStore.isFlurryEnabled. Each tap writes the inverted value to the private "dss_config"
 * preferences and updates the checkbox and the cached field. Back, by key or title button, closes
 * with the reverse slide animation.
 */
package com.mm.android.direct.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class UserExperienceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView checkBox;
    /**
     * Cached copy of the flag; onClick inverts this value, so it has to match what was last saved.
     */
    private boolean experienceEnabled = false;

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    private void setExperienceEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences("dss_config", MODE_PRIVATE).edit();
        editor.putBoolean("flurryEnable", enabled);
        // commit saves synchronously before the checkbox and the field are updated.
        editor.commit();
        checkBox.setSelected(enabled);

        experienceEnabled = enabled;
    }

    private void loadExperienceState() {
        // Must run before initCheckBox, which takes the checkbox's initial selection from this
        // field.
        experienceEnabled = PreferenceStore.isFlurryEnabled(this);
    }

    private void initTitleBar() {
        ImageView left = (ImageView) findViewById(R.id.title_left_image);
        left.setBackgroundResource(R.drawable.title_btn_back);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText(R.string.user_experience);
    }

    private void initCheckBox() {
        checkBox = (ImageView) findViewById(R.id.user_experience_checkbox);
        checkBox.setOnClickListener(this);
        // Selected means enabled; setExperienceEnabled keeps the checkbox in step on each toggle.
        checkBox.setSelected(experienceEnabled);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_experience_checkbox:
            // Toggles from the cached field: for example, false becomes true and is saved as
            // flurryEnable=true.
            setExperienceEnabled(!experienceEnabled);
            break;
        case R.id.title_left_image:
            closeActivity();
            break;
        default:
            break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_experience_layout);
        loadExperienceState();
        initTitleBar();
        initCheckBox();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
