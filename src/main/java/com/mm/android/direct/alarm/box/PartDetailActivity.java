/*
 * Hosts one fragment at a time in a content container, starting with a PartEditFragment built from
 * the launching intent's extras. showFragment swaps in a fragment, records it as current and sets
 * the title bar's visibility. The left button, and the back key pressed from a live or door
 * preview, return to a new edit fragment. Back from any other fragment closes the activity with a
 * cancelled result and a slide-back animation.
 */
package com.mm.android.direct.alarm.box;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.door.DoorPreviewFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;

public class PartDetailActivity extends BaseFragmentActivity implements View.OnClickListener{

    public String title;
    public View titleBar;
    String linkDeviceName = "";
    private ImageView leftButton;
    /**
     * Bundle handed to each PartEditFragment. It starts as the intent extras and can be replaced
     * through setArguments.
     */
    private Bundle arguments;
    private Fragment currentFragment;//correspond to the newest fragment


    @Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.part_detail_layout);
		// Must run before showFragment, which changes the visibility of the titleBar found here.
		initViews();
		arguments = getIntent().getExtras();
		showFragment(new PartEditFragment(), -1);
	}

	public void initViews(){
    	//Title
    	titleBar = findViewById(R.id.part_detail_title);
		leftButton = (ImageView)findViewById(R.id.part_detail_left);
		leftButton.setOnClickListener(this);
    }
    
    public void setArguments(Bundle b){
    	arguments = b;
    }
    
    /**
     * Only a titleBarVisi of 1 shows the title bar. Any other value, including the -1 every call
     * here passes, hides it. Only a PartEditFragment receives the arguments.
     */
    public void showFragment(Fragment  fragment, int titleBarVisi){
    	currentFragment = fragment;
    	if(currentFragment != null && currentFragment instanceof PartEditFragment)
    		fragment.setArguments(arguments);
    	FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.part_detail_fragment_content, fragment);
        // Allows the commit even after the activity's state is saved, though the swap can then be
        // lost when that state is restored.
        ft.commitAllowingStateLoss();
        if(titleBarVisi == 1){
        	titleBar.setVisibility(View.VISIBLE);
        }else{
        	titleBar.setVisibility(View.GONE);
        }
    }

    private void exitWithAnimation(){
    	this.setResult(Activity.RESULT_CANCELED);
    	finish();
    	this.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id	.	part_detail_left:
			showFragment(new PartEditFragment(), -1);
			break;
		default:
			break;
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(currentFragment!=null && currentFragment instanceof LivePreviewFragment){
				showFragment(new PartEditFragment(), -1);
			}else if(currentFragment!=null && currentFragment instanceof DoorPreviewFragment){
				showFragment(new PartEditFragment(), -1);
			}else{
				exitWithAnimation();
				ret = false;
			}
		}else{
			ret = super.onKeyDown(keyCode, event);
		 }
		return ret;
	}
}
