package com.mm.android.direct.gdmssphone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.door.DoorActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.android.direct.more.MoreActivity;

/** The module hub: CCTV, alarm box, door station and more. */
public class MainActivity extends BaseActivity {

	private void openModule(Intent intent) {
		// a push notification names the module by its source, the launcher by the module last used
		switch (intent.getIntExtra("source", 0)) {
			case 7:
				startModule(CCTVMainActivity.class, intent.getExtras());
				return;
			case 8:
			case 9:
				startModule(DoorActivity.class, intent.getExtras());
				return;
			case 10:
				startModule(AlarmActivity.class, intent.getExtras());
				return;
			default:
				break;
		}
		String position = intent.getStringExtra("Position");
		if ("CCTV".equals(position)) {
			openCctvModule();
		} else if ("ALARM".equals(position)) {
			openAlarmModule();
		} else if ("DOOR".equals(position)) {
			openDoorModule();
		}
	}

	private void startModule(Class<?> module, Bundle extras) {
		Intent intent = new Intent(this, module);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	void openCctvModule() {
		startModule(CCTVMainActivity.class, null);
	}

	void openAlarmModule() {
		startModule(AlarmActivity.class, null);
	}

	void openDoorModule() {
		startModule(DoorActivity.class, null);
	}

	void openMore() {
		startModule(MoreActivity.class, null);
	}

	void onDialogConfirm() {
		MyApplication.getInstance().finishAllActivities();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_modules);
		MyApplication.getInstance().setCurrentActivity(this);
		ModuleClickListener listener = new ModuleClickListener(this);
		findViewById(R.id.cctv_module_area).setOnClickListener(listener);
		findViewById(R.id.alarm_module_area).setOnClickListener(listener);
		findViewById(R.id.door_module_area).setOnClickListener(listener);
		findViewById(R.id.main_more).setOnClickListener(listener);
		openModule(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openModule(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_exit_app)
					.setPositiveButton(R.string.common_confirm, new ConfirmDialogListener(this))
					.setNegativeButton(R.string.common_cancel, new DismissDialogListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
