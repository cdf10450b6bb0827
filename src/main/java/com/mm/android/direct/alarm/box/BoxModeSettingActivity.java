/*
 * Lets the user pick home, outside or custom mode for an alarm box, set which parts each mode
 * arms, and write the result to the device's CommGlobal configuration. onCreate reads the box and
 * its scene config from the intent, then loads the active parts and their stored states into
 * modeMap, which maps part name to mode state and is shared with each BoxModeFragment. Every click
 * first copies the visible fragment's states into modeMap; a tab click then shows a new fragment.
 * Saving fetches the current config, rebuilds each scene's channel list in saveConfig and sends it
 * back; on success it stores the flags and finishes.
 */
package com.mm.android.direct.alarm.box;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.CFG_SCENE_INFO;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxMode;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;
import com.mm.device.config.ConfigRequester;
import com.mm.device.config.ConfigCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class BoxModeSettingActivity extends BaseFragmentActivity
    implements
        View.OnClickListener,
        ConfigCallback
{

    /**
     * Holds the fragment most recently created by switchMode, which is also the one put on screen.
     */
    BoxModeFragment modeFragment;

    ImageView backImage;

    ImageView rightImage;

    AlarmBoxMode mode;

    AlarmBox alarmBox;

    CFG_COMMGLOBAL_INFO commInfo;

    Button homeModeButton;

    Button outsideModeButton;

    Button customModeButton;

    /**
     * Built in loadParts and updated by refreshModeMap. Fragments read it through getModeMap, and
     * saveConfig reads it when building the scenes.
     */
    HashMap<String, Integer> modeMap;

    SharedPreferences preferences;

    /**
     * Set per mode in switchMode. Its values match the emName values that saveConfig maps to each
     * mode: home 2, outside 1, custom 8.
     */
    int sceneCode;

    int modeIndex = 0;

    private void initViews()
    {
        initTitleBar();
        homeModeButton = (Button) findViewById(R.id.home_mode_setting_view);
        outsideModeButton = (Button) findViewById(R.id.outside_mode_setting_view);
        customModeButton = (Button) findViewById(R.id.custom_mode_setting_view);

        homeModeButton.setOnClickListener(this);
        outsideModeButton.setOnClickListener(this);
        customModeButton.setOnClickListener(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void requestConfig(AlarmBox alarmBox)
    {
        // The config object is constructed with the shown fragment's part count. The reply arrives
        // in onResultWithData, which continues the save.
        int partSize = modeFragment.getParts().size();
        CFG_COMMGLOBAL_INFO commGlobalInfo = new CFG_COMMGLOBAL_INFO(partSize);
        ConfigRequester.getInstance().startGetNewConfig(alarmBox, -1, "CommGlobal",
            commGlobalInfo);
    }

    @Override
    public void onClick(View v)
    {
        // Runs before any branch, so the states edited in the current fragment are kept in modeMap
        // before a tab switch discards that fragment and before a save reads the map.
        refreshModeMap(mode);
        switch (v.getId())
        {
            case R.id.title_right_image:
                // The box takes the fragment's list. onResult later passes the box to
                // saveModeFlags.
                alarmBox.setParts(modeFragment.getParts());
                showProgress(R.string.common_msg_save_cfg, false);
                requestConfig(alarmBox);
                break;
            case R.id.home_mode_setting_view:
                switchMode(AlarmBoxMode.HOME);
                break;
            case R.id.outside_mode_setting_view:
                switchMode(AlarmBoxMode.OUTSIDE);
                break;
            case R.id.custom_mode_setting_view:
                switchMode(AlarmBoxMode.CUSTOM);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarmbox_mode_setting);
        // initViews must come before readIntentExtras because it sets preferences, which loadParts
        // uses. switchMode needs alarmBox from the extras for the fragment arguments.
        initViews();
        readIntentExtras();
        AlarmBoxMode mode = (AlarmBoxMode) getIntent().getSerializableExtra("mode");
        switchMode(mode);
        ConfigRequester.getInstance().setCallback(this);
    }

    private void initTitleBar()
    {
        backImage = (ImageView) findViewById(R.id.title_left_image);
        backImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        backImage.setOnClickListener(new BoxModeBackListener(this));

        rightImage = (ImageView) findViewById(R.id.title_right_image);
        rightImage.setBackgroundResource(R.drawable.title_save_btn);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
    }

    // Rebuilds the alarm input channel list of each of the three scenes from the parts' mode states
    private void saveConfig(AlarmBox alarmBox)
    {
        // Walks the three scene entries of the fetched config. An emName of 2, 1 or 8 selects
        // home, outside or custom, and any other value falls back to home.
        for (int i = 0; i < 3; i++)
        {
            CFG_SCENE_INFO sceneInfo = commInfo.stuScense[i];
            AlarmBoxMode modeType = AlarmBoxMode.HOME;
            if (sceneInfo.emName == 2)
            {
                modeType = AlarmBoxMode.HOME;
            }
            else if (sceneInfo.emName == 1)
            {
                modeType = AlarmBoxMode.OUTSIDE;
            }
            else if (sceneInfo.emName == 8)
            {
                modeType = AlarmBoxMode.CUSTOM;
            }
            int count = 0;
            // A part is listed for the scene when its state in modeMap is enabled for that mode,
            // and its part type fills the next slot. Example: with parts A, B and C, where only A
            // and C are enabled for outside, the channels are [typeA, typeC] and the count is 2.
            for (AlarmBoxPart part : modeFragment.getParts())
            {
                if (AlarmBoxUtil.isModeEnabled(modeType, modeMap.get(part.getName()).intValue()))
                {
                    sceneInfo.pnAlarmInChannels[count] = part.getPartType();
                    count++;
                }
            }
            sceneInfo.nAlarmInChannelsCount = count;
            commInfo.stuScense[i] = sceneInfo;
        }
        // The progress dialog stays up here. onResult dismisses it.
        ConfigRequester.getInstance().startSetNewConfig(alarmBox, -1, "CommGlobal",
            commInfo);
    }

    private void readIntentExtras()
    {

        alarmBox = (AlarmBox) getIntent().getSerializableExtra("alarmBoxInfo");
        commInfo = (CFG_COMMGLOBAL_INFO) getIntent().getSerializableExtra("alarmBoxStateInfo");
        loadParts();
    }

    private void switchMode(AlarmBoxMode mode)
    {
        this.mode = mode;
        // A new fragment is built on each switch with the mode and box as arguments, so it reloads
        // the parts and reads modeMap in its own onCreateView.
        modeFragment = new BoxModeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", mode);
        bundle.putSerializable("alarmBoxInfo", alarmBox);
        modeFragment.setArguments(bundle);
        replaceFragment(modeFragment, R.id.mode_container);
        // The chosen tab gets its highlighted background and the other two their normal ones.
        switch (mode)
        {
            case HOME:
                homeModeButton.setBackgroundResource(R.drawable.alarmbox_tab_home_h);
                outsideModeButton.setBackgroundResource(R.drawable.alarmbox_tab_out_n);
                customModeButton.setBackgroundResource(R.drawable.alarmbox_tab_custom_n);
                sceneCode = 2;
                modeIndex = 1;
                break;
            case OUTSIDE:
                homeModeButton.setBackgroundResource(R.drawable.alarmbox_tab_home_n);
                outsideModeButton.setBackgroundResource(R.drawable.alarmbox_tab_out_h);
                customModeButton.setBackgroundResource(R.drawable.alarmbox_tab_custom_n);
                sceneCode = 1;
                modeIndex = 0;
                break;
            case CUSTOM:
                homeModeButton.setBackgroundResource(R.drawable.alarmbox_tab_home_n);
                outsideModeButton.setBackgroundResource(R.drawable.alarmbox_tab_out_n);
                customModeButton.setBackgroundResource(R.drawable.alarmbox_tab_custom_h);
                sceneCode = 8;
                modeIndex = 2;
                break;
            default:
                break;
        }
    }

    private void loadParts()
    {
        ArrayList<AlarmBoxPart> parts = (ArrayList<AlarmBoxPart>) AlarmPartDao
            .getInstance().listActivePartsByBox(alarmBox.getIp());
        alarmBox.setParts(parts);
        modeMap = new HashMap<String, Integer>();
        // Runs before the loop, so modeMap records the mode states as they stand after this call.
        AlarmBoxUtil.syncPartStates(preferences, alarmBox);
        for (AlarmBoxPart alarmBoxPart : alarmBox.getParts())
        {
            modeMap.put(alarmBoxPart.getName(), alarmBoxPart.getModeState());
        }
    }

    @Override
    public void onResult(int source)
    {
        dismissProgress();
        // Source 0 means success: the mode flags are written to preferences and the screen closes.
        // Any other value keeps the screen open for another try.
        if (source == 0)
        {
            showToast(R.string.common_msg_save_cfg_success);
            AlarmBoxUtil.saveModeFlags(preferences, alarmBox);
            finish();
        }
        else
        {
            showToast(R.string.common_msg_save_cfg_failed);
        }
    }

    @Override
    public void onResultWithData(int source, int type, Object data)
    {
        if (source != 0)
        {
            dismissProgress();
            showToast(R.string.common_msg_save_cfg_failed);
        }
        else
        {
            // Only a CFG_COMMGLOBAL_INFO reply continues the save. The fetched config replaces the
            // copy from the intent, so saveConfig edits the device's current scenes.
            if (data instanceof CFG_COMMGLOBAL_INFO)
            {
                commInfo = (CFG_COMMGLOBAL_INFO)data;
                saveConfig(alarmBox);
            }
            else
            {
                dismissProgress();
                showToast(R.string.common_msg_save_cfg_failed);
            }
        }
    }

    public void replaceFragment(Fragment fragment, int containerID)
    {
        // Does nothing for a null fragment. commit schedules the replacement, so the new
        // fragment's views appear after this returns.
        if (fragment != null)
        {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerID, fragment);
            fragmentTransaction.commit();
        }
    }

    public void refreshModeMap(AlarmBoxMode mode)
    {
        // The mode parameter is not read. Each part of the shown fragment overwrites its entry, so
        // the map holds one value per name, and saveConfig tests that single value per mode with
        // isModeEnabled.
        for (AlarmBoxPart alarmBoxPart : modeFragment.getParts())
        {
            modeMap.put(alarmBoxPart.getName(), alarmBoxPart.getModeState());
        }
    }

    public HashMap<String, Integer> getModeMap(AlarmBoxMode mode)
    {
        // Returns the one shared map whatever the mode, so callers that change it change this
        // activity's state.
        return modeMap;
    }
}
