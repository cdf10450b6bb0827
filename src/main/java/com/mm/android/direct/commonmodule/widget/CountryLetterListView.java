/*
 * Draws a column of letters spread evenly down its height and maps a vertical touch to one of
 * them, reporting that letter to an OnTouchingLetterChangedListener whenever the touched index
 * changes. dispatchTouchEvent keeps the selected index that onDraw reads to bold the current
 * letter, and lifting the finger clears the selection.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

public class CountryLetterListView
  extends View
{
  private Context context;
  OnTouchingLetterChangedListener listener;
  String[] letters = { "A", "B", "C", "D", "E", "F", 
    "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", 
    "Q", "R", "S", "T", "U", "V", "W", "Y", "Z" };
  /**
   * Index of the highlighted letter, -1 when none; also compared against so that only changes are
   * reported.
   */
  int selectedIndex = -1;
  Paint paint = new Paint();
  boolean pressed = false;
  
  public CountryLetterListView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }
  
  public CountryLetterListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
  }
  
  public CountryLetterListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = paramMotionEvent.getAction();
    
    float f = paramMotionEvent.getY();
    int j = this.selectedIndex;
    OnTouchingLetterChangedListener localOnTouchingLetterChangedListener = this.listener;
    
    // Scales y to a letter index with truncation: with height 500 and 25 letters, y = 130 gives
    // 6.5, so index 6 ("G"). Touches below the view give indexes past the end and are ignored
    // below, though slight negatives truncate to 0.
    int k = (int)(f / getHeight() * this.letters.length);
    

    switch (i)
    {
    case 0: 
      this.pressed = true;
      // Reports only when the index differs from the last one, so a drag within one letter's band
      // fires once.
      if ((j != k) && (localOnTouchingLetterChangedListener != null) && (k >= 0) && (k < this.letters.length))
      {
        localOnTouchingLetterChangedListener.onTouchingLetterChanged(this.letters[k]);
        this.selectedIndex = k;
        invalidate();
      }
      break;
    case 2: 
      if ((j != k) && (localOnTouchingLetterChangedListener != null) && (k >= 0) && (k < this.letters.length))
      {
        localOnTouchingLetterChangedListener.onTouchingLetterChanged(this.letters[k]);
        this.selectedIndex = k;
        invalidate();
      }
      break;
    case 1: 
      this.pressed = false;
      // Resetting to -1 lets the next press on the same letter be reported again.
      this.selectedIndex = -1;
      invalidate();
    }
    // Every event is consumed here without being passed to the superclass.
    return true;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (this.pressed) {}
    int i = getHeight();
    int j = getWidth();
    // Integer row height; each baseline sits at the bottom of its row, (m + 1) * k, so with height
    // 500 the first baseline is 20 and the last is 500.
    int k = i / this.letters.length;
    for (int m = 0; m < this.letters.length; m++)
    {
      this.paint.setColor(getResources().getColor(R.color.common_list_text30_blue));
      this.paint.setAntiAlias(true);
      if (m == this.selectedIndex)
      {
        this.paint.setColor(getResources().getColor(R.color.common_list_text30_blue));
        this.paint.setFakeBoldText(true);
      }
      // Start x that centres the measured text within the view width.
      float f = j / 2 - this.paint.measureText(this.letters[m]) / 2.0F;
      
      this.paint.setTextSize(CommonUtils2.dpToPx(this.context, 12.0F));
      
      paramCanvas.drawText(this.letters[m], f, m * k + k, this.paint);
      // Reset so the bold flag and text size from this letter do not carry into the next.
      this.paint.reset();
    }
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onTouchEvent(paramMotionEvent);
  }
  
  public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener paramOnTouchingLetterChangedListener)
  {
    this.listener = paramOnTouchingLetterChangedListener;
  }
}
