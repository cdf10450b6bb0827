/*
 * Asks for a new password twice and saves it once both entries are filled in and match. The
 * confirm button runs confirmPassword, which checks the new field, then the confirm field, then
 * whether they are equal. It stops at the first failure, shows an error on that field and moves
 * focus there. On success the password is written to the private "dss_password" preferences and
 * the activity returns RESULT_OK. The title-bar back image and the back key return 0
 * (RESULT_CANCELED) without saving.
 */
package com.mm.android.direct.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class PasswordConfirmActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private Button confirmButton;
  private EditText confirmPasswordEdit;
  private EditText newPasswordEdit;
  
  private void initViews()
  {
    ImageView localImageView = (ImageView)findViewById(R.id.title_left_image);
    localImageView.setBackgroundResource(R.drawable.title_back_btn_s);
    localImageView.setOnClickListener(this);
    ((TextView)findViewById(R.id.title_center)).setText(R.string.local_cfg_pwd_protect);
    this.confirmButton = ((Button)findViewById(R.id.password_confirm));
    this.newPasswordEdit = ((EditText)findViewById(R.id.new_password_edit));
    this.confirmPasswordEdit = ((EditText)findViewById(R.id.password_confirm_edit));
    this.confirmButton.setOnClickListener(this);
  }
  
  private void confirmPassword()
  {
    // Emptiness is judged after trimming, so "   " counts as empty, but the equality check below
    // compares the untrimmed text, so "ab" and "ab " count as different.
    if (this.newPasswordEdit.getText().toString().trim().length() <= 0)
    {
      this.newPasswordEdit.setError(getString(R.string.RC_account_enter_password));
      this.newPasswordEdit.requestFocus();
    }
    else if (this.confirmPasswordEdit.getText().toString().trim().length() <= 0)
    {
      this.confirmPasswordEdit.setError(getString(R.string.RC_account_enter_password));
      this.confirmPasswordEdit.requestFocus();
    }
    else if (!this.newPasswordEdit.getText().toString().equals(this.confirmPasswordEdit.getText().toString()))
    {
      this.confirmPasswordEdit.requestFocus();
      this.confirmPasswordEdit.setError(getString(R.string.common_msg_pwd_modify_dif_pwd));
    }
    else
    {
      // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously before the result is set, so
      // the stored value is in place before the activity finishes.
      SharedPreferences.Editor localEditor = getSharedPreferences("dss_password", 0).edit();
      localEditor.putString("password", this.confirmPasswordEdit.getText().toString());
      localEditor.commit();
      setResult(RESULT_OK);
      finish();
      overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
  }
  
  private void cancelPasswordSetting()
  {
    setResult(0);
    finish();
    overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.password_confirm: 
      confirmPassword();
      break;
    case R.id.title_left_image: 
      cancelPasswordSetting();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.pwd_setting_step2);
    initViews();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // The back key (code 4) is consumed and handled the same way as the title-bar back image.
    if (paramInt == 4)
    {
      cancelPasswordSetting();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
