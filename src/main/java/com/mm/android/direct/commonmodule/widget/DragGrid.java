/*
 * Lets a long-pressed grid item be dragged as a floating image and dropped elsewhere, possibly on
 * another page. A down event installs a long-press listener; once a drag popup exists, move events
 * reposition the popup, count how long the finger stays at a page edge to switch pages, and slide
 * neighbouring cells one step at a time with translate animations. The up event removes the popup
 * and reports drops made on another page. DragState holds static flags shared with other code. The
 * adapter must be a DragAdapter of DragItem entries whose cells hold a TextView with id text,
 * because cells are found by matching labels.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

public class DragGrid
        extends GridView
        implements DragGridCallback {
    /**
     * Stays -1 until assigned; while it is -1 the front-item branch of animateReorder is skipped,
     * and backPosition works the same way.
     */
    int frontPosition = -1;
    int dragPosition;
    private int animPosition;
    int lastPosition;
    /**
     * Number of pages the current drag has crossed, negative for leftward; x coordinates are
     * shifted by this many page widths.
     */
    int pageOffset = 0;
    /**
     * Gap between the finger and the down point at the first move, so the popup does not jump when
     * the drag begins.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    int targetPosition;
    /**
     * A value of -1 makes animateReorder measure vertical travel from downY instead; bottomBound
     * works the same way.
     */
    int topBound;
    int bottomBound;
    int itemCount;
    int numColumns;
    int pageSize;
    int pageCount;
    String lastAnimationInfo;
    int backPosition = -1;
    int downX;
    int downY;
    /**
     * Screen origin of the dest view given to startDrag, used as the base for popup placement.
     */
    private int p_x;
    private int p_y;
    int headerHeight;
    /**
     * Consecutive move events spent at a page edge.
     */
    private int edgeCounter = 0;
    private ImageView dragView = null;
    private PopupWindow dragPopup;
    boolean dragStarted = false;
    boolean scrolling = false;
    boolean longPressed = false;
    ViewGroup parentView = null;
    DragGridListener dragListener;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row and column math in this class uses this copy and not the GridView's own column
        // count, so it must match the real layout.
        this.numColumns = 2;
    }

    /**
     * Clears the shared dragActive flag even when no popup exists, which returns touch handling to
     * the GridView.
     */
    private void removeDragView() {
        if (this.dragView != null) {
            this.dragPopup.dismiss();
            this.dragPopup = null;
            this.dragView = null;
        }
        DragState.dragActive = false;
    }

    /**
     * Any earlier popup is dismissed first so that only one floating image exists at a time.
     */
    final void startDrag(Bitmap image, int x, int y, View child, View dest) {
        removeDragView();
        ImageView dv = new ImageView(getContext());
        dv.setImageBitmap(image);
        dv.setBackgroundColor(0);
        dv.setAdjustViewBounds(true);
        dv.setScaleType(ImageView.ScaleType.CENTER);
        this.dragView = dv;
        // The two -2 arguments are WRAP_CONTENT, so the popup takes the bitmap's size.
        this.dragPopup = new PopupWindow(dv, -2, -2);
        Rect r = new Rect();
        child.getGlobalVisibleRect(r);
        // Gravity 51 is TOP|LEFT, which makes the offsets absolute screen coordinates; the image
        // appears 5 px above and left of the pressed cell.
        this.dragPopup.showAtLocation(this, 51, r.left - 5, r.top - 5);
        dest.getGlobalVisibleRect(r);
        this.p_x = r.left;
        this.p_y = r.top;
        DragState.dragActive = true;
    }

    /**
     * Switches the adapter's drag mode off.
     */
    final void setAdapterDragMode() {
        ((DragAdapter) getAdapter()).setDragMode(false);
    }

    private void finishDrag(int x, int y) {
        DragAdapter adapter = (DragAdapter) getAdapter();
        adapter.setDragMode(false);
        adapter.notifyDataSetChanged();
        // Only a drop after a page change is reported here. With pageOffset 1 and pageWidth 720, a
        // drop at x 800 is looked up at x 80; a point on no item gives -1 and nothing is reported.
        if (this.pageOffset != 0 && this.dragListener != null && (x = pointToPosition(x - (this.pageOffset * DragState.pageWidth), y)) != -1) {
            this.dragListener.onItemMoved(this.dragPosition, x, this.pageOffset);
        }
        this.pageOffset = 0;
    }

    private void updateDrag(int x, int y) {
        if (this.dragView != null) {
            // Finger travel since the first move plus the parent and dest origins; on the first
            // move x - downX equals dragOffsetX, so the popup starts at the dest origin plus
            // parent offset.
            int newX = (((x - this.downX) - this.dragOffsetX) + this.parentView.getLeft() + this.p_x) - 5;
            int newY = (((y - this.downY) - this.dragOffsetY) + this.parentView.getTop() + this.p_y) + 20;
            newX -= this.pageOffset * DragState.pageWidth;
            this.dragPopup.update(newX, newY, -1, -1);
            int w = this.dragView.getWidth() / 2;
            // With pageWidth 720, pageOffset 0 and a 200 px image (w 100), the right edge triggers
            // at x >= 620 and the left edge at x <= 100.
            boolean touchEdgeRight = x >= ((this.pageOffset + 1) * DragState.pageWidth) - w;
            boolean touchEdgeLeft = x - w <= this.pageOffset * DragState.pageWidth;
            // the page is switched only after the drag has stayed at an edge for several moves
            if ((touchEdgeRight || touchEdgeLeft) && !DragState.pageScrolling) {
                this.edgeCounter++;
            } else {
                this.edgeCounter = 0;
            }
            // Needs 11 qualifying moves in a row; any move away from the edge, or a move while a
            // page scroll is running, resets the count.
            if (this.edgeCounter > 10) {
                this.edgeCounter = 0;
                if (touchEdgeRight && DragState.currentPage < DragState.pageCount - 1) {
                    // The flag is set even when no listener is attached, although the page then
                    // does not change.
                    DragState.pageScrolling = true;
                    if (this.dragListener != null) {
                        DragState.currentPage++;
                        this.dragListener.onPageChanged(DragState.currentPage);
                        this.pageOffset++;
                    }
                } else if (touchEdgeLeft && DragState.currentPage > 0) {
                    DragState.pageScrolling = true;
                    if (this.dragListener != null) {
                        DragState.currentPage--;
                        this.dragListener.onPageChanged(DragState.currentPage);
                        this.pageOffset--;
                    }
                }
            }
        }
    }

    public Animation createMoveAnimation(float toXDelta, float toYDelta) {
        // Type 1 is RELATIVE_TO_SELF, so the deltas are in multiples of the cell's own width and
        // height.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, toXDelta, 1, 0.0f, 1, toYDelta);
        // Fill-after leaves the cell drawn at its destination once the 300 ms animation ends.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        return translateAnimation;
    }

    /**
     * Called with touch x and y despite the parameter names. Picks a target slot under the finger
     * and then slides each cell between the dragged slot and the target one step toward the
     * vacated slot.
     */
    public void animateReorder(int oldPosition, int newPosition) {
        int tmpPosition = pointToPosition(oldPosition, newPosition);
        // Vertical travel past the top bound, or past the down point when no bound is set; the
        // next line does the same for the bottom bound.
        int upPosition = this.topBound == -1 ? newPosition - this.downY : newPosition - this.topBound - this.headerHeight;
        int downPosition = this.bottomBound == -1 ? newPosition - this.downY : newPosition - this.bottomBound - this.headerHeight;
        // No item under the finger, or only the dragged one: a front or back item dragged beyond
        // the header height targets the last slot; otherwise the previous target is kept.
        if (tmpPosition == -1 || tmpPosition == this.dragPosition) {
            if (this.frontPosition != -1 && this.dragPosition == this.frontPosition && upPosition >= this.headerHeight) {
                this.targetPosition = this.itemCount - 1;
            } else if (this.backPosition != -1 && this.dragPosition == this.backPosition && downPosition >= this.headerHeight) {
                this.targetPosition = this.itemCount - 1;
            }
        } else {
            this.targetPosition = tmpPosition;
        }
        if (this.dragPosition != this.lastPosition) {
            this.dragPosition = this.lastPosition;
        }
        // Positive means cells after the dragged slot move back one place; negative means earlier
        // cells move forward.
        int offsetCounter = this.targetPosition - this.dragPosition;
        if (this.dragPosition != this.lastPosition && this.dragPosition == this.targetPosition) {
            offsetCounter = 0;
        }
        if (offsetCounter != 0) {
            int maxChangeOffset = Math.abs(offsetCounter);
            for (int i = 0; i < maxChangeOffset; i++) {
                float startXOffset;
                float startYOffset;
                if (offsetCounter > 0) {
                    this.animPosition = this.dragPosition + 1;
                    // With 2 columns, moving slot 1 to 2 crosses a row, so the cell at 2 moves
                    // right by 1 width and up by 1 height into slot 1; within a row it moves left
                    // by one width.
                    startXOffset = (float) ((this.dragPosition / this.numColumns == this.animPosition / this.numColumns) ? -1 : this.numColumns - 1);
                    startYOffset = (float) ((this.dragPosition / this.numColumns == this.animPosition / this.numColumns) ? 0 : -1);
                } else {
                    this.animPosition = this.dragPosition - 1;
                    // Mirror of the forward case: within a row the cell moves right by one width,
                    // across a row it moves to the start of the next row.
                    startXOffset = (float) ((this.dragPosition / this.numColumns == this.animPosition / this.numColumns) ? 1 : -(this.numColumns - 1));
                    startYOffset = (float) ((this.dragPosition / this.numColumns == this.animPosition / this.numColumns) ? 0 : 1);
                }
                Animation animate = createMoveAnimation(startXOffset, startYOffset);
                DragItem dragItem = (DragItem) getItemAtPosition(this.animPosition);
                View itemView = null;
                int visibleCount = getChildCount();
                for (int j = 0; j < visibleCount; j++) {
                    View view = getChildAt(j);
                    // Only visible children are searched, and the first with an equal label wins,
                    // so duplicate labels can match the wrong cell.
                    TextView txtName = (TextView) view.findViewById(R.id.text);
                    if (dragItem != null && dragItem.label.equals(txtName.getText().toString())) {
                        itemView = (ViewGroup) getChildAt(j);
                        break;
                    }
                }
                // If the cell is not on screen the remaining steps are abandoned, leaving
                // dragPosition at the last slot that did move.
                if (itemView == null) {
                    return;
                }
                itemView.startAnimation(animate);
                this.dragPosition = this.animPosition;
                if (this.dragPosition == this.targetPosition) {
                    // Keeps a string of the animation that reaches the target, so the final
                    // animation of the run can be recognised.
                    this.lastAnimationInfo = animate.toString();
                }
                DragAdapter dragAdapter = (DragAdapter) getAdapter();
                animate.setAnimationListener(new SwapAnimationListener(this, dragAdapter));
            }
        }
    }

    public boolean interceptLongPress(MotionEvent event) {
        // A fresh listener carrying this down event replaces the old one on every press.
        setOnItemLongClickListener(new LongPressListener(this, event));
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onClick(View view, int position) {
        // Cells after the clicked position slide back one slot, filling its place; e.g. with 5
        // items and position 2, items 3 and 4 move.
        this.itemCount = getCount();
        int dragCount = (this.itemCount - (position + 1));
        if (dragCount != 0) {
            this.dragPosition = position;
            for (int i = 0; i < dragCount; i++) {
                this.animPosition = this.dragPosition + 1;
                // Column test on the vacated slot: first column means the next cell is in the same
                // row and moves left one width; with 2 columns a second-column slot makes the next
                // cell move right and up.
                Animation animate = createMoveAnimation((float) ((this.dragPosition % this.numColumns == 0) ? -1 : this.numColumns - 1), (float) ((this.dragPosition % this.numColumns == 0) ? 0 : -1));
                DragItem dragItem = (DragItem) getItemAtPosition(this.animPosition);
                View itemView = null;
                int visibleCount = getChildCount();
                for (int j = 0; j < visibleCount; j++) {
                    View view2 = getChildAt(j);
                    TextView txtName = (TextView) view2.findViewById(R.id.text);
                    if (dragItem != null && dragItem.label.equals(txtName.getText().toString())) {
                        itemView = (ViewGroup) getChildAt(j);
                        break;
                    }
                }
                if (itemView == null) {
                    return;
                }
                itemView.startAnimation(animate);
                this.dragPosition = this.animPosition;
                this.lastAnimationInfo = animate.toString();
                animate.setAnimationListener(new MoveAnimationListener(this, position));
            }
        } else if (this.dragListener != null) {
            this.dragListener.onDragEnd(position, this.pageOffset);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return interceptLongPress(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling only runs while a popup exists; otherwise events go to the GridView unless
        // dragActive is still set.
        if (this.dragView != null && this.dragPosition != -1) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!this.dragStarted) {
                        this.dragOffsetX = x - this.downX;
                        this.dragOffsetY = y - this.downY;
                        this.dragStarted = true;
                    }
                    updateDrag(x, y);
                    // Reordering is skipped while scrolling is set, but the popup still follows
                    // the finger.
                    if (!this.scrolling) {
                        animateReorder(x, y);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The popup is removed before finishDrag, which also clears dragActive, so the
                    // return below gives this up event to the GridView.
                    removeDragView();
                    finishDrag(x, y);
                    break;
            }
        }
        // While a drag is active the event is consumed so the GridView does not scroll or click.
        return !DragState.dragActive ? super.onTouchEvent(ev) : true;
    }


    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        ((DragAdapter) adapter).setDragGrid(this);
    }

    public void setDragGridListener(DragGridListener listener) {
        this.dragListener = listener;
    }

    public void setLongFlag(boolean longPressed) {
        this.longPressed = longPressed;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }
}
