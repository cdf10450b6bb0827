/*
 * Builds the toolbar strip shown on a cell window: a stretching title text, a video-mode label, a
 * bit-rate label and three image buttons, all styled through the window's IResource. The title and
 * the button images depend on the window's slot. The slot is found by mapping the parent's
 * position through the page handle to a window index, which is then used to ask the page handle
 * for the toolbar text. A button can be put in focus state directly, or made to blink through a
 * per-button Timer whose BtnTimerTask posts to the bar's handler, which toggles the button on the
 * handler's thread. reInit swaps the resource object and then reloads images and text, so later
 * styling calls use the new resource.
 */
package com.mm.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.Common.CommonUtils;
import com.mm.UIControl.UCImageView;
import com.mm.uc.IWindowComponent.FlashMode;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public class CellWindowBar extends LinearLayout{

	/**
	 * Fixed view IDs; the three button IDs are consecutive, so addButton derives each one as
	 * button1ID + index.
	 */
	private final int textID = 1593835521;
	private final int videoModeTextID = 1593835522;
	private final int bitRateTextID = 1593835523;
	private final int button1ID = 1593835524;
	private final int button2ID = 1593835525;
	private final int button3ID = 1593835526;
	private UCImageView mButton1;
	private UCImageView mButton2;
	private UCImageView mButton3;

	private TextView mTextView;
	private TextView mVideoModeTextView;
	private TextView mBitRateTextView;
	private IResource mResource; 
	private CellWindow mParentWin;
	/**
	 * One blink timer per button, indexed 0 to 2 like the buttons; a slot stays null until that
	 * button first blinks, and cancelled timers stay in the slot.
	 */
	private Timer[] mTimer = new Timer[3];
	public CellWindowBar(Context context,CellWindow parent) {
		super(context);
		mParentWin = parent;
		// The resource is read before any view is built, because every Add step styles through
		// mResource.
		mResource = mParentWin.getCusResource();
		mButton1 = new UCImageView(context);
		mButton2 = new UCImageView(context);
		mButton3 = new UCImageView(context);
		// The buttons must exist before this call, because it adds these same instances to the
		// layout.
		initCellWindowBar(context);

	}
	private void AddBitRateText(Context context,LinearLayout layout)
	{
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mBitRateTextView = new TextView(context);
		mBitRateTextView.setId(bitRateTextID);
		mResource.setToolbarProperty(mBitRateTextView);
		mBitRateTextView.setPadding(mResource.getTextPaddingLeft(), 0, 0, 0);
		mBitRateTextView.setGravity(Gravity.CENTER_VERTICAL);
		mBitRateTextView.setLayoutParams(lp);
		mBitRateTextView.setSingleLine();
		// With marquee on, the single line scrolls with no repeat limit (-1); TextView only runs a
		// marquee while the view is focused or selected, hence focusable in touch mode.
		if(mResource.isToolbarTextMarquee())
		{
			mBitRateTextView.setEllipsize(TruncateAt.MARQUEE);
			mBitRateTextView.setMarqueeRepeatLimit(-1);
			mBitRateTextView.setFocusableInTouchMode(true);
		}
		layout.addView(mBitRateTextView);
	}
	private void AddText(Context context,LinearLayout layout)
	{
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the title all the width left over by the labels and buttons, pushing them
		// to the right.
		lp.weight = 1.0f;
		mTextView = new TextView(context);
		mTextView.setId(textID);
		mResource.setToolbarProperty(mTextView);
		mTextView.setPadding(mResource.getTextPaddingLeft(), 0, 0, 0);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setLayoutParams(lp);
		mTextView.setSingleLine();
		if(mResource.isToolbarTextMarquee())
		{
			mTextView.setEllipsize(TruncateAt.MARQUEE);
			mTextView.setMarqueeRepeatLimit(-1);
			mTextView.setFocusableInTouchMode(true);
		}
		layout.addView(mTextView);
	}
	private void AddVideoModeText(Context context,LinearLayout layout)
	{
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mVideoModeTextView = new TextView(context);
		mVideoModeTextView.setId(videoModeTextID);
		mResource.setToolbarProperty(mVideoModeTextView);
		mVideoModeTextView.setPadding(mResource.getTextPaddingLeft(), 0, 0, 0);
		mVideoModeTextView.setGravity(Gravity.CENTER_VERTICAL);
		mVideoModeTextView.setLayoutParams(lp);
		mVideoModeTextView.setSingleLine();
		if(mResource.isToolbarTextMarquee())
		{
			mVideoModeTextView.setEllipsize(TruncateAt.MARQUEE);
			mVideoModeTextView.setMarqueeRepeatLimit(-1);
			mVideoModeTextView.setFocusableInTouchMode(true);
		}
		layout.addView(mVideoModeTextView);
		// Applied last, so it overrides any text color set by setToolbarProperty above.
		mVideoModeTextView.setTextColor(Color.WHITE);
	}
	/**
	 * index picks the view ID and type picks the images; isNormal true loads the normal image and
	 * false loads the focus image.
	 */
	private void addButton(Context context,LinearLayout layout,UCImageView button,int type,int index)
	{
		button.setId(button1ID + index);
		LayoutParams statusIcon2Params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(statusIcon2Params); 
		button.setPadding(0, 0, mResource.getImageBtnGap(), 0);
		// During construction the bar has no parent yet, so getResourceID returns 0 for both
		// images; reLoadResource loads them again once the bar is attached.
		button.setNormalSrc(CommonUtils.loadBitmap(context,getResourceID(type,true)));
		button.setFocusSrc(CommonUtils.loadBitmap(context,getResourceID(type,false)));
		button.setTouchEnable(false);
		layout.addView(button);
	}
	/**
	 * Maps 0, 1 and 2 to the three buttons; any other value returns null.
	 */
	final UCImageView getBtnByIndex(int type)
	{
		UCImageView btn = null;
		switch (type)
		{
		case 0:
			btn = mButton1;
			break;
		case 1:
			btn = mButton2;
			break;
		case 2:
			btn = mButton3;
			break;
		default:
			break;
		}
		return btn;
	}
	/**
	 * Looks up an image ID from the window's toolbar text: parent position to window index via the
	 * page handle, then to toolbar text, then IResource chooses by button type, that text and
	 * normal or focus. Returns 0 while the bar is detached.
	 */
	private int getResourceID(int type,boolean isNormal)
	{
		int ResourceID = 0;
		if(getParent() == null)
			return ResourceID;
		int pos = mParentWin.getPageHandle().getWinIndexByPostion(mParentWin.getPosition());
		String winText = mParentWin.getPageHandle().getToolbarText(pos);
		ResourceID = mResource.getToolbarImageID(type, winText,isNormal);
		return ResourceID;
	}
	private void initCellWindowBar(Context context)
	{
		setPadding(  1,  0,  1,  1);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mResource.setPlayWinBackground(this);
		// Add order fixes the left-to-right order: title, mode label, bit rate, then buttons 0, 1
		// and 2.
		AddText(context,this);
		AddVideoModeText(context,this);
		AddBitRateText(context,this);
		addButton(context,this,mButton1,0,0);
		addButton(context,this,mButton2,1,1);
		addButton(context,this,mButton3,2,2);
		// Replaces the padding set at the start, taking the right inset from the resource.
		setPadding(1, 0, mResource.getImageBtnPaddingRight(), 1);
	}
	public void clearToolbarBitRateText(String zLevel) {
		if(mBitRateTextView != null)
		{
			mBitRateTextView.setText("");
		}

	}
	public void clearToolbarVideoModeText(String zLevel) {
		if(mVideoModeTextView != null)
		{
			mVideoModeTextView.setText("");
			// Background resource 0 removes the mode_bg backdrop that setToolbarVideoModeText may
			// have set.
			mVideoModeTextView.setBackgroundResource(0);
		}
	}
	public void hideToolbarBitRateText()
	{
		if(mBitRateTextView != null)
		{
			mBitRateTextView.setVisibility(View.GONE);
		}
	}
	/**
	 * Focus and normal backgrounds are both left entirely to the resource.
	 */
	protected void lostFocus() {
		 mResource.setToolbarNormalBackground(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * The new resource must be stored first, since reLoadResource and refreshToolbar both read
	 * mResource.
	 */
	public void reInit(Context context,IResource resource){
		mResource = resource;
		reLoadResource();
		refreshToolbar();

	}

	/**
	 * Reloads normal and focus images for all three buttons; if the bar is still detached, each ID
	 * resolves to 0.
	 */
	public void reLoadResource(){
		
		mButton1.setNormalSrc(CommonUtils.loadBitmap(getContext(),getResourceID(0, true)));
		mButton1.setFocusSrc(CommonUtils.loadBitmap(getContext(),getResourceID(0,false)));
		mButton2.setNormalSrc(CommonUtils.loadBitmap(getContext(),getResourceID(1,true)));
		mButton2.setFocusSrc(CommonUtils.loadBitmap(getContext(),getResourceID(1,false)));
		mButton3.setNormalSrc(CommonUtils.loadBitmap(getContext(),getResourceID(2,true)));
		mButton3.setFocusSrc(CommonUtils.loadBitmap(getContext(),getResourceID(2,false)));
	}

	/**
	 * Does nothing beyond re-styling the title when the window has no page handle; otherwise it
	 * sets the slot's text and resets the bit-rate label to 0KB/s.
	 */
	public void refreshToolbar() {
		mResource.setToolbarProperty(mTextView);

		int index = mParentWin.getPosition();
		if(null != mParentWin.getPageHandle()){
			int pos = mParentWin.getPageHandle().getWinIndexByPostion(index);
			String text = mParentWin.getPageHandle().getToolbarText(pos);
			mTextView.setText(text);
			mBitRateTextView.setText("0KB/s");
		}
	}
	/**
	 * Created while the bar is constructed, so it is bound to the Looper of the thread that built
	 * the bar; timer threads post here so button toggles run on that thread.
	 */
	final Handler handler = new CellWindowBarHandler(this);
	
	public void removeAllMsgHandle()
	{
		if(handler!=null){
			// A null token removes every pending blink message and posted callback on this
			// handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
	public void setToolbarBitRateText(String zLevel) {
		if(mBitRateTextView != null)
		{
			mBitRateTextView.setText(zLevel);
		}
	}

	/**
	 * Only the normal image changes and the focus image stays as last loaded; zLevel is passed to
	 * the resource in place of the window's toolbar text. An unknown type changes nothing.
	 */
	public void setToolbarImage(int type,String zLevel) {
		int resourceID = mResource.getToolbarImageID(type,zLevel,true);

		switch (type)
		{
		case 0:
			mButton1.setNormalSrc(CommonUtils.loadBitmap(getContext(),resourceID));
			break;
		case 1:
			mButton2.setNormalSrc(CommonUtils.loadBitmap(getContext(),resourceID));
			break;
		case 2:
			mButton3.setNormalSrc(CommonUtils.loadBitmap(getContext(),resourceID));
			break;
		default:
			break;
		}
	}

	/**
	 * A type above 2 logs and returns; a negative type reaches the final else and is logged with
	 * its value. visible is a View visibility constant such as VISIBLE or GONE.
	 */
	public void setToolbarImageVisible(int type,int visible) {
		if(type > 2){
			Log.d("apptest","setToolbarImageVisible fail");
			return;
		}
		if(type == 0){
			mButton1.setVisibility(visible);
		}else if(type == 1){
			mButton2.setVisibility(visible);
			
		}else if(type == 2){
			mButton3.setVisibility(visible);
			
		}else{
			Log.d("apptest","setToolbarImageVisible fail " + type);
		}
	}

	public void setToolbarVideoModeText(String zLevel) {
		if(mVideoModeTextView != null)
		{
			mVideoModeTextView.setText(zLevel);
			// Null or empty text removes the backdrop so an empty label shows nothing; any other
			// text gets the mode_bg drawable, looked up by name at runtime.
			if(zLevel == null || "".equals(zLevel))
			{
				mVideoModeTextView.setBackgroundResource(0);
			}
			else
			{
				mVideoModeTextView.setBackgroundResource(CommonUtils.getResourseIdByName("com.mm.res.phone", "drawable", "mode_bg"));
			}
		}
	}

	/**
	 * Returns the bar to its idle look: stops every blink timer, sets all buttons to normal,
	 * restores the title from the page handle and clears the mode and bit-rate labels.
	 */
	public void showDefaultView() {

		for (int i = 0; i < 3; ++i)
		{
			if (null != mTimer[i])
			{
				mTimer[i].cancel();
			}
		}
		mButton1.setNormalState();
		mButton2.setNormalState();
		mButton3.setNormalState();
		
		int index = mParentWin.getPosition();
		int pos = mParentWin.getPageHandle().getWinIndexByPostion(index);
		String zLevel = mParentWin.getPageHandle().getToolbarText(pos);
		mTextView.setText(zLevel);
		mVideoModeTextView.setText("");
		mVideoModeTextView.setBackgroundResource(0);
		mBitRateTextView.setText("0KB/s");
	}
	protected void showFocus() {
		mResource.setToolbarFocusBackground(this);
	}

	public void showToolbarBitRateText()
	{
		if(mBitRateTextView != null)
		{
			mBitRateTextView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * An index above 2 returns false. Normal mode sets focus state once; any other mode cancels
	 * the button's previous timer and starts one that fires at once and then every 500 ms. Each
	 * tick flips the state, so a button starting in normal shows focus at 0 ms, normal at 500 ms
	 * and focus at 1000 ms.
	 */
	public boolean startShining(int nIndex, FlashMode flashMode)
	{
		boolean bRet = true;
		if(nIndex > 2)
			bRet = false;
		else if (flashMode == FlashMode.Normal) {
			getBtnByIndex(nIndex).setFocusState();
		}else{
			if (null != mTimer[nIndex]) {
				mTimer[nIndex].cancel();
			}
			// A daemon timer thread does not keep the process alive.
			mTimer[nIndex] = new Timer(true);
			mTimer[nIndex].schedule(new BtnTimerTask(this,nIndex), 0,
					500);
		}
		return bRet;
	}
	/**
	 * Both modes end in normal state; the non-Normal path also cancels the blink timer first.
	 * Returns false only for an index above 2.
	 */
	public boolean stopShining(int nIndex, FlashMode flashMode)
	{
		boolean bRet = true;
		if(nIndex > 2)
			bRet = false;
		else if (flashMode == FlashMode.Normal) {
			getBtnByIndex(nIndex).setNormalState();
		}else{
			if (null != mTimer[nIndex]) {
				mTimer[nIndex].cancel();
			}
			getBtnByIndex(nIndex).setNormalState();
		}
		return bRet;
	}
}
