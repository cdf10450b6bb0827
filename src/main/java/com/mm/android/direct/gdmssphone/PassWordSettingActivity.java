/*
 * Builds the password-protection settings screen. It reads the stored password and on/off state
 * from the dss_password preferences, then sets the toggle and edit button to match. The form's
 * rows and fields are handed to listener objects that handle switching protection, showing the
 * edit rows and saving.
 */
package com.mm.android.direct.gdmssphone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class PassWordSettingActivity
  extends BaseActivity
{
  Button saveButton;
  String password;
  private int protectionState = 0;
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // 18 combines SOFT_INPUT_STATE_HIDDEN (2) and SOFT_INPUT_ADJUST_RESIZE (16): the keyboard
    // stays hidden on entry, and the layout resizes when it shows.
    getWindow().setSoftInputMode(18);
    setContentView(R.layout.setting_layout_password);
    ImageView backImage = (ImageView)findViewById(R.id.title_left_image);
    backImage.setBackgroundResource(R.drawable.title_btn_back);
    backImage.setOnClickListener(new FinishOnClickListener(this));
    ((TextView)findViewById(R.id.title_center)).setText(R.string.local_cfg_pwd_protect);
    SharedPreferences preferences = getSharedPreferences("dss_password", 0);
    // Null when no password has been stored yet.
    this.password = preferences.getString("password", null);
    // isOpen is 0 when protection is off; any other value counts as on.
    this.protectionState = preferences.getInt("isOpen", 0);
    TableLayout confirmTable = (TableLayout)findViewById(R.id.password_confirm_table);
    TableRow oldPasswordRow = (TableRow)findViewById(R.id.old_password_row);
    TableRow newPasswordRow = (TableRow)findViewById(R.id.new_password_row);
    EditText oldPasswordEdit = (EditText)findViewById(R.id.old_password_edit);
    EditText newPasswordEdit = (EditText)findViewById(R.id.new_password_edit);
    EditText confirmEdit = (EditText)findViewById(R.id.password_confirm_edit);
    confirmEdit.setOnFocusChangeListener(new ClearErrorOnFocusListener(this, confirmEdit));
    Button editButton = (Button)findViewById(R.id.edit_password);
    editButton.setOnClickListener(new ToggleVisibilityListener(this, oldPasswordRow, confirmTable));
    ImageView toggleImage = (ImageView)findViewById(R.id.toggleButton1);
    if (this.protectionState == 0)
    {
      toggleImage.setSelected(false);
    }
    else
    {
      toggleImage.setSelected(true);
      // 0 is View.VISIBLE; the edit button is only made visible here, when protection is already
      // on.
      editButton.setVisibility(0);
    }
    // The listener gets the toggle, confirm table, new-password row and edit button so it can
    // update them when protection is switched.
    toggleImage.setOnClickListener(new PasswordSwitchListener(this, toggleImage, confirmTable, newPasswordRow, editButton));
    this.saveButton = ((Button)findViewById(R.id.password_save));
    this.saveButton.setOnClickListener(new SavePasswordListener(this, newPasswordEdit, confirmEdit, oldPasswordEdit));
  }
}
