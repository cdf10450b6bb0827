/*
 * Shows the parts of an alarm box for one mode and lets the hosting settings screen read them
 * back. The box and mode arrive as serialized fragment arguments. onCreateView builds the list,
 * reloads the box's active parts from the part store by box IP, then sets each part's mode state
 * from the host activity's shared map before giving the parts to the adapter. The host calls
 * getParts to collect the parts as the adapter holds them.
 */
package com.mm.android.direct.alarm.box;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.alarm.boxmanager.AlarmBoxMode;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;

import java.util.ArrayList;
import java.util.HashMap;

public class BoxModeFragment extends BaseFragment
{

    AlarmPartAdapter partAdapter;

    ListView partList;

    TextView noInfoView;

    AlarmBox alarmBox;

    SharedPreferences preferences;

    private void initViews(View view)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        partList = (ListView) view.findViewById(R.id.child_device_list);
        partAdapter = new AlarmPartAdapter(getActivity());
        Bundle bundle = getArguments();
        alarmBox = (AlarmBox) bundle.getSerializable("alarmBoxInfo");
        AlarmBoxMode alarmBoxMode = (AlarmBoxMode) bundle.getSerializable("mode");
        partAdapter.setParts(alarmBox.getParts(), alarmBoxMode);
        partList.setAdapter(partAdapter);
        noInfoView = (TextView) view.findViewById(R.id.child_no_info);
        // The adapter was already filled with the parts carried in the arguments. Those are now
        // replaced by the stored active list, and initMode fills the adapter again, so the list
        // finally shown is the reloaded one with states applied.
        ArrayList<AlarmBoxPart> parts = (ArrayList<AlarmBoxPart>) AlarmPartDao.getInstance().listActivePartsByBox(
            alarmBox.getIp());
        alarmBox.setParts(parts);
        initMode(bundle);
    }

    private void initMode(Bundle bundle)
    {
        // updateParts runs before the label is chosen, so the adapter holds the mode-adjusted
        // parts whatever label is set.
        AlarmBoxMode mode = (AlarmBoxMode) bundle.getSerializable("mode");
        updateParts(alarmBox.getParts(), mode);
        switch (mode)
        {
            case HOME:
                noInfoView.setText("home");
                break;
            case OUTSIDE:
                noInfoView.setText("outside");
                break;
            case CUSTOM:
                noInfoView.setText("custom");
                break;
            default:
                break;
        }

    }

    @Override
    public void handleMessage(Message msg)
    {
    }

    public ArrayList<AlarmBoxPart> getParts()
    {
        // After initViews this is alarmBox's reloaded part list, as passed to setParts in
        // updateParts.
        return partAdapter.getParts();
    }

    public void updateParts(ArrayList<AlarmBoxPart> parts, AlarmBoxMode mode)
    {
        // States are overwritten only when the host is BoxModeSettingActivity. Each of alarmBox's
        // parts takes the value stored under its name in the activity's map, so every part name
        // must be a key there. The parts argument is not read. Example: with map {door=3}, the
        // part named door gets mode state 3.
        FragmentActivity activity = getActivity();
        if (activity instanceof BoxModeSettingActivity)
        {
            HashMap<String, Integer> modeMap = ((BoxModeSettingActivity)activity).getModeMap(mode);
            if (alarmBox.getParts() != null)
            {
                for (AlarmBoxPart part : alarmBox.getParts())
                {
                    part.setModeState(modeMap.get(part.getName()).intValue());
                }
            }

        }

        partAdapter.setParts(alarmBox.getParts(), mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the returned view to its
        // container.
        View view = inflater.inflate(R.layout.alarmbox_mode_content, null);
        initViews(view);
        return view;
    }

}
