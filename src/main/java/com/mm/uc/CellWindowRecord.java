/*
 * Shows a recording icon and an elapsed time in the form HH:MM:SS in a horizontal bar for a
 * CellWindow, and counts that time. startTimeCount runs a Timer that sends an empty message to the
 * handler every second. The handler increments seconds, carries into minutes and hours, and
 * rewrites the text. stopTimeCount cancels the timer and sends message 10, which resets the
 * counters and the text to zero. setRecordStartTime lets counting resume from a given time.
 */
package com.mm.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.Common.CommonUtils;
import com.mm.UIControl.UCImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放窗口录像操作面板
 * @function:显示窗口录像操作面板
 */
public class CellWindowRecord extends LinearLayout
{
  /**
   * Fixed view IDs for the time text and the icon.
   */
  private final int RecordTextViewID = 0x5F000008;
  private final int RecordButtonID  = 0x5F000007;
	
  /** 资源类*/
  private IResource mResource;
  
  /** 窗口录像按钮显示，不可点击*/
  private UCImageView mRecordButton;

  /** 录像时间显示*/
  TextView mRecordTextView;
  /**
   * Elapsed-time parts, written by the handler and setRecordStartTime and formatted into the label
   * on each tick.
   */
  int seconds;
  int minutes;
  int hours;
  
  /**录像计时定时器*/
  private  Timer m_timer;
  
  private CellWindow mParentWin;
  
  public CellWindowRecord(Context context, CellWindow parentwindow)
  {
	  super(context);
	  mParentWin = parentwindow;
	  mResource = parentwindow.getCusResource();
	  seconds = 0;
	  minutes = 0;
	  hours = 0;
	  mRecordButton = new UCImageView(context);
	  initCellWindowRecord(context);
  }
	
  /**
   * The icon is display-only because touch is disabled. Both of its images come from toolbar image
   * slot 2, and it is put in its focus state.
   */
  private void AddRecordButton(Context context, CellWindowRecord parentRecordView, int btnID, int btnType)
  {
	mRecordButton.setId(btnID);
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								    LinearLayout.LayoutParams.WRAP_CONTENT);
	
	mRecordButton.setLayoutParams(lp);
	mRecordButton.setNormalSrc(CommonUtils.loadBitmap(context, getResourceID(2, true)));
    mRecordButton.setFocusSrc(CommonUtils.loadBitmap(context, getResourceID(2, false)));
	mRecordButton.setTouchEnable(false);
	parentRecordView.addView(mRecordButton);
	mRecordButton.bringToFront();
	mRecordButton.setFocusState();
  }
	
  /**
   * Returns 0 while the bar has no parent, as it has none during construction. reLoadResource
   * loads the images again once the bar has been attached.
   */
  private int getResourceID(int position, boolean normal)
  {
	  int resourceID = 0;
	  if (getParent() == null)
	  {
		  return 0;
	  }
	  
	  // The image set is chosen by the toolbar text for the page index of the parent window's
	  // position.
	  int playMode = mParentWin.getPageHandle().getWinIndexByPostion(mParentWin.getPosition());
	  String tbType = mParentWin.getPageHandle().getToolbarText(playMode);
	  
	  resourceID = mResource.getToolbarImageID(position,tbType, normal);
	  
	  return resourceID;
  }	
  
	
  private void AddRecordText(Context context, CellWindowRecord parentRecordView)
  {
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	// A weight of 1 lets the text take the width left over after the icon.
	lp.weight = 1; 
	mRecordTextView = new TextView(context);
	mRecordTextView.setId(RecordTextViewID);
	mResource.setToolbarProperty(mRecordTextView);
	mRecordTextView.setPadding(0, 0, 0, 0); 
	mRecordTextView.setGravity(Gravity.CENTER_VERTICAL);
	mRecordTextView.setLayoutParams(lp);	
	mRecordTextView.setSingleLine();
	parentRecordView.addView(mRecordTextView);
	mRecordTextView.setText("00:00:00");
	
	mRecordTextView.bringToFront();
  }
	

	
	private void initCellWindowRecord(Context context)
	{
		this.setPadding(1, 0, 0, 0); 
		this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mResource.setPlayWinBackground(this);
		
		AddRecordButton(context, this, RecordButtonID, 0);
		AddRecordText(context, this);
	}
	
	public String getCurrentRecordTime()
	{
		// Reports zero time if the text view has not been created yet.
		if(mRecordTextView == null)
		{
			return "00:00:00";
		}
		return mRecordTextView.getText().toString();
	}

    public void reLoadResource()
    {
		mRecordButton.setNormalSrc(CommonUtils.loadBitmap(getContext(), getResourceID(2, true)));
		mRecordButton.setFocusSrc(CommonUtils.loadBitmap(getContext(), getResourceID(2, false)));
    }

	/** 刷新录像工具栏 */
	public void refreshRecordbar()
	{
		mRecordButton.setFocusState();
	}
	
	/**
	 * A Handler built with no arguments uses the looper of the thread that creates this view, so
	 * the TextView is updated there rather than on the Timer thread.
	 */
	final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
				// Message 10 is the reset that stopTimeCount sends.
				case 10:
				{
					seconds = 0;
					minutes = 0;
					hours = 0;
					mRecordTextView.setText("00:00:00"); 
				}
				break;
				
				default:
				{
					// Any other message adds one second. For example, 00:59:59 becomes 01:00:00 as
					// the seconds carry into the minutes and the minutes into the hours.
					seconds++;
					if(seconds == 60)
					{
						minutes++;
						seconds = 0;	
					}
		
					if(minutes == 60)
					{
						hours++;
						minutes = 0;
					}
							
					mRecordTextView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
				}
				break;
			}	
		}
	};
		
	
	public void removeAllMsgHandle()
	{
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
	}

	//以指定的时间开始进行计数
	public void setRecordStartTime(String strStartTime)
	{
		if(mRecordTextView != null)
		{
			// Expects three integer fields separated by colons; for example, "01:02:03" sets 1, 2
			// and 3, and the label shows the new time on the next tick. Other input makes split or
			// parseInt throw.
			String[] recordTime = strStartTime.split(":");
			hours = Integer.parseInt(recordTime[0]);
			minutes = Integer.parseInt(recordTime[1]);
			seconds = Integer.parseInt(recordTime[2]);
		}
	}
	
	public void startTimeCount()
	{	
	  // Cancels any earlier timer first, so only one timer sends ticks.
	  if(m_timer != null)
	  {
		  m_timer.cancel();
		  m_timer = null;
	  }
	  
	  m_timer =  new Timer(); 
	  
	  TimerTask task = new TimerTask() {  
	    @Override  
	    public void run() 
	    {  
	      handler.sendEmptyMessage(0);  
	    }  
	  };
	  
	  // The first tick fires without delay, so the label advances one second as soon as counting
	  // starts, then once every 1000 ms.
	  m_timer.schedule(task, 0, 1000); 
	}
	
	public void stopTimeCount()
	{
		if(m_timer != null)
		{		
			m_timer.cancel();
			m_timer = null;
		}
		
		// The reset goes through the handler like the ticks, so it runs on the same thread as they
		// do.
		Message newmsg = new Message();
		newmsg.what = 10;
		
		//停止定时器的时候，立即清空数字	
		handler.sendMessage(newmsg);
	}	
}
