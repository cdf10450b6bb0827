/*
 * Shows a full-screen dialog for picking an alarm-box mode: three mode slots plus a display of the
 * current state. Both the box and its CFG_COMMGLOBAL_INFO state come from the fragment arguments.
 * When the state is enabled, the slot for the current scene is turned into a disarm choice and
 * tagged, so tapping it reports 0 instead of its mode number. Results go to an optional
 * OperationCallback, while the settings actions open BoxModeSettingActivity with the same two
 * objects plus a mode. The slots start at 0.6 scale, and BoxStateViewsTask, posted after
 * inflation, reaches the scale animation through the static accessor.
 */
package com.mm.android.direct.alarm.box;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxMode;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBox;

public class BoxModeChangeFragment extends DialogFragment implements View.OnClickListener
{
    View rootView;

    private ImageView img3;

    private AlarmBox alarmBox;

    private CFG_COMMGLOBAL_INFO stateInfo;

    private SharedPreferences preferences;

    /**
     * May stay null, in which case the slot taps only dismiss the dialog and their result is
     * dropped.
     */
    private OperationCallback callback;

    private void initViews(View view)
    {
        // getArguments must have been set with both keys before the view is created; otherwise
        // this throws, and a missing state makes the stateInfo.bEnable check below throw.
        alarmBox = (AlarmBox) getArguments().getSerializable("alarmBoxInfo");
        stateInfo = (CFG_COMMGLOBAL_INFO) getArguments().getSerializable("alarmBoxStateInfo");
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        View state1_layout = view.findViewById(R.id.box_state_1);
        View state2_layout = view.findViewById(R.id.box_state_2);
        View state3_layout = view.findViewById(R.id.box_state_3);

        // The starting scale must match the first keyframe of animateViews (0.6), so the slots do
        // not jump when the delayed animation begins.
        state1_layout.setScaleX(0.6f);
        state2_layout.setScaleX(0.6f);
        state3_layout.setScaleX(0.6f);
        state1_layout.setScaleY(0.6f);
        state2_layout.setScaleY(0.6f);
        state3_layout.setScaleY(0.6f);

        state3_layout.setOnClickListener(this);
        state1_layout.setOnClickListener(this);
        state2_layout.setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);
        view.findViewById(R.id.cancle).setOnClickListener(this);
        img3 = (ImageView) view.findViewById(R.id.img_3);
        // Slot 3 gets its default image here; in scene 8 it is overwritten with the disarm image
        // below.
        img3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.alarmbox_body_add_n));

        ImageView currentStateImage = (ImageView) view.findViewById(R.id.current_state_img);
        TextView currentStateText = (TextView) view.findViewById(R.id.current_state_text);
        // Example: with bEnable true and emCurrentScene 1, the current-state area gets the out
        // image, and slot 2 gets the disarm image, the disarm text and tag 1. Tapping slot 2 then
        // reports 0, while tapping slot 1 still reports 1. Scene 2 and any unlisted value mark
        // slot 1, and scene 8 marks slot 3.
        if (stateInfo.bEnable)
        {
            // The slot of the active mode is turned into a disarm option and tagged
            TextView stateText;
            ImageView stateImage;
            switch (stateInfo.emCurrentScene)
            {
                case 2:
                    currentStateImage.setImageResource(R.drawable.alarmbox_model_body_home_n);
                    currentStateText.setText(R.string.alarmbox_state_indoor);

                    stateImage = (ImageView) view.findViewById(R.id.img_1);
                    stateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
                    stateText = (TextView) view.findViewById(R.id.text_1);
                    stateText.setText(R.string.alarmbox_state_disarm);
                    view.findViewById(R.id.box_state_1).setTag(1);
                    break;

                case 1:
                    currentStateImage.setImageResource(R.drawable.alarmbox_model_body_out_n);
                    currentStateText.setText(R.string.alarmbox_state_outdoor);

                    stateImage = (ImageView) view.findViewById(R.id.img_2);
                    stateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
                    stateText = (TextView) view.findViewById(R.id.text_2);
                    stateText.setText(R.string.alarmbox_state_disarm);
                    view.findViewById(R.id.box_state_2).setTag(1);
                    break;

                case 8:
                    currentStateImage.setImageResource(R.drawable.alarmbox_body_add_n);
                    currentStateText.setText(R.string.alarmbox_state_mystyle);

                    stateImage = (ImageView) view.findViewById(R.id.img_3);
                    stateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
                    stateText = (TextView) view.findViewById(R.id.text_3);
                    stateText.setText(R.string.alarmbox_state_disarm);
                    view.findViewById(R.id.box_state_3).setTag(1);
                    break;

                // Any scene value other than 1, 2 or 8 is shown exactly like scene 2.
                default:
                    currentStateImage.setImageResource(R.drawable.alarmbox_model_body_home_n);
                    currentStateText.setText(R.string.alarmbox_state_indoor);

                    stateImage = (ImageView) view.findViewById(R.id.img_1);
                    stateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
                    stateText = (TextView) view.findViewById(R.id.text_1);
                    stateText.setText(R.string.alarmbox_state_disarm);
                    view.findViewById(R.id.box_state_1).setTag(1);
                    break;
            }
        }
        else
        {
            // When disabled, no slot is tagged, so every slot tap reports its own mode number.
            currentStateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
            currentStateText.setText(R.string.alarmbox_state_disarm);

        }
    }

    private void startBoxModeSettingActivity(AlarmBoxMode mode)
    {
        Intent intent = new Intent(getActivity(), BoxModeSettingActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("alarmBoxStateInfo", stateInfo);
        intent.putExtra("alarmBoxInfo", alarmBox);
        startActivity(intent);
    }

    /**
     * Each view gets its own animator over 800 ms, scaling 0.6 to 1.0, back to 0.8, and settling
     * at 0.9 on both axes. The two value holders are shared by all the animators.
     */
    private void animateViews(View... views)
    {

        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.0f, 0.8f, 0.9f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.0f, 0.8f, 0.9f);
        for (View view : views)
        {

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderX, propertyValuesHolderY)
                .setDuration(800);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }

    }

    /**
     * A static entry point that forwards to the private animateViews, letting other classes such
     * as BoxStateViewsTask start the animation with this fragment as the first argument.
     */
    static void access$4000(BoxModeChangeFragment fragment, View... views)
    {
        fragment.animateViews(views);
    }

    public void setOperationCallback(OperationCallback callback)
    {
        this.callback = callback;
    }




    @Override
    public void onClick(View v)
    {
        // Every branch except default calls dismiss before acting, so the callback or the new
        // activity runs after the dialog has been asked to close.
        switch (v.getId())
        {
            case R.id.box_state_1:
                dismiss();
                // The tag is set only on the slot marked as the current mode in initViews. An
                // untagged slot reports its mode, here 1, and a tagged one reports 0.
                if (v.getTag() == null)
                {
                    if(callback != null)
                    {
                        callback.onResult(1);
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onResult(0);
                    }
                }
                break;

            case R.id.box_state_2:
                dismiss();
                if (v.getTag() == null)
                {
                    if (callback != null)
                    {
                        callback.onResult(2);
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onResult(0);
                    }
                }
                break;

            case R.id.box_state_3:
                dismiss();
                // Slot 3 reports a result only when AlarmBoxUtil finds the CUSTOM mode for this
                // box in the default preferences. Otherwise the tap opens the settings screen for
                // CUSTOM and no callback is made, even if the slot is tagged.
                if (AlarmBoxUtil.hasMode(preferences, alarmBox, AlarmBoxMode.CUSTOM))
                {
                    if (v.getTag() == null)
                    {
                        if (callback != null)
                        {
                            callback.onResult(3);
                        }
                    }
                    else
                    {
                        if (callback != null)
                        {
                            callback.onResult(0);
                        }
                    }
                }
                else
                {
                    startBoxModeSettingActivity(AlarmBoxMode.CUSTOM);
                }
                break;

            // The setting button opens the settings screen preset to HOME mode, whatever the
            // current scene is.
            case R.id.setting:
                dismiss();
                startBoxModeSettingActivity(AlarmBoxMode.HOME);
                break;

            case R.id.cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created in the fragment lifecycle, for
        // the no-title full-screen theme to apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The transparent background lets the inflated layout define the dialog's whole
        // appearance.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.alarm_choose_mode, null);
        initViews(rootView);
        // The 100 ms delay posts the task onto the view's queue after it is returned, so it runs
        // once the view is attached rather than during onCreateView.
        rootView.postDelayed(new BoxStateViewsTask(this), 100);
        return rootView;
    }
}
