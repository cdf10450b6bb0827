/*
 * Shows a local settings screen with four rows (PTZ step, capture mode, push time and pre-playback
 * time) whose values are kept in the "dss_config" shared preferences. onCreate loads the stored
 * values and label arrays, then initViews fills each row's text and makes this activity the click
 * listener for the rows. A click builds the choice list and the current selection and launches
 * CommonSpinnerActivity, tagging the request with a per-row eventId. onActivityResult reads that
 * eventId and the chosen index back, saves the value and refreshes the row's text. loadSettings
 * must run before initViews, because the row texts index the arrays it loads.
 */
package com.mm.android.direct.cctv.localsetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class LocalSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All four pickers share this request code, and the eventId extra tells the rows apart.
     */
    private static final int SPINNER_REQUEST_CODE = 118;
    private LinearLayout ptzLayout;
    private TextView ptzValue;
    /**
     * Unlike the other three values, this is the step itself (1 to 8), not an index into a label
     * array.
     */
    private int ptzStep = 5;
    private LinearLayout captureModeLayout;
    private TextView captureModeValue;
    private String[] captureModeItems;
    /**
     * These initial indices are replaced by loadSettings before any view reads them.
     */
    private int captureModeIndex = 0;
    private LinearLayout pushTimeLayout;
    private TextView pushTimeValue;
    private String[] pushTimeItems;
    private int pushTimeIndex = 1;
    private LinearLayout preplaybackTimeLayout;
    private TextView preplaybackTimeValue;
    private String[] preplaybackTimeItems;
    private int preplaybackTimeIndex = 2;
    private ProgressDialog progressDialog;
    private Activity activity;

    /**
     * Does nothing when there is no dialog or it is hidden, and clearing the field stops a later
     * call from dismissing it again.
     */
    public void dismissProgress() {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    private void loadSettings() {
        // Mode 0 is Context.MODE_PRIVATE. onActivityResult writes to the same file and keys, and
        // these defaults apply only when a key has never been saved.
        SharedPreferences prefs = this.activity.getSharedPreferences("dss_config", 0);
        this.ptzStep = prefs.getInt("ptz", 5);
        this.captureModeIndex = prefs.getInt("captureMode", 0);
        this.pushTimeIndex = prefs.getInt("pushTime", 1);
        this.preplaybackTimeIndex = prefs.getInt("prePlaybackTime", 5);
        // The stored indices are used directly as positions in these arrays, so an index at or
        // past an array's length would throw in initViews.
        this.captureModeItems = getResources().getStringArray(R.array.local_cfg_capture_mode);
        this.pushTimeItems = getResources().getStringArray(R.array.local_cfg_push_time);
        this.preplaybackTimeItems = getResources().getStringArray(R.array.local_cfg_preplayback_time);
    }

    private void openSpinner(int viewId) {
        String title = "";
        ArrayList<String> titles = new ArrayList();
        ArrayList<Integer> selectedIds = new ArrayList();
        int requestCode = 0;
        switch (viewId) {
            case R.id.setting_ptz:
                title = getString(R.string.local_cfg_ptz_step);
                // Offers labels "1" to "8". The selected position is the step minus one, so a
                // stored step of 5 preselects position 4.
                for (int i = 0; i < 8; i++) {
                    titles.add(String.valueOf(i + 1));
                }
                selectedIds.add(Integer.valueOf(this.ptzStep - 1));
                requestCode = 132;
                break;
            case R.id.setting_capture_mode:
                title = getString(R.string.local_cfg_snapshot_mode);
                selectedIds.add(Integer.valueOf(this.captureModeIndex));
                titles.addAll(Arrays.asList(this.captureModeItems));
                requestCode = 134;
                break;
            case R.id.setting_push_time:
                title = getString(R.string.local_cfg_push_time);
                selectedIds.add(Integer.valueOf(this.pushTimeIndex));
                titles.addAll(Arrays.asList(this.pushTimeItems));
                requestCode = 136;
                break;
            // When no case matches, the request still starts, with an empty title, no items and
            // eventId 0, which onActivityResult ignores.
            case R.id.setting_preplayback_time:
                title = getString(R.string.local_cfg_preplayback_time);
                selectedIds.add(Integer.valueOf(this.preplaybackTimeIndex));
                titles.addAll(Arrays.asList(this.preplaybackTimeItems));
                requestCode = 138;
        }
        Intent data = new Intent();
        data.putExtra("title", title);
        data.putStringArrayListExtra("item_titles", titles);
        data.putIntegerArrayListExtra("item_selected_ids", selectedIds);
        // Read back in onActivityResult to decide which setting the result belongs to. This relies
        // on the returned intent carrying the same eventId.
        data.putExtra("eventId", requestCode);
        data.setClass(this, CommonSpinnerActivity.class);
        startActivityForResult(data, SPINNER_REQUEST_CODE);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    private void initViews(View root) {
        ImageView leftImage = (ImageView) root.findViewById(R.id.title_left_image);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setBackgroundResource(R.drawable.title_back_btn_s);
        leftImage.setOnClickListener(new ActivityClickListener(this));
        TextView centerImage = (TextView) root.findViewById(R.id.title_center);
        centerImage.setText(R.string.fun_local_config);

        this.ptzLayout = (LinearLayout) root.findViewById(R.id.setting_ptz);
        this.ptzValue = ((TextView) root.findViewById(R.id.setting_ptz_value));
        this.ptzValue.setText(String.valueOf(this.ptzStep));
        this.ptzLayout.setOnClickListener(this);
        this.captureModeLayout = ((LinearLayout) root.findViewById(R.id.setting_capture_mode));
        this.captureModeValue = ((TextView) root.findViewById(R.id.setting_capture_mode_value));
        this.captureModeValue.setText(this.captureModeItems[this.captureModeIndex]);
        this.captureModeLayout.setOnClickListener(this);
        // Read here to decide below whether the push time row is shown.
        String edition = CommonUtils2.getEdition(this.activity.getApplicationContext());

        this.pushTimeLayout = (LinearLayout) root.findViewById(R.id.setting_push_time);
        this.pushTimeValue = ((TextView) root.findViewById(R.id.setting_push_time_value));
        this.pushTimeValue.setText(this.pushTimeItems[this.pushTimeIndex]);
        this.pushTimeLayout.setOnClickListener(this);
        // The push time row is filled and wired up whatever the edition, but it is hidden unless
        // the edition string is exactly "plus".
        if (!edition.equals("plus"))
            this.pushTimeLayout.setVisibility(View.GONE);
        this.preplaybackTimeLayout = ((LinearLayout) root.findViewById(R.id.setting_preplayback_time));
        this.preplaybackTimeValue = ((TextView) root.findViewById(R.id.setting_preplayback_time_value));
        this.preplaybackTimeValue.setText(this.preplaybackTimeItems[this.preplaybackTimeIndex]);
        this.preplaybackTimeLayout.setOnClickListener(this);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or foreign results are ignored, so nothing is saved and no label changes.
        if ((requestCode == SPINNER_REQUEST_CODE) && (resultCode == RESULT_OK)) {
            SharedPreferences prefs = this.activity.getSharedPreferences("dss_config", 0);
            SharedPreferences.Editor editor = prefs.edit();
            int eventId = data.getIntExtra("eventId", 0);
            // Only the first selected index is used. For the PTZ row, position 3 becomes step 4
            // below.
            int selectedId = data.getIntegerArrayListExtra("item_selected_ids").get(0);
            switch (eventId) {
                case 132:
                    this.ptzStep = (selectedId + 1);
                    editor.putInt("ptz", this.ptzStep);
                    // commit writes synchronously, so the preference is saved before the label is
                    // updated.
                    editor.commit();

                    this.ptzValue.setText(String.valueOf(this.ptzStep));
                    break;
                case 134:
                    this.captureModeIndex = selectedId;
                    editor.putInt("captureMode", this.captureModeIndex);
                    editor.commit();

                    // The label comes from the same array the picker showed, so the index lines up
                    // with what the user chose.
                    this.captureModeValue.setText(this.captureModeItems[selectedId]);
                    break;
                case 136:
                    this.pushTimeIndex = selectedId;
                    editor.putInt("pushTime", this.pushTimeIndex);
                    editor.commit();

                    this.pushTimeValue.setText(this.pushTimeItems[selectedId]);
                    break;
                case 138:
                    this.preplaybackTimeIndex = selectedId;
                    editor.putInt("prePlaybackTime", this.preplaybackTimeIndex);
                    editor.commit();

                    this.preplaybackTimeValue.setText(this.preplaybackTimeItems[selectedId]);
            }
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        // Only the four setting rows open a picker, and any other clicked view is ignored.
        switch (id) {
            case R.id.setting_ptz:
            case R.id.setting_capture_mode:
            case R.id.setting_push_time:
            case R.id.setting_preplayback_time:
                openSpinner(id);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadSettings, which reaches the preferences through this field.
        this.activity = this;
        setContentView(R.layout.setting_layout);
        loadSettings();
        // The views are looked up from this root rather than directly on the activity.
        View view = CommonUtils2.getContentView(this);
        initViews(view);
    }

    public void onDestroy() {
        // Clears any dialog still showing before the activity goes away.
        dismissProgress();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The back key always returns RESULT_OK with no data, plays
        // the reverse slide animation and consumes the event.
        if (keyCode == 4) {
            this.activity.setResult(RESULT_OK, null);
            this.activity.finish();
            overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
