/*
 * Reads skin settings from a layout AttributeSet when constructed and serves them to play-window
 * views through IResource. The constructor runs six readers that try each attribute string as a
 * resource name; if the name resolves, they keep its ID, and if not, they parse the string as a
 * literal color, size or flag. Most settings are stored as a pair: an ID field that wins when
 * nonzero, and a literal field used otherwise by getInteger, getColor and getTextSize.
 * setControlImage and setControlText apply a stored drawable or string to a view only when its ID
 * is nonzero. Toolbar button images sit in a string-keyed map that setToolbarImage can extend or
 * overwrite.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mm.Common.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayWindowResource implements IResource {

	/**
	 * All resource lookups in getColor, getInteger, getTextSize and getResourceID(String, Context)
	 * go through this context.
	 */
	Context					mContext;

	/**
	 * Resource IDs resolved from attribute names; 0 means the attribute was absent or its name did
	 * not resolve.
	 */
	int						mIDTextString;
	int						mReflash_Image;
	int						mReplay_Image;
	int						mOpen_Image;

	int						mCloud_LeftImage;
	int						mCloud_LeftDownImage;
	int						mCloud_LeftUpImage;
	int						mCloud_RightImage;
	int						mCloud_RightUpImage;
	int						mCloud_RightDownImage;
	int						mCloud_UpImage;
	int						mCloud_DownImage;
	int						mCloud_InImage;
	int						mCloud_OutImage;

	int						mHelpBack_Text;
	int						mHelpBack_TextImage;
	

	/**
	 * Each mID* field pairs with the literal after it: a nonzero ID makes the getter read the
	 * resource, and 0 makes it return the literal. The literal defaults are black text, size 8 in
	 * sp, and a toolbar height of 22.
	 */
	int						mIDTextColor	= 0;
	int						mTextColor		= Color.BLACK;
	int						mIDTextSize		= 0;
	float					mTextSize		= 8;
	int						mIDToolbarHeight = 0;
	int						mToolbarHeight 	= 22;
	int						mIDBtnMarginRight = 0;
	int						mBtnMarginRight = 0;
	int						mIDTextMarginLeft = 0;
	int						mTextMarginLeft	= 0;
	int						mIDBtnGap		= 0;
	int						mBtnGap			= 0;
	int						mMovePolicy		= 0;
	boolean					mToolbarOnTop	= true;
	/**
	 * The constructor always overwrites this; with the attribute absent, it ends up true, not
	 * false.
	 */
	boolean					isToolbarMarquee = false;
	
	ControlColor			mSurfaceColor	= new ControlColor();
	ControlColor			mToolbarColor	= new ControlColor();
	ControlColor			mPlayWinColor	= new ControlColor();
	
	/**
	 * Holds the six DH_ImageBtn1..3 Normal/Focus keys filled by tryReadToolbarImageProperty, plus
	 * any keys added through setToolbarImage. A stored value may be 0.
	 */
	Map<String, Integer>	mBtnimage;

	/**
	 * mBtnimage must exist before tryReadToolbarImageProperty runs, because that reader puts its
	 * entries into it.
	 */
	PlayWindowResource(Context context, AttributeSet attrs) {
		mContext = context;
		mBtnimage = new HashMap<String, Integer>();
		
		// 初始化各种属性
		tryReadControlImageProperty(context, attrs);
		tryReadCloudImageProperty(context, attrs);
		tryReadWinColorProperty(context, attrs);
		tryReadToolbarImageProperty(context, attrs);
		tryReadToolbarTextProperty(context, attrs);
		tryReadWindowPolicyProperty(context, attrs);
	}
	
	/**
	 * Returns the mapped ID for imageRes if that key exists. Otherwise it returns DH_DEF's entry
	 * when isDH is true and DH_PRE's entry when it is false. For example, getToolbarImageID(1,
	 * "x", false) with "x" unmapped returns the ID under "DH_ImageBtn2_Focus". A fallback key
	 * missing from the map would unbox null and throw NullPointerException, but the constructor
	 * stores all six keys the callers pass.
	 */
	private int getBtnImageID(String imageRes, boolean isDH,String DH_DEF, String DH_PRE){
		// KEY值不为空
		if (imageRes != null) {
			// 图片列表中含有该KEY
			if (mBtnimage.containsKey(imageRes)) {
				return mBtnimage.get(imageRes);
			}
			// 否则取默认图片
			else {
				if (isDH == true) {
					return mBtnimage.get(DH_DEF);
				}
				else {
					return mBtnimage.get(DH_PRE);
				}
			}
		}
		// KEY值为空
		else {
			if (isDH == true) {
				return mBtnimage.get(DH_DEF);
			}
			else {
				return mBtnimage.get(DH_PRE);
			}
		}
	}
	
	private int getColor(int resourceid, int defaultcolor) {
		if (resourceid != 0) {
			return mContext.getResources().getColor(resourceid);
		} else {
			return defaultcolor;
		}
	}
	
	private int getInteger(int resourceid, int defaultValue) {
		if (resourceid != 0) {
			return mContext.getResources().getInteger(resourceid);
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * TextView.setTextSize(float) takes sp, so the dimension's pixel value is divided back by
	 * scaledDensity; 24px at scaledDensity 2 gives 12. The literal default is already in sp.
	 */
	private float getTextSize(int resourceid, float defaultsize) {
		if (resourceid != 0) {
			return mContext.getResources().getDimension(resourceid)
					/ mContext.getResources().getDisplayMetrics().scaledDensity;
		} else {
			return defaultsize;
		}
	}


	/**
	 * Rounds to the nearest pixel: 11dip at density 1.5 gives 16.5 + 0.5, which is 17.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Uses densityDpi/160 and truncates rather than rounds: 11dp at 240dpi gives 16.5, which is
	 * 16. dip2px gives 17 for the same input.
	 */
	public int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (dipValue * (scale / 160));
	}
	
	/**
	 * ControlColor decides which strings count as colors; null or a rejected string returns
	 * defaultColor.
	 */
	protected int getColorByString(String value, int defaultColor){
		if(( value != null) && ControlColor.isColorValue(value)){
			return ControlColor.getColorValue(value);
		}else{
			return defaultColor;
		}
	}
	
	/**
	 * Suffixes are found anywhere in the string and every occurrence is removed. A dip value
	 * becomes rounded pixels and a dp value truncated pixels, while an sp or plain value is
	 * returned unscaled. Only the plain/sp parse is caught, so "xdp" throws NumberFormatException
	 * to the caller, while "abc" returns the default.
	 */
	protected float getFloatByString(String value,float defaultColor){
		
		float result=defaultColor;
		
		if(value == null){
			return result;
		}
		if ( value.indexOf("dip") != -1 ){
			String tmp = value.replace("dip", "");
			result = dip2px(mContext, Float.parseFloat(tmp) );
		}
		else if ( value.indexOf("dp") != -1 ){
			String tmp = value.replace("dp", "");
			result = dp2px(mContext, Float.parseFloat(tmp) );
		}
		else {
			String tmp = value;
			if ( value.indexOf("sp") != -1 ){
				tmp = value.replace("sp", "");
			}
			try {
				result = Float.valueOf(tmp);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	
	/**
	 * Like getFloatByString, but with no sp stripping and an integer parse: "12sp" and "1.5" both
	 * fall back to defaultvalue, while "10dip" becomes pixels.
	 */
	protected int getIntByString(String value,int defaultvalue){
		
		int result=defaultvalue;
		
		if(value == null){
			return result;
		}
		if ( value.indexOf("dip") != -1 ){
			String tmp = value.replace("dip", "");
			result = dip2px(mContext, Float.parseFloat(tmp) );
		}
		else if ( value.indexOf("dp") != -1 ){
			String tmp = value.replace("dp", "");
			result = dp2px(mContext, Float.parseFloat(tmp) );
		}
		else {
			try {
				result = Integer.valueOf(value);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	
	@Override
	public int getImageBtnGap() {
		return getInteger( mIDBtnGap,mBtnGap);
	}
	
	@Override
	public int getImageBtnPaddingRight() {
		return getInteger(mIDBtnMarginRight,mBtnMarginRight);
		
	}
	
	/**
	 * Maps each enum constant to its stored ID; any type not listed returns 0.
	 */
	@Override
	public int getResourceID(ResourceType resource) {
		int value = 0;
		switch (resource) {
		case BarType_Text:
			value = mIDTextString;
			break;
		case Reflash_Image:
			value = mReflash_Image;
			break;
		case Replay_Image:
			value = mReplay_Image;
			break;
		case Open_Image:
			value = mOpen_Image;
			break;
		case Cloud_LeftImage:
			value = mCloud_LeftImage;
			break;
		case Cloud_LeftDownImage:
			value = mCloud_LeftDownImage;;
			break;
		case Cloud_LeftUpImage:
			value = mCloud_LeftUpImage;
			break;
		case Cloud_RightImage:
			value = mCloud_RightImage;
			break;
		case Cloud_RightUpImage:
			value = mCloud_RightUpImage;
			break;
		case Cloud_RightDownImage:
			value = mCloud_RightDownImage;
			break;
			
		case Cloud_UpImage:
			value = mCloud_UpImage;
			break;
		case Cloud_DownImage:
			value = mCloud_DownImage;
			break;
		case Cloud_InImage:
			value = mCloud_InImage;
			break;
		case Cloud_OutImage:
			value = mCloud_OutImage;
			break;
		case HelpBack_Text:
			value = mHelpBack_Text;
			break;
		case HelpBack_Text_BG:
			value = mHelpBack_TextImage;
			break;
		default:
			break;
		}
		return value;
	}
	
	/**
	 * getIdentifier is given no default type, so the name must carry its type, for example
	 * "drawable/name", and is looked up in mContext's package. Literal values such as "22" or a
	 * color string do not resolve and return 0, which sends the readers down their literal-parsing
	 * path.
	 */
	public int getResourceID(String value, Context context) {
		if (value == null)
			return 0;

		return mContext.getResources().getIdentifier(value, null,
				mContext.getPackageName());
	}

	/**
	 * "true" in any case, or an integer of at least 1, returns true. Null, "0", "-1" or "yes"
	 * return false.
	 */
	public boolean getResourceValue(String value, Context context) {
		if (value != null) {
			// 可能这个值是一个数字
			if (value.compareToIgnoreCase("true") == 0) {
				return true;
			}
			try {
				int i = Integer.parseInt(value);
				if (i >= 1) {
					return true;
				} else {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return false;
	}
	
	@Override
	public int getTextPaddingLeft() {
		return getInteger(mIDTextMarginLeft,mTextMarginLeft);
	}

	@Override
	public int getToolbarHeight() {
		return getInteger(mIDToolbarHeight,mToolbarHeight);
	}

	/**
	 * Indexes 0, 1 and 2 pick the matching button's Normal/Focus defaults; any other index returns
	 * 0 without reading the map.
	 */
	@Override
	public int getToolbarImageID(int toolbarIndex, String imageRes,
			boolean isDH) {
		if (toolbarIndex == 0){
			return getBtnImageID(imageRes, isDH, "DH_ImageBtn1_Normal", "DH_ImageBtn1_Focus");
		}
		else if (toolbarIndex == 1){
			return getBtnImageID(imageRes, isDH, "DH_ImageBtn2_Normal", "DH_ImageBtn2_Focus");
		}
		else if (toolbarIndex == 2){
			return getBtnImageID(imageRes,isDH, "DH_ImageBtn3_Normal", "DH_ImageBtn3_Focus");
		}
		return 0;
	}

	@Override
	public boolean getToolbarPosFlag() {
		return mToolbarOnTop;
	}

	@Override
	public int getWindowMoveFlag() {
		return mMovePolicy;
	}

	@Override
	public boolean isToolbarTextMarquee() {
		return isToolbarMarquee;
	}
	
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Like every set*Image helper, this leaves the view's background untouched when the ID is 0,
	 * so an absent attribute keeps whatever the layout set.
	 */
	private void setDownImage(View view) {
		if (getResourceID(ResourceType.Cloud_DownImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_DownImage));
		}
	}
	
	/**
	 * The view must be a TextView, or the cast throws ClassCastException. The background is
	 * applied whenever the text ID is nonzero, even if HelpBack_TextBG did not resolve; Android's
	 * setBackgroundResource(0) then removes the background.
	 */
	private void setHelpBack(View view) {
		if (getResourceID(ResourceType.HelpBack_Text) != 0){
			((TextView)view).setText(getResourceID(ResourceType.HelpBack_Text));
			((TextView)view).setBackgroundResource(getResourceID(ResourceType.HelpBack_Text_BG));	
		}
	}

	private void setInImage(View view) {
		if (getResourceID(ResourceType.Cloud_InImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_InImage));
		}
	}

	private void setLeftDownImage(View view) {
		if (getResourceID(ResourceType.Cloud_LeftDownImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_LeftDownImage));
		}
	}

	private void setLeftImage(View view) {
		if (getResourceID(ResourceType.Cloud_LeftImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_LeftImage));
		}
	}

	private void setLeftUpImage(View view) {
		if (getResourceID(ResourceType.Cloud_LeftUpImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_LeftUpImage));
		}
	}
	private void setOpenImage(View view) {
		if (getResourceID(ResourceType.Open_Image) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Open_Image));
		}
	}

	private void setOutImage(View view) {
		if (getResourceID(ResourceType.Cloud_OutImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_OutImage));
		}
	}
	private void setReflashImage(View view) {
		if (getResourceID(ResourceType.Reflash_Image) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Reflash_Image));
		}
	}
	private void setReplayImage(View view) {
		if (getResourceID(ResourceType.Replay_Image) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Replay_Image));
		}
	}

	private void setRightDownImage(View view) {
		if (getResourceID(ResourceType.Cloud_RightDownImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_RightDownImage));
		}
	}

	private void setRightImage(View view) {
		if (getResourceID(ResourceType.Cloud_RightImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_RightImage));
		}
	}

	private void setRightUpImage(View view) {
		if (getResourceID(ResourceType.Cloud_RightUpImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_RightUpImage));
		}
	}
	
	/**
	 * BarType_Text and the HelpBack types hit default and do nothing; help text goes through
	 * setControlText.
	 */
	@Override
	public void setControlImage(ResourceType resource, View view) {
		switch (resource) {
		case Reflash_Image:
			setReflashImage(view);
			break;
		case Replay_Image:
			setReplayImage(view);
			break;
		case Open_Image:
			setOpenImage(view);
			break;
		case Cloud_LeftImage:
			setLeftImage(view);
			break;
		case Cloud_LeftDownImage:
			setLeftDownImage(view);
			break;
		case Cloud_LeftUpImage:
			setLeftUpImage(view);
			break;
		case Cloud_RightImage:
			setRightImage(view);
			break;
		case Cloud_RightUpImage:
			setRightUpImage(view);
			break;
		case Cloud_RightDownImage:
			setRightDownImage(view);
			break;  
			 
		case Cloud_UpImage:
			setUpImage(view);
			break;
		case Cloud_DownImage:
			setDownImage(view);;
			break;
		case Cloud_InImage:
			setInImage(view);
			break;
		case Cloud_OutImage:
			setOutImage(view);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setControlText(ResourceType resource, View view) {
		switch (resource) {
		case HelpBack_Text:
			setHelpBack(view);
			break;
		default:
			break;
		}
	}

	@Override
	public void setPlayWinBackground(View view) {
		mPlayWinColor.setNormalBackground(view);
	}

	@Override
	public void setSurfaceFocusBackground(View view) {
		 mSurfaceColor.setFocusBackground(view);
	}

	@Override
	public void setSurfaceNormalBackground(View view) {
		mSurfaceColor.setNormalBackground(view);
	}

	@Override
	public void setToolbarFocusBackground(View view) {
		mToolbarColor.setFocusBackground(view);
	}
	
	/**
	 * Clearing the ID makes getToolbarHeight return this literal; otherwise a resource-based
	 * height would still win.
	 */
	protected void setToolbarHeight(int height){
		mIDToolbarHeight = 0;
		mToolbarHeight = height;
		return;
	}
	
	/**
	 * Overwrites an existing key, so replacing a default such as "DH_ImageBtn1_Normal" also
	 * changes the fallback getBtnImageID returns.
	 */
	public void setToolbarImage(String key, int value) {
		mBtnimage.put(key, value);
	}
	

	@Override
	public void setToolbarNormalBackground(View view) {
		mToolbarColor.setNormalBackground(view);
	}

	@Override
	public void setToolbarProperty(TextView view) {
		view.setTextSize(getTextSize(mIDTextSize,mTextSize));
		view.setTextColor(getColor(mIDTextColor,mTextColor));
	}

	/**
	 * Also reads HelpBack_TextBG, the background used by setHelpBack.
	 */
	public void tryReadCloudImageProperty(Context context, AttributeSet attrs) {
		mCloud_LeftImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_LeftImage"), context);
		mCloud_LeftUpImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_LeftUpImage"), context);
		mCloud_LeftDownImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_LeftDownImage"), context);
		mCloud_RightImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_RightImage"), context);
		mCloud_RightUpImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_RightUpImage"), context);
		mCloud_RightDownImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_RightDownImage"), context);

		mCloud_UpImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_UpImage"), context);
		mCloud_DownImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_DownImage"), context);
		mCloud_InImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_InImage"), context);
		mCloud_OutImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "Cloud_OutImage"), context);
		
		mHelpBack_TextImage = getResourceID(CommonUtils.getAttrValue(
				attrs, "HelpBack_TextBG"), context);
	}
	
	public void tryReadControlImageProperty(Context context, AttributeSet attrs) {

		mReflash_Image = getResourceID(CommonUtils.getAttrValue(
				attrs, "Reflash_Image"), context);
		mOpen_Image = getResourceID(CommonUtils.getAttrValue(
				attrs, "Open_Image"), context);
		mReplay_Image = getResourceID(CommonUtils.getAttrValue(
				attrs, "Replay_Image"), context);
	}
	
	public void tryReadToolbarImageProperty(Context context, AttributeSet attrs) {
		mBtnimage.put("DH_ImageBtn1_Normal", getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_ImageBtn1_Normal"), context));
		mBtnimage.put("DH_ImageBtn1_Focus", getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_ImageBtn1_Focus"), context));
		mBtnimage.put("DH_ImageBtn2_Normal", getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_ImageBtn2_Normal"), context));
		mBtnimage.put("DH_ImageBtn2_Focus", getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_ImageBtn2_Focus"), context));
		mBtnimage.put("DH_ImageBtn3_Normal", getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_ImageBtn3_Normal"), context));
		mBtnimage.put("DH_ImageBtn3_Focus", getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_ImageBtn3_Focus"), context));
		
		String value;
		value = CommonUtils.getAttrValue(attrs, "DH_ImageBtn_PaddingRight" );
		// A value such as "4dip" resolves to no resource, leaves the ID at 0 and is parsed here;
		// with the attribute absent, both fields stay 0.
		mIDBtnMarginRight = getResourceID( value , context );
		if( mIDBtnMarginRight == 0){
			mBtnMarginRight = getIntByString(value, 0);
		}
		
		value = CommonUtils.getAttrValue(attrs, "DH_ImageBtn_Gap" );
		mIDBtnGap = getResourceID( value , context );
		if( mIDBtnGap == 0){
			mBtnGap = getIntByString(value, 0);
		}
	}

	public void tryReadToolbarTextProperty(Context context, AttributeSet attrs) {
		
		mIDTextString = getResourceID(CommonUtils.getAttrValue(
				attrs, "DH_Text"), context);
		mHelpBack_Text = getResourceID(CommonUtils.getAttrValue(
					attrs, "HelpBack_Text"), context);
		
		String value;
		
		value = CommonUtils.getAttrValue(attrs, "DH_Toolbar_TextColor" );
		mIDTextColor = getResourceID(value, context);
		if( mIDTextColor == 0){
			mTextColor = getColorByString( value, Color.BLACK );
		}	
		
		value = CommonUtils.getAttrValue(attrs, "DH_Toolbar_Height" );
		mIDToolbarHeight = getResourceID(value, context);
		if( mIDToolbarHeight == 0){
			mToolbarHeight = getIntByString( value, 22 );
		}

		value = CommonUtils.getAttrValue(attrs, "DH_Toolbar_TextSize" );
		mIDTextSize = getResourceID(value, context);
		if( mIDTextSize == 0){
			mTextSize = getFloatByString( value, 8);
		}
		
		value = CommonUtils.getAttrValue(attrs, "DH_Toolbar_TextMarquee" );
		// The default is 1, so a missing attribute enables marquee, and so do "true" and "false",
		// since both fail the integer parse. Only 0 or a negative integer disables it.
		int marquee = getIntByString( value, 1);
		isToolbarMarquee = marquee<=0?false:true;
		
		value = CommonUtils.getAttrValue(attrs, "DH_Text_PaddingLeft" );
		mIDTextMarginLeft = getResourceID(value, context);
		if( mIDTextMarginLeft == 0){
			mTextMarginLeft = getIntByString( value, 0);
		}
		
	}

	public void tryReadWinColorProperty(Context context, AttributeSet attrs) {
		
		String normal, focus;
		
		normal = CommonUtils.getAttrValue(attrs, "Normal_SurfaceBG");
		focus  = CommonUtils.getAttrValue(attrs, "Focus_SurfaceBG");
		// Unresolved or absent strings are handled inside ControlColor, with gray passed as the
		// fallback color.
		mSurfaceColor.setColor(context, normal, focus, Color.GRAY);
		
		normal = CommonUtils.getAttrValue(attrs, "Normal_ToolbarBG");
		focus  = CommonUtils.getAttrValue(attrs, "Focus_ToolbarBG");
		mToolbarColor.setColor(context, normal, focus, Color.GRAY);
		
		normal = CommonUtils.getAttrValue(attrs, "PlayWinBG");
		// Normal and focus both read PlayWinBG, so the play window's focused background matches
		// its normal one.
		focus  = CommonUtils.getAttrValue(attrs, "PlayWinBG");
		mPlayWinColor.setColor(context, normal, focus, Color.LTGRAY);

	}
	
	public void tryReadWindowPolicyProperty(Context context, AttributeSet attrs) {
		
		String value;
		
		value = CommonUtils.getAttrValue(attrs, "Win_MoveFlag");
		mMovePolicy = getIntByString( value, 0);
		
		value = CommonUtils.getAttrValue(attrs, "Win_ToolbarPos");
		// Null or "top" in any case puts the toolbar on top; any other string, such as "bottom",
		// sets false.
		mToolbarOnTop = (value == null) || (value.compareToIgnoreCase("top") == 0);

	}

	private void setUpImage(View view) {
		if (getResourceID(ResourceType.Cloud_UpImage) != 0) {
			view.setBackgroundResource(getResourceID(ResourceType.Cloud_UpImage));
		}
	}
}
