/*
 * Draws one thumb bitmap, taken from the android:thumb attribute, at a horizontal position that
 * tracks a float progress between 0 and max, and lets the user drag it. Touch handling updates
 * progress and notifies an OnColorSeekBarChangeListener, while setProgress places the thumb from
 * code. onSizeChanged records the new size, rescales the thumb position and vertical offset, then
 * replays setProgress, so a progress set before layout takes effect once the width is known. Thumb
 * centres are kept at least 22 px from either edge.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar
  extends View
{
  private Bitmap thumbBitmap;
  private Rect bitmapRect;
  private RectF thumbRect;
  /**
   * Top of the thumb rectangle, recomputed on each size change.
   */
  private float topOffset = 0.0F;
  private float seekBarWidth = 0.0F;
  private float viewHeight = 0.0F;
  private float max = 100.0F;
  /**
   * Horizontal centre of the thumb in pixels, kept so onSizeChanged can rescale it to a new width.
   */
  private float thumbX = 50.0F;
  private float progress = 0.0F;
  private OnColorSeekBarChangeListener listener;
  
  public ColorSeekBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    
    int i = paramAttributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "thumb", 0);
    
    this.thumbBitmap = BitmapFactory.decodeResource(getResources(), i);
    

    paramAttributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
  }
  
  public float getMax()
  {
    return this.max;
  }
  
  public float getProgress()
  {
    return this.progress;
  }
  
  public float getSeekBarWidth()
  {
    return this.seekBarWidth;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.thumbBitmap != null)
    {
      // Source rectangle covering the whole bitmap, built on first draw; the bitmap is drawn
      // scaled into thumbRect.
      if (this.bitmapRect == null) {
        this.bitmapRect = new Rect(0, 0, this.thumbBitmap.getWidth(), this.thumbBitmap.getHeight());
      }
      if (this.thumbRect == null) {
        // Fallback position when nothing has placed the thumb yet: centred at 22 px and shifted 3
        // px left.
        this.thumbRect = new RectF(22 - this.thumbBitmap.getWidth() / 2 - 3, this.topOffset, 22 + this.thumbBitmap.getWidth() / 2 - 3, this.thumbBitmap.getHeight() + this.topOffset);
      }
      paramCanvas.drawBitmap(this.thumbBitmap, this.bitmapRect, this.thumbRect, new Paint());
    }
  }
  
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    

    this.viewHeight = paramInt2;
    this.seekBarWidth = paramInt1;
    if (paramInt3 > 0)
    {
      // Keeps the thumb at the same fraction of the width: a centre at 100 px in an old width of
      // 200 becomes 200 px in a new width of 400.
      int i = (int)(this.thumbX / paramInt3 * paramInt1);
      
      if (i < 22) {
        i = 22;
      }
      if (i > this.seekBarWidth - 22.0F) {
        i = (int)(this.seekBarWidth - 22.0F);
      }
      this.thumbRect = new RectF(i - this.thumbBitmap.getWidth() / 2 - 3, this.topOffset, i + this.thumbBitmap.getWidth() / 2 - 3, this.thumbBitmap.getHeight() + this.topOffset);
      
      this.thumbX = i;
    }
    // Centres the bitmap vertically, then raises it by a fifth of its height, never above the top:
    // a 100 px view with a 40 px bitmap gives 30 - 8 = 22.
    this.topOffset = ((this.viewHeight - this.thumbBitmap.getHeight()) / 2.0F - this.thumbBitmap.getHeight() / 5 > 0.0F ? (this.viewHeight - this.thumbBitmap.getHeight()) / 2.0F - this.thumbBitmap.getHeight() / 5 : 0.0F);
    



    // Runs after topOffset is updated, so the rectangle it rebuilds from the stored progress uses
    // the new vertical offset and replaces the one built above.
    setProgress(this.progress);
    
    invalidate();
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    float f = paramMotionEvent.getX();
    // Clamping keeps progress within 0..max; x = 150 on a 300 px bar with max 100 gives 50.
    if (f < 0.0F) {
      f = 0.0F;
    }
    if (f > this.seekBarWidth) {
      f = this.seekBarWidth;
    }
    this.progress = (f / this.seekBarWidth * this.max);
    switch (paramMotionEvent.getAction())
    {
    // Cases follow the MotionEvent actions: 1 and 3 are up and cancel, 0 is down, 2 is move.
    case 1: 
    case 3: 
      if (this.listener != null) {
        this.listener.onStopTrackingTouch(this);
      }
      setPressed(false);
      break;
    case 0: 
      setPressed(true);
      if (this.listener != null) {
        this.listener.onStartTrackingTouch(this, f, this.viewHeight);
      }
      break;
    case 2: 
      // The listener receives x - 9 before clamping, while the thumb is centred on x - 3 clamped
      // to 22 px from each edge, without the 3 px left shift used elsewhere.
      float f2 = f - 3.0F;
      if (this.listener != null) {
        this.listener.onProgressChanged(this, f2 - 6.0F, this.viewHeight, (int)this.progress);
      }
      if (f2 < 22.0F) {
        f2 = 22.0F;
      }
      if (f2 > this.seekBarWidth - 22.0F) {
        f2 = this.seekBarWidth - 22.0F;
      }
      this.thumbRect = new RectF(f2 - this.thumbBitmap.getWidth() / 2, this.topOffset, f2 + this.thumbBitmap.getWidth() / 2, this.thumbBitmap.getHeight() + this.topOffset);
      
      this.thumbX = f2;
      invalidate();
    }
    // Consuming every event keeps the move and up events of the gesture coming to this view.
    return true;
  }
  
  public void setMax(float paramFloat)
  {
    this.max = paramFloat;
  }
  
  public void setOnColorSeekBarChangeListener(OnColorSeekBarChangeListener paramOnColorSeekBarChangeListener)
  {
    this.listener = paramOnColorSeekBarChangeListener;
  }
  
  public void setProgress(float paramFloat)
  {
    if (paramFloat < 0.0F) {
      paramFloat = 0.0F;
    }
    // Stored even before layout; the thumb is placed later, when onSizeChanged calls back here.
    this.progress = paramFloat;
    if (this.seekBarWidth <= 0.0F) {
      return;
    }
    float f1 = paramFloat / this.max;
    float f2 = this.seekBarWidth * f1;
    
    // Left shift of the thumb in pixels, dropped to 0 when clamped to the left margin; progress 50
    // of 100 on a 300 px bar centres the thumb at 150 and draws it from 150 - width/2 - 3.
    int i = 3;
    if (f2 < 22.0F)
    {
      f2 = 22.0F;
      i = 0;
    }
    // Progress above max is stored as given; only the drawn thumb is clamped to the right margin.
    if (f2 > this.seekBarWidth - 22.0F)
    {
      f2 = this.seekBarWidth - 22.0F;
    }
    this.thumbRect = new RectF(f2 - this.thumbBitmap.getWidth() / 2 - i, this.topOffset, f2 + this.thumbBitmap.getWidth() / 2 - i, this.thumbBitmap.getHeight() + this.topOffset);
    
    this.thumbX = f2;
    invalidate();
  }
}
