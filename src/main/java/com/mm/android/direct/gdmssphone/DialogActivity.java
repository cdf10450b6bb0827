package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmChannelDao;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.DatabaseHelper;

/**
 * Input dialog: type 1 password check, 2 alarm-out channel name, 3 e-map name,
 * 4 preset point, 5 add a favourite group, 6 rename a favourite group.
 */
public class DialogActivity extends Activity {

	InputMethodManager inputMethodManager;
	Handler handler = new Handler();
	EditText editText;
	EditText inputEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		editText = (EditText) findViewById(R.id.dialog_edit);
		inputEdit = editText;
		TextView title = (TextView) findViewById(R.id.dialog_title);
		View confirm = findViewById(R.id.dialog_confirm);
		View cancel = findViewById(R.id.dialog_cancel);
		int type = getIntent().getIntExtra("type", 1);
		switch (type) {
		case 1:
			title.setText(R.string.local_cfg_pwd_protect);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirm.setOnClickListener(new PasswordConfirmListener(this, editText, getIntent().getStringExtra("password")));
			cancel.setOnClickListener(new CancelClickListener(this));
			break;
		case 2:
			title.setText(R.string.remote_alarm_out);
			editText.addTextChangedListener(new UnicodeTextWatcher(this));
			confirm.setOnClickListener(new ValidatedClickListener(this, getIntent().getIntExtra("deviceId", 0), getIntent().getIntExtra("channel_id", 0)));
			cancel.setOnClickListener(new CloseDialogClickListener(this));
			break;
		case 3:
			String name = getIntent().getStringExtra("name");
			title.setText(R.string.emap_name);
			editText.setText(name);
			inputEdit.addTextChangedListener(new UnicodeFilterWatcher(this));
			confirm.setOnClickListener(new NameConfirmListener(this, name));
			cancel.setOnClickListener(new DelayedCancelListener(this));
			break;
		case 4:
			title.setText(R.string.preview_preset_point_range);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirm.setOnClickListener(new PresetPointConfirmListener(this));
			cancel.setOnClickListener(new DialogCancelClickListener(this));
			break;
		default:
			String groupName = getIntent().getStringExtra("groupName");
			int groupId = 0;
			if (groupName != null) {
				editText.setText(groupName);
				ChannelGroup group = ChannelGroupDao.getInstance().findByName(groupName);
				if (group != null) {
					groupId = group.getId();
				}
			}
			title.setText(type == 5 ? R.string.fav_add_group : R.string.fav_rename_group);
			editText.addTextChangedListener(new UnicodeTextWatcher(this));
			confirm.setOnClickListener(new GroupNameConfirmListener(this, groupName, type, groupId));
			cancel.setOnClickListener(new CancelDialogClickListener(this));
			break;
		}
	}

	static String filterIllegalUnicode(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (!Character.isSurrogate(c) && !Character.isISOControl(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static boolean checkGroupName(DialogActivity activity, String oldName, String name) {
		if (name.length() == 0) {
			activity.editText.setError(activity.getString(R.string.common_name_null));
			return false;
		}
		if (!name.equals(oldName) && !ChannelGroupDao.getInstance().isNameAvailable(name)) {
			activity.editText.setError(activity.getString(R.string.common_name_exist));
			return false;
		}
		return true;
	}

	static void renameGroup(DialogActivity activity, String name, int groupId) {
		ChannelGroup group = ChannelGroupDao.getInstance().findById(groupId);
		if (group != null) {
			group.setName(name);
			ChannelGroupDao.getInstance().update(group);
		}
	}

	void addGroup(String oldName, String name) {
		ChannelGroup group = new ChannelGroup();
		group.setName(name);
		ChannelGroupDao.getInstance().insert(group);
	}

	boolean isNameUnique(String name) {
		synchronized (DatabaseHelper.getInstance()) {
			Cursor cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT id FROM emap WHERE name = ?", new String[] { name });
			boolean unique = cursor.getCount() <= 0;
			cursor.close();
			return unique;
		}
	}

	static boolean saveAlarmOutName(DialogActivity activity, int deviceId, int channel) {
		String name = activity.editText.getText().toString().trim();
		if (name.length() == 0) {
			activity.editText.setError(activity.getString(R.string.common_name_null));
			return false;
		}
		if (!AlarmChannelDao.getInstance().isChannelNameAvailable(deviceId, name)) {
			activity.editText.setError(activity.getString(R.string.common_name_exist));
			return false;
		}
		AlarmChannelDao.getInstance().updateChannelName(name, deviceId, channel);
		return true;
	}
}
