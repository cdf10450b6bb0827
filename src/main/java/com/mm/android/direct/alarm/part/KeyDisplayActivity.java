/*
 * Lists the smart lock keys of one type and lets the user open one to rename it. onCreate reads
 * the device, part serial, key type and lock register info from the launching intent, keeps only
 * the register entries whose type matches, and shows them by name. The intent also serves as
 * shared state: it is forwarded to the detail screen, replaced by the data that screen returns,
 * and handed back to the caller on exit, so renamed keys carry across screens.
 */
package com.mm.android.direct.alarm.part;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_GET_SMART_LOCK_REGISTER_INFO;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class KeyDisplayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private KeyDisplayAdapter keyAdapter;
    private List<ChannelListAdapter> keys;

    private ListView keyListView;

    private ImageView backButton;
    private ImageView rightButton;

    private DeviceInfo device;
    private String partSN;
    private int pwdType;
    private NET_OUT_GET_SMART_LOCK_REGISTER_INFO registerInfo;

    /**
     * registerInfo is dereferenced without a check, so the intent must carry outGetParam; a
     * missing pwdType falls back to -1.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceInfo) intent.getSerializableExtra("device");
            partSN = (String) intent.getSerializableExtra("partSN");
            pwdType = intent.getIntExtra("pwdType", -1);
            registerInfo =
                    (NET_OUT_GET_SMART_LOCK_REGISTER_INFO) intent.getSerializableExtra("outGetParam");
            keys = new ArrayList<ChannelListAdapter>();
            for (int i = 0; i < registerInfo.stuRegisterInfo.length; i++) {
                // Entries of other types are skipped, so with types 1, 2, 1 and pwdType 1 the list
                // holds the first and third entries.
                if (registerInfo.stuRegisterInfo[i].emType != pwdType) {
                    continue;
                }
                // Name and user id are decoded from byte arrays; the user id later serves as the
                // match key for renames.
                String lock_name = CommonUtil.bytesToString(registerInfo.stuRegisterInfo[i].szName);
                String lock_id = CommonUtil.bytesToString(registerInfo.stuRegisterInfo[i].szUserID);
                Log.i("nxw_lock_name", lock_name);
                Log.i("nxw_lock_id", lock_id);
                ChannelListAdapter key = new ChannelListAdapter(lock_name, lock_id);
                keys.add(key);
            }
        }
    }

    private void initViews() {
        initTitleBar();
        keyListView = (ListView) this.findViewById(R.id.alarm_key_display_list);
        keyAdapter = new KeyDisplayAdapter(this, this, R.layout.device_item, keys);
        keyListView.setAdapter(keyAdapter);
        keyListView.setOnItemClickListener(this);
        updateTitle();
        // Renames already held in the intent under changedPwdDetailList are applied before the
        // list is first used.
        ArrayList<ChannelListAdapter> changedPwdList = null;
        Intent intent = this.getIntent();
        if (intent != null) {
            changedPwdList = (ArrayList<ChannelListAdapter>) intent.getSerializableExtra("changedPwdDetailList");
            applyChangedPwds(changedPwdList);
        }
    }

    /**
     * Matches each change to the keys by user id and copies its name over; a null list leaves
     * everything untouched. Every change is checked against every key, so when the same id appears
     * twice in the changes, the later one wins.
     */
    private void applyChangedPwds(ArrayList<ChannelListAdapter> changedPwdList) {
        if (changedPwdList != null ) {
            for (int i = 0; i < changedPwdList.size(); i++) {
                for (int j = 0; j < keys.size(); j++) {
                    if (changedPwdList.get(i).getUserId().equals(keys.get(j).getUserId())) {
                        keys.get(j).setName(changedPwdList.get(i).getName());
                    }
                }
            }
            keyAdapter.setItems(keys);
            keyAdapter.notifyDataSetChanged();
        }
    }

    private void initTitleBar() {
        backButton = (ImageView) this.findViewById(R.id.title_left_image);
        backButton.setBackgroundResource(R.drawable.title_manage_back_btn);
        rightButton = (ImageView) this.findViewById(R.id.title_right_image);
        backButton.setOnClickListener(this);
        rightButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 1, 2 and 3 select the card, code and finger title strings; any other value leaves the title
     * empty.
     */
    private void updateTitle() {
        String title = "";
        switch (pwdType) {
        case 1:
            title = this.getString(R.string.part_detail_key_manager_card);
            break;
        case 2:
            title = this.getString(R.string.part_detail_key_manager_code);
            break;
        case 3:
            title = this.getString(R.string.part_detail_key_manager_finger);
            break;
        default:
            break;
        }
        ((TextView) this.findViewById(R.id.title_center)).setText(title);
    }

    /**
     * Only an OK result with data is applied, and that data then becomes this activity's intent,
     * so the next detail launch and the back button both carry it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ChannelListAdapter> changedPwdList = (ArrayList<ChannelListAdapter>) data.getSerializableExtra("changedPwdDetailList");
                applyChangedPwds(changedPwdList);
                this.setIntent(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.title_left_image:
            // Returns OK with the current intent, which passes any changedPwdDetailList it now
            // holds back to the caller.
            this.setResult(Activity.RESULT_OK, this.getIntent());
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alarm_key_display);
        // readIntent must run first because initViews builds the adapter over keys.
        readIntent();
        initViews();
    }

    /**
     * Reuses this activity's intent, retargeted at the detail screen, so device, partSN and
     * pwdType travel with the chosen key under pwdDetail; the request code is not checked on
     * return.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.getIntent().setClass(this, KeyDisplayDetailActivity.class);
        this.getIntent().putExtra("pwdDetail", keys.get(position));
        this.startActivityForResult(this.getIntent(), 88);
    }
}
