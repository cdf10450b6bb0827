package com.mm.android.direct.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.android.direct.gdmssphone.PassWordSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** More -> password protection: set a password, lock on, the password dialog, lock off. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	@Test
	public void setPasswordEnableCheckAndDisable() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_password_config).performClick();
		Intent next = shadowOf(more).getNextStartedActivity();
		PasswordSettingActivity setting = Robolectric.buildActivity(PasswordSettingActivity.class, next).setup().get();
		setting.findViewById(R.id.pwd_enable_layout).findViewById(R.id.device_arrow).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(PasswordConfirmActivity.class.getName(), forResult.intent.getComponent().getClassName());

		// new password and confirmation: empty and different are refused
		PasswordConfirmActivity confirm = Robolectric.buildActivity(PasswordConfirmActivity.class, forResult.intent).setup().get();
		EditText newEdit = (EditText) confirm.findViewById(R.id.new_password_edit);
		EditText confirmEdit = (EditText) confirm.findViewById(R.id.password_confirm_edit);
		confirm.findViewById(R.id.password_confirm).performClick();
		assertNotNull(newEdit.getError());
		newEdit.setText("1234");
		confirmEdit.setText("4321");
		confirm.findViewById(R.id.password_confirm).performClick();
		assertNotNull(confirmEdit.getError());
		assertFalse(confirm.isFinishing());
		confirmEdit.setText("1234");
		confirm.findViewById(R.id.password_confirm).performClick();
		assertTrue(confirm.isFinishing());
		SharedPreferences prefs = setting.getSharedPreferences("dss_password", 0);
		assertEquals("1234", prefs.getString("password", null));

		shadowOf(setting).receiveResult(forResult.intent, Activity.RESULT_OK, null);
		assertEquals(1, prefs.getInt("isOpen", 0));

		// disabling asks for the password through the dialog (method 102)
		setting.findViewById(R.id.pwd_enable_layout).findViewById(R.id.device_arrow).performClick();
		forResult = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(DialogActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(102, forResult.intent.getIntExtra("method", 0));
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, forResult.intent).setup().get();
		EditText pwd = (EditText) dialog.findViewById(R.id.dialog_edit);
		pwd.setText("0000");
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertNotNull(pwd.getError());
		assertFalse(dialog.isFinishing());
		pwd.setText("1234");
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		shadowOf(setting).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		assertEquals(0, prefs.getInt("isOpen", 1));
		assertNull(setting.findViewById(R.id.pwd_modify_layout).getVisibility() == 0 ? "modify shown" : null);
	}

	@Test
	public void passwordEditedAfterTheLockIsSwitchedOffAndOnAgain() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dss_password", 0);
		prefs.edit().putString("password", "1234").putInt("isOpen", 1).commit();
		PassWordSettingActivity setting = Robolectric.buildActivity(PassWordSettingActivity.class).setup().get();
		setting.findViewById(R.id.toggleButton1).performClick();
		setting.findViewById(R.id.toggleButton1).performClick();
		setting.findViewById(R.id.edit_password).performClick();
		assertTrue(setting.findViewById(R.id.new_password_edit).isShown());
		((EditText) setting.findViewById(R.id.old_password_edit)).setText("1234");
		((EditText) setting.findViewById(R.id.new_password_edit)).setText("5678");
		((EditText) setting.findViewById(R.id.password_confirm_edit)).setText("5678");
		setting.findViewById(R.id.password_save).performClick();
		assertEquals("5678", prefs.getString("password", null));
	}
}
