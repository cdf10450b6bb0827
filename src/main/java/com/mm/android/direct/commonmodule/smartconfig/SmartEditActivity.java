/*
 * Shows the device serial for the smart-config flow, either filled in from the "result" extra that
 * SmartCaptureActivity sends or typed by the user. getSnText supplies the upper-cased entry.
 * onActivityResult passes result codes 101, RESULT_OK and RESULT_CANCELED back to the caller and
 * closes this screen.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class SmartEditActivity extends BaseActivity {

    private EditText snEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_sn_edit);

        // The keyboard stays hidden on entry, and the window resizes instead of being covered when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
               WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        TextView centerView =  (TextView) findViewById(R.id.title_center);
        ImageView leftimg =  (ImageView) findViewById(R.id.title_left_image);

        centerView.setText(getResources().getString(R.string.device_sn));
        leftimg.setBackgroundResource(R.drawable.title_manage_back_btn);

        leftimg.setOnClickListener(new FinishEditListener(this));

        TextView add =  (TextView) findViewById(R.id.enter_code_next);
        add.setOnClickListener(new NextStepClickListener(this));

        snEdit = (EditText) findViewById(R.id.enter_code);
        String result = getIntent().getExtras().getString("result");
        // Only a non-empty result of at most 30 characters is filled in, with the cursor at its
        // end and the field locked; anything else leaves an empty, editable field.
        if(result != null && result.length() > 0 && result.length() <= 30) {
            snEdit.setText(result);
            snEdit.setSelection(result.length());
            snEdit.setEnabled(false);
        }
    }

    final String getSnText(){
        // Upper-cases the entry, so "ab12c" becomes "AB12C"; package-private, so only classes in
        // this package can call it.
        return snEdit.getText().toString().toUpperCase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 101){
            Intent intent = new Intent();
            intent.putExtras(data);
            setResult(101, intent);
            finish();
        }else if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }else if(resultCode == Activity.RESULT_CANCELED){
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
