/*
 * Hosts the smart-config wizard: a three-step progress header above a fragment container,
 * R.id.fragment_comment, which starts with Step1Fragment. The launching intent's extras become
 * Step1Fragment's arguments. showStep and setBackEnabled are public so fragments can update the
 * header and the back button, and Step1Fragment calls showStep(1). Leaving with back, from the
 * title image or the key, finishes with RESULT_OK plus "deviceId" when selectedDeviceId is set,
 * otherwise with RESULT_CANCELED. onKeyDown first offers key events to the current fragment when
 * it implements KeyDownListener.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;

public class SmartConfigActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * -1 means no device is selected; any other value is returned to the caller as "deviceId" when
     * the user leaves with back.
     */
    private int selectedDeviceId = -1;

    /*********************************Title组件*************************************/

    private ImageView backImage;

    /**************************************************************************/

    //进度
    private LinearLayout stepOneLayout, stepTwoLayout, stepThreeLayout;
    private TextView stepOneText, stepTwoText, stepThreeText;

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout.
     */
    private void initViews() {
        initTitleBar();
        stepOneLayout = (LinearLayout) findViewById(R.id.step1_img);
        stepTwoLayout = (LinearLayout) findViewById(R.id.step2_img);
        stepThreeLayout = (LinearLayout) findViewById(R.id.step3_img);

        stepOneText = (TextView) findViewById(R.id.step1_tx);
        stepTwoText = (TextView) findViewById(R.id.step2_tx);
        stepThreeText = (TextView) findViewById(R.id.step3_tx);
    }

    private void initTitleBar() {
        backImage = (ImageView) findViewById(R.id.title_left_image);
        backImage.setBackgroundResource(R.drawable.door_palyback_title_cancel);
        backImage.setOnClickListener(this);

        TextView titleCenterText = (TextView) findViewById(R.id.title_center);
        titleCenterText.setText(getString(R.string.smartconfig_title));
    }

    /**
     * The current step is highlighted, earlier steps get their done artwork, and later steps stay
     * in the normal state with white text; values outside 1 to 3 change nothing. Example:
     * showStep(2) marks step one done, highlights step two and leaves step three white.
     */
    public void showStep(int step) {
        switch (step) {
            case 1: {
                stepOneLayout.setBackgroundResource(R.drawable.samrtconfig_body_firststep_h);
                stepTwoLayout.setBackgroundResource(R.drawable.samrtconfig_body_twostep_n);
                stepThreeLayout.setBackgroundResource(R.drawable.samrtconfig_body_threestep_n);
                stepOneText.setTextColor(getResources().getColor(R.color.common_list_text30_blue));
                stepTwoText.setTextColor(getResources().getColor(R.color.common_list_text30_white));
                stepThreeText.setTextColor(getResources().getColor(R.color.common_list_text30_white));
                break;
            }
            case 2: {
                stepOneLayout.setBackgroundResource(R.drawable.samrtconfig_body_firststep_ok_h);
                stepTwoLayout.setBackgroundResource(R.drawable.samrtconfig_body_twostep_h);
                stepThreeLayout.setBackgroundResource(R.drawable.samrtconfig_body_threestep_n);
                stepOneText.setTextColor(getResources().getColor(R.color.common_list_text30_blue));
                stepTwoText.setTextColor(getResources().getColor(R.color.common_list_text30_blue));
                stepThreeText.setTextColor(getResources().getColor(R.color.common_list_text30_white));
                break;
            }
            case 3: {
                stepOneLayout.setBackgroundResource(R.drawable.samrtconfig_body_firststep_ok_h);
                stepTwoLayout.setBackgroundResource(R.drawable.samrtconfig_body_twostep_ok_h);
                stepThreeLayout.setBackgroundResource(R.drawable.samrtconfig_body_threestep_h);
                stepOneText.setTextColor(getResources().getColor(R.color.common_list_text30_blue));
                stepTwoText.setTextColor(getResources().getColor(R.color.common_list_text30_blue));
                stepThreeText.setTextColor(getResources().getColor(R.color.common_list_text30_blue));
                break;
            }
        }
    }

    /**
     * Before initTitleBar has run, backImage is null and the call does nothing.
     */
    public void setBackEnabled(boolean enabled) {
        if (backImage != null) {
            CommonUtils2.setViewEnabledAnimated(backImage, enabled);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 is passed up with the same data intent; other codes, including RESULT_OK, leave
        // the wizard open.
        if (resultCode == 101) {
            setResult(101, data);
            finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_image:
                // Gives the same result as the back key in onKeyDown, so both exits report the
                // selection the same way.
                if (selectedDeviceId != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("deviceId", selectedDeviceId);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
                // Called right after finish so these animations replace the default exit
                // transition.
                overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartconfig_steps);

        initViews();
        Fragment fragment = new Step1Fragment();
        // Step1Fragment later adds its own keys to this arguments bundle and hands it on to
        // Step2Fragment.
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);

        // No back-stack entry is added here, so the first step is the container's root and popping
        // the back stack cannot remove it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_comment, fragment).commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_comment);
        // A KeyDownListener fragment that returns false consumes the key: true is returned and the
        // activity neither sets a result nor finishes. If the fragment returns true, the normal
        // handling below runs.
        if (curFragment != null && curFragment instanceof KeyDownListener && !((KeyDownListener) curFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (selectedDeviceId != -1) {
                Intent intent = new Intent();
                intent.putExtra("deviceId", selectedDeviceId);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
            overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
        }
        // super still receives the event, including a back press that has already finished the
        // activity.
        return super.onKeyDown(keyCode, event);
    }

}
