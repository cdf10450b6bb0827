/*
 * Lets the user view and change local settings kept in the "dss_config" shared preferences: PTZ
 * step, snapshot mode, push time, pre-playback time and hard decoding. onCreate loads the stored
 * values and display arrays, then onCreateView builds the rows from them, so the arrays must exist
 * before initViews indexes them. Tapping a row sends its title, items and current index to
 * CommonSpinnerActivity under one request code. onActivityResult tells the rows apart by the
 * returned "eventId" extra, saves the chosen index and refreshes the row text, while the hard
 * decoding checkbox is toggled and saved directly in onClick.
 */
package com.mm.android.direct.cctv.localsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class LocalSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One request code is used for every spinner launch; the four settings are told apart by the
     * eventId values below, not by this code.
     */
    private static final int SPINNER_REQUEST_CODE = 118;
    private static final int ID_PTZ = 132;
    private static final int ID_CAPTURE_MODE = 134;
    private static final int ID_PUSH_TIME = 136;
    private static final int ID_PREPLAYBACK_TIME = 138;
    private LinearLayout ptzLayout;
    private TextView ptzValue;
    /**
     * The PTZ step is stored 1-based (1 to 8), unlike the other three settings, which are indexes
     * into their string arrays.
     */
    private int ptzStep = 5;
    private LinearLayout captureModeLayout;
    private TextView captureModeValue;
    private String[] captureModeItems;
    private int captureModeIndex = 0;
    private LinearLayout pushTimeLayout;
    private TextView pushTimeValue;
    private String[] pushTimeItems;
    private int pushTimeIndex = 1;
    private LinearLayout preplaybackTimeLayout;
    private TextView preplaybackTimeValue;
    private String[] preplaybackTimeItems;
    private int preplaybackTimeIndex = 2;
    private boolean hardDecoding = false;
    /**
     * Captured in onCreate and used for preferences and the edition check; it is null before
     * onCreate runs.
     */
    private Activity activity;

    /**
     * 加载配置参数
     */
    private void loadSettings() {
        // These keys must match the ones written in onActivityResult and onClick; a missing key
        // falls back to the given default, e.g. prePlaybackTime falls back to index 5, replacing
        // the field's initial 2.
        SharedPreferences prefs = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
        ptzStep = prefs.getInt("ptz", 5);
        captureModeIndex = prefs.getInt("captureMode", 0);
        pushTimeIndex = prefs.getInt("pushTime", 1);
        preplaybackTimeIndex = prefs.getInt("prePlaybackTime", 5);
        hardDecoding = prefs.getBoolean("harddecoding", false);
        // Each array gives the display text for a stored index; initViews and onActivityResult
        // index them directly with the stored values.
        captureModeItems = getResources().getStringArray(R.array.local_cfg_capture_mode);
        pushTimeItems = getResources().getStringArray(R.array.local_cfg_push_time);
        preplaybackTimeItems = getResources().getStringArray(R.array.local_cfg_preplayback_time);
    }

    /**
     * 选择弹窗
     */
	private void openSpinner(int viewId) {
        // For an id not handled by the switch, the title and both lists stay empty and eventId is
        // 0, which onActivityResult matches to no case.
        String title = "";
        ArrayList<String> titles = new ArrayList();
        ArrayList<Integer> selectedIds = new ArrayList();
        int requestCode = 0;
        switch (viewId) {
            case R.id.setting_ptz:
                title = getString(R.string.local_cfg_ptz_step);
                // Offers the steps "1" to "8"; the stored step is shifted down by one to give the
                // 0-based list index, e.g. step 5 preselects index 4.
                for (int i = 0; i < 8; i++) {
                    titles.add(String.valueOf(i + 1));
                }
                selectedIds.add(Integer.valueOf(ptzStep - 1));
                requestCode = ID_PTZ;
                break;
            case R.id.setting_capture_mode:
                title = getString(R.string.local_cfg_snapshot_mode);
                selectedIds.add(Integer.valueOf(captureModeIndex));
                titles.addAll(Arrays.asList(captureModeItems));
                requestCode = ID_CAPTURE_MODE;
                break;
            case R.id.setting_push_time:
                title = getString(R.string.local_cfg_push_time);
                selectedIds.add(Integer.valueOf(pushTimeIndex));
                titles.addAll(Arrays.asList(pushTimeItems));
                requestCode = ID_PUSH_TIME;
                break;
            case R.id.setting_preplayback_time:
                title = getString(R.string.local_cfg_preplayback_time);
                selectedIds.add(Integer.valueOf(preplaybackTimeIndex));
                titles.addAll(Arrays.asList(preplaybackTimeItems));
                requestCode = ID_PREPLAYBACK_TIME;
                break;
        }
        // The eventId extra is the value onActivityResult reads back from the result to learn
        // which setting was edited.
        Intent data = new Intent();
        data.putExtra("title", title);
        data.putStringArrayListExtra("item_titles", titles);
        data.putIntegerArrayListExtra("item_selected_ids", selectedIds);
        data.putExtra("eventId", requestCode);
        data.setClass(getActivity(), CommonSpinnerActivity.class);
        startActivityForResult(data, SPINNER_REQUEST_CODE);
    }

    private void initViews(View root) {
        //title
        ImageView leftImage = ((ImageView)root.findViewById(R.id.title_left_image));
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new FragmentClickListener(this));
        TextView centerImage = (TextView)root.findViewById(R.id.title_center);
        centerImage.setText(R.string.fun_local_config);
        //content
        this.ptzLayout = ((LinearLayout)root.findViewById(R.id.setting_ptz));
        this.ptzValue = ((TextView)root.findViewById(R.id.setting_ptz_value));
        this.ptzValue.setText(String.valueOf(this.ptzStep));
        this.ptzLayout.setOnClickListener(this);

        this.captureModeLayout = ((LinearLayout)root.findViewById(R.id.setting_capture_mode));
        this.captureModeValue = ((TextView)root.findViewById(R.id.setting_capture_mode_value));
        // Shows the text for the stored index; this needs loadSettings to have run, so onCreate
        // must come before onCreateView.
        this.captureModeValue.setText(this.captureModeItems[this.captureModeIndex]);
        this.captureModeLayout.setOnClickListener(this);

        String edition = CommonUtils2.getEdition(this.activity.getApplicationContext());
        this.pushTimeLayout = ((LinearLayout)root.findViewById(R.id.setting_push_time));
        this.pushTimeValue = ((TextView)root.findViewById(R.id.setting_push_time_value));
        this.pushTimeValue.setText(this.pushTimeItems[this.pushTimeIndex]);
        this.pushTimeLayout.setOnClickListener(this);
        // The push time row is shown only when the edition is "plus"; otherwise it is hidden,
        // though its value and listener are still set.
        if (!edition.equals("plus")) {
            this.pushTimeLayout.setVisibility(View.GONE);
        }

        this.preplaybackTimeLayout = ((LinearLayout)root.findViewById(R.id.setting_preplayback_time));
        this.preplaybackTimeValue = ((TextView)root.findViewById(R.id.setting_preplayback_time_value));
        this.preplaybackTimeValue.setText(this.preplaybackTimeItems[this.preplaybackTimeIndex]);
        this.preplaybackTimeLayout.setOnClickListener(this);

        ImageView hardCB = (ImageView) root.findViewById(R.id.local_cfg_hard_decoding_checkbox);
        // The checkbox's selected state is the on/off value; onClick flips it and saves the new
        // value.
        hardCB.setSelected(hardDecoding);
        hardCB.setOnClickListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPINNER_REQUEST_CODE) {
            SharedPreferences prefs = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int eventId = data.getIntExtra("eventId", 0);
            // Only the first entry of item_selected_ids is used as the chosen index.
            int selectedId = data.getIntegerArrayListExtra("item_selected_ids").get(0);
            switch (eventId) {
                case ID_PTZ:
                    // Turns the 0-based index back into the 1-based step, e.g. index 2 becomes
                    // step 3, undoing the shift made in openSpinner.
                    this.ptzStep = selectedId + 1;
                    editor.putInt("ptz", this.ptzStep);
                    // commit writes synchronously before the row text changes; each branch saves
                    // only its own key.
                    editor.commit();
                    ptzValue.setText(String.valueOf(this.ptzStep));
                    break;
                case ID_CAPTURE_MODE:
                    this.captureModeIndex = selectedId;
                    editor.putInt("captureMode", this.captureModeIndex);
                    editor.commit();
                    captureModeValue.setText(this.captureModeItems[selectedId]);
                    break;
                case ID_PUSH_TIME:
                    this.pushTimeIndex = selectedId;
                    editor.putInt("pushTime", this.pushTimeIndex);
                    editor.commit();
                    pushTimeValue.setText(this.pushTimeItems[selectedId]);
                    break;
                case ID_PREPLAYBACK_TIME:
                    this.preplaybackTimeIndex = selectedId;
                    editor.putInt("prePlaybackTime", this.preplaybackTimeIndex);
                    editor.commit();
                    preplaybackTimeValue.setText(this.preplaybackTimeItems[selectedId]);
                    break;
            }
        }
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // The four setting rows open the spinner, the checkbox is handled inline, and any other id
        // does nothing.
        switch (viewId) {
            case R.id.setting_ptz:
            case R.id.setting_capture_mode:
            case R.id.setting_push_time:
            case R.id.setting_preplayback_time:
                openSpinner(viewId);
                break;
            case R.id.local_cfg_hard_decoding_checkbox:
                // Saves the negation of the previous selected state, so the stored flag matches
                // what the checkbox now shows.
                boolean checked = v.isSelected();
                v.setSelected(!checked);
                SharedPreferences prefs = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("harddecoding", !checked);
                editor.commit();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here because loadSettings needs it to read preferences before
        // any view exists.
        this.activity = getActivity();
        loadSettings();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews fills the freshly inflated layout from the values and arrays loaded in
        // onCreate.
        View view = inflater.inflate(R.layout.setting_layout, container, false);
        initViews(view);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
