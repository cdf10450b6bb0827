/*
 * Shows a dialog without a title bar whose two tappable views forward taps to an
 * EventMessageCallback: the delete view triggers onDataChanged and the message view triggers
 * onError. Until setListener supplies a callback, taps are ignored.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.android.direct.evoplusLite.R;

public class EventDeleteDialogFragment
  extends DialogFragment
  implements View.OnClickListener
{
  /**
   * Null until setListener is called; each click branch checks for null, so early taps do nothing.
   */
  private EventMessageCallback listener;
  private View deleteButton;
  private View messageView;
  
  public void setListener(EventMessageCallback listener)
  {
    this.listener = listener;
  }
  
  private void initViews(View view)
  {
    this.deleteButton = view.findViewById(R.id.alarm_delete);
    this.messageView = view.findViewById(R.id.alarm_eventmessage_dialog);
    
    this.deleteButton.setOnClickListener(this);
    this.messageView.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.alarm_delete: 
      if (this.listener != null) {
        this.listener.onDataChanged();
      }
      break;
    case R.id.alarm_eventmessage_dialog: 
      if (this.listener != null) {
        this.listener.onError();
      }
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Style 0 is DialogFragment.STYLE_NORMAL, and the theme removes the title bar.
    setStyle(0, android.R.style.Theme_Black_NoTitleBar);
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Colour 0 is fully transparent ARGB, so only the inflated layout shows, not the window's
    // default background.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View view = inflater.inflate(R.layout.alarm_eventmessage_dialogfragment, null);
    initViews(view);
    return view;
  }
}
