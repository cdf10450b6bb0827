/*
 * A ListView whose height is measured without a real bound, so it sizes itself to the full height
 * of its items instead of scrolling within a fixed box, while width is measured as the parent
 * asks.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView
  extends ListView
{
  public CustomListView(Context paramContext)
  {
    super(paramContext);
  }
  
  public CustomListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public CustomListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // AT_MOST with a very large size so the list measures all of its items
    int i = View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE);
    
    // 536870911 is the largest value the size bits of a measure spec can hold, so the limit never
    // cuts off the content.
    super.onMeasure(paramInt1, i);
  }
}
