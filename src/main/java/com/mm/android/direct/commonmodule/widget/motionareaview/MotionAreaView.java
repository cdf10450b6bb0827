/*
 * Lays a rows-by-columns grid of cells over its area and lets the user mark or unmark rectangular
 * blocks of cells by dragging, or resize the view by pinching. onTouchEvent sends down, move and
 * up events to three handlers, and the current mode decides what each handler does. The handlers
 * share the drag anchor, the live drag rectangles and the pinch state. buildGrid creates the
 * cells, layoutCells rescales them after a size change, and getAreas and setAreas read and write
 * the marks in row-major order. onDraw paints the grid lines first and the cell fills over them.
 */
package com.mm.android.direct.commonmodule.widget.motionareaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mm.android.direct.gdmssphone.CustomHScrollView;
import com.mm.android.direct.gdmssphone.CustomScrollView;
import com.mm.uc.PlayWindow;

import java.util.ArrayList;
import java.util.List;

public class MotionAreaView extends View {

    /**
     * Row-major list: the cell at row i, column j is at index i * columns + j. buildGrid,
     * layoutCells, getAreas and setAreas all depend on this order.
     */
    private List<MotionAreaCell> cells = new ArrayList<MotionAreaCell>();
    /**
     * Live drag rectangles for marking (mode 0) and clearing (mode 1). Each is null when no drag
     * is in progress, and drawCells then skips it.
     */
    private RectF selectRect;
    private RectF clearRect;

    /**
     * Where the current touch went down, clamped into the view. On release this point is paired
     * with the release point to find the block of cells.
     */
    private float startX, startY;
    /**
     * Distances between the first two pointers. initialSpan stays 0 unless a second finger came
     * down in mode 2, and that 0 tells the move and up handlers that no pinch is running.
     */
    private float initialSpan, currentSpan;
    /**
     * The view size when the pinch began. Each move scales these values rather than the current
     * size, so the zoom does not compound.
     */
    private int initialWidth, initialHeight;

    private int unselectedColor = Color.rgb(0xff, 0xff, 0xff);
    private int selectedColor = Color.rgb(0x00, 0x00, 0x00);
    private int selectRectColor = Color.rgb(241, 106, 245);
    private int clearRectColor = Color.rgb(177, 177, 148);
    private int gridLineColor = Color.rgb(177, 177, 148);
    private int gridHighlightColor = Color.rgb(255, 255, 255);
    private int selectedAlpha = 160;

    private int rows = 0;
    private int columns = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * The first real size the view got. Pinch zoom never goes below it and stops once either side
     * would pass five times it.
     */
    private int minWidth = 0;
    private int minHeight = 0;

    private CustomScrollView scrollView;
    private CustomHScrollView hScrollView;

    /**
     * 0 makes a drag mark cells, 1 makes a drag unmark cells, and 2 makes a pinch resize the view;
     * any other value makes touches do nothing.
     */
    private int mode = 0;

    /**
     * Must be set through setPlayView before a pinch in mode 2, because every pinch move resizes
     * it.
     */
    private PlayWindow playWindow;

    public MotionAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Width and height start from the layout attributes read as integers, with 250 as the
        // default; onSizeChanged replaces them with the real size.
        viewWidth = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_width", 250);
        viewHeight = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_height", 250);

        // The grid is 18 rows by 22 columns until setGridSize changes it.
        columns = 22;
        rows = 18;
    }

    /**
     * With fewer than two pointers getX(1) throws IllegalArgumentException, which is caught so
     * that 0 is returned and the pinch stays inactive. Example: pointers at (0,0) and (30,40) give
     * 50.
     */
    private float pointerDistance(MotionEvent event) {
        float result = 0;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            result = (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first cell whose rect holds the point, or null. RectF.contains excludes the
     * right and bottom edges, so a point on a shared edge belongs to the cell to its right or
     * below.
     */
    private MotionAreaCell findCellAt(float x, float y) {
        RectF r = null;
        MotionAreaCell cell = null;
        for (MotionAreaCell c : cells) {
            r = c.rect;

            if (r.contains(x, y)) {
                cell = c;
                break;
            }
        }
        return cell;
    }

    /**
     * Replaces every cell with an unmarked one, so all marks are lost. Example: a 220×180 view
     * with 22 columns and 18 rows gives 10×10 cells, and the cell at row 2, column 3 spans x
     * 30..40 and y 20..30.
     */
    private void buildGrid() {
        cells.clear();

        float cellWidth = viewWidth / (float) this.columns;
        float cellHeight = viewHeight / (float) this.rows;

        for (int i = 0; i < rows; i += 1) {
            for (int j = 0; j < columns; j += 1) {
                RectF rect = new RectF(j * cellWidth, i * cellHeight, j * cellWidth + cellWidth, i * cellHeight + cellHeight);
                MotionAreaCell cell = new MotionAreaCell(rect, false);
                cells.add(cell);
            }
        }

        selectRect = null;
        clearRect = null;

        invalidate();
    }

    /**
     * Each line is drawn twice: first in gridLineColor at alpha 160, then one pixel to the right
     * or below in gridHighlightColor, which gives a two-tone line. The loops start at 1, so the
     * left and top edges get no line, while the right and bottom edges do.
     */
    private void drawGrid(Canvas canvas) {
        Paint p = new Paint();
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(gridLineColor);
        p.setStrokeWidth(1.0f);
        p.setStyle(Paint.Style.STROKE);
        p.setAlpha(this.selectedAlpha);

        float x = 0;
        float y = 0;

        float cellWidth = viewWidth / (float) this.columns;
        float cellHeight = viewHeight / (float) this.rows;

        for (int i = 1; i <= columns; i++) {
            x = cellWidth * i;
            canvas.drawLine(x, 0, x, viewHeight, p);
        }

        for (int i =1; i <= rows; i++) {
            y = cellHeight * i;
            canvas.drawLine(0, y, viewWidth, y, p);
        }

        // белые
        p.setColor(gridHighlightColor);

        // The setColor above also replaced the alpha with the color's own 255, so these offset
        // lines are opaque.
        for (int i = 1; i <= columns; i += 1) {
            x = cellWidth * i + 1;
            canvas.drawLine(x, 0, x, viewHeight, p);
        }

        for (int i =1; i <= rows; i++) {
            y = cellHeight * i + 1;
            canvas.drawLine(0, y, viewWidth, y, p);
        }

        p.setAlpha(220);
    }

    /**
     * Keeps the existing cell objects and only moves their rects, so marks survive a resize. It
     * calls buildGrid only when no cells exist yet, and it expects the list to hold rows * columns
     * cells.
     */
    private void layoutCells() {
        if (this.cells.isEmpty()) {
            buildGrid();
            return;
        }

        float cellWidth = viewWidth / (float) this.columns;
        float cellHeight = viewHeight / (float) this.rows;

        for (int i = 0; i < this.rows; i += 1) {
            for (int j = 0; j < this.columns; j += 1) {
                float x = j * cellWidth;
                float y = i * cellHeight;
                int index = (i * this.columns) + j;
                RectF r = this.cells.get(index).rect;
                r.left = x;
                r.top = y;
                r.right = x + cellWidth;
                r.bottom = y + cellHeight;
            }
        }

        invalidate();
    }

    /**
     * setColor resets the alpha, which is why each setAlpha follows its setColor. Unmarked cells
     * are drawn fully transparent. The drag rectangles are painted last, so they cover the cells.
     */
    private void drawCells(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);

        for (MotionAreaCell cell : cells) {
            RectF rect = cell.rect;
            if (cell.selected) {
                p.setColor(selectedColor);
                p.setAlpha(selectedAlpha);
                canvas.drawRect(rect, p);
            } else {
                p.setColor(unselectedColor);
                p.setAlpha(0);
                canvas.drawRect(rect, p);
            }
        }

        if (selectRect != null) {
            p.setColor(selectRectColor);
            p.setAlpha(100);
            canvas.drawRect(selectRect, p);
        }
        if (clearRect != null) {
            p.setColor(clearRectColor);
            p.setAlpha(100);
            canvas.drawRect(clearRect, p);
        }
    }

    /**
     * Also runs when a later finger comes down. getX() and getY() read pointer index 0, so the
     * anchor is reset to the first finger's position.
     */
    private void handleTouchDown(MotionEvent event) {
        initialSpan = 0;
        currentSpan = 0;
        selectRect = null;
        clearRect = null;
        startX = event.getX();
        startY = event.getY();
        // Points outside the view are pulled inside: a negative value becomes 1, and a value past
        // the size becomes size - 1. For example, on a 220-wide view x = -5 becomes 1 and x = 300
        // becomes 219.
        if (startX < 0)
            startX = 1;
        if (startX > viewWidth)
            startX = viewWidth - 1;
        if (startY < 0)
            startY = 1;
        if (startY > viewHeight)
            startY = viewHeight - 1;

        switch (mode) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            initialSpan = 0;
            currentSpan = 0;
            // Only a second pointer starts a pinch. The enclosing scroll views are frozen so the
            // gesture is not taken as a scroll.
            if (event.getPointerCount() > 1) {
                initialWidth = viewWidth;
                initialHeight = viewHeight;
                initialSpan = pointerDistance(event);
                if (scrollView != null) {
                    scrollView.setScrollEnable(false);
                }

                if (hScrollView != null) {
                    hScrollView.setScrollEnable(false);
                }
            }
            break;
        default:
            break;
        }
    }

    private void handleTouchMove(MotionEvent event) {
        float clearX = event.getX();
        float clearY = event.getY();
        if (clearX < 0)
            clearX = 1;
        if (clearX > viewWidth)
            clearX = viewWidth - 1;
        if (clearY < 0)
            clearY = 1;
        if (clearY > viewHeight)
            clearY = viewHeight - 1;

        switch (mode) {
        case 0:
            selectRect = new RectF(startX, startY, clearX, clearY);
            invalidate();
            break;
        case 1:
            clearRect = new RectF(startX, startY, clearX, clearY);
            invalidate();
            break;
        case 2:
            // A single finger in mode 2, or a pinch that never started, changes nothing here.
            if (initialSpan == 0 || event.getPointerCount() == 1) {
                break;
            }

            if (scrollView != null) {
                scrollView.setScrollEnable(false);
            }

            if (hScrollView != null) {
                hScrollView.setScrollEnable(false);
            }

            currentSpan = pointerDistance(event);

            // Example: the pinch starts at 400×300 and the span grows from 100 to 150, so the
            // scale is 1.5 and the new size is 600×450. With a 300×225 minimum the limit is
            // 1500×1125, so this size is applied.
            float scale = currentSpan / initialSpan;

            int newWidth = (int) (initialWidth * scale);
            int newHeight = (int) (initialHeight * scale);

            if (newWidth < minWidth)
                newWidth = minWidth;
            if (newHeight < minHeight)
                newHeight = minHeight;

            // Past five times the minimum the method returns early, skipping both the resize and
            // the invalidate below.
            if (newWidth > minWidth * 5 || newHeight > minHeight * 5)
                return;

            // The view, the player window and the parent, which must be a FrameLayout, all get the
            // same size. The onSizeChanged that follows rescales the cells through layoutCells.
            setLayoutParams(new FrameLayout.LayoutParams(newWidth, newHeight));
            playWindow.setLayoutParams(new FrameLayout.LayoutParams(newWidth, newHeight));
            ((FrameLayout) this.getParent()).setLayoutParams(new FrameLayout.LayoutParams(newWidth, newHeight));
            break;
        default:
            break;
        }

        invalidate();
    }

    /**
     * Uses >= so that a release exactly on the right or bottom edge still lands in the last column
     * or row, since findCellAt excludes those edges.
     */
    private void handleTouchUp(MotionEvent event) {
        selectRect = null;
        clearRect = null;
        float clearX = event.getX();
        float clearY = event.getY();
        if (clearX < 0)
            clearX = 1;
        if (clearX >= viewWidth)
            clearX = viewWidth -1 ;
        if (clearY < 0)
            clearY = 1;
        if (clearY >= viewHeight)
            clearY = viewHeight -1;

        switch (mode) {
        case 0:
            // Both end points are widened to whole cells, and every cell lying fully inside their
            // joint bounds is marked. Example: a start in cell (1,2) and a release in cell (3,0)
            // cover rows 1 to 3 and columns 0 to 2, which is nine cells.
            MotionAreaCell start = findCellAt(startX, startY);
            MotionAreaCell end = findCellAt(clearX, clearY);

            float l = Math.min(start.rect.left, end.rect.left);
            float t = Math.min(start.rect.top, end.rect.top);
            float r = Math.max(start.rect.right, end.rect.right);
            float b = Math.max(start.rect.bottom, end.rect.bottom);

            RectF rect = new RectF(l, t, r, b);
            for (MotionAreaCell cell : cells) {
                if (rect.contains(cell.rect)) {
                    cell.selected = true;
                }
            }
            invalidate();
            break;
        case 1:
            // Same block calculation as mode 0, but the covered cells are unmarked.
            MotionAreaCell start2 = findCellAt(startX, startY);
            MotionAreaCell end2 = findCellAt(clearX, clearY);

            float l2 = Math.min(start2.rect.left, end2.rect.left);
            float t2 = Math.min(start2.rect.top, end2.rect.top);
            float r2 = Math.max(start2.rect.right, end2.rect.right);
            float b2 = Math.max(start2.rect.bottom, end2.rect.bottom);

            RectF rect2 = new RectF(l2, t2, r2, b2);
            for (MotionAreaCell cell : cells) {
                if (rect2.contains(cell.rect)) {
                    cell.selected = false;
                }
            }
            invalidate();
            break;
        case 2:
            // Scrolling is turned back on only if this gesture actually started a pinch.
            if (initialSpan == 0)
                break;

            if (scrollView != null) {
                scrollView.setScrollEnable(true);
            }

            if (hScrollView != null) {
                hScrollView.setScrollEnable(true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Changing the size discards all marks, because buildGrid makes fresh unmarked cells.
     */
    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.startX = 0;
        this.startY = 0;
        this.selectRect = null;
        this.clearRect = null;
        this.buildGrid();
    }

    public void setScrollViews(CustomScrollView scrollView, CustomHScrollView hScrollView) {
        this.scrollView = scrollView;
        this.hScrollView = hScrollView;
    }

    /**
     * Returns rows arrays of columns bytes, with 1 for a marked cell and 0 otherwise, read in the
     * row-major order of cells. The grid must already be built.
     */
    public byte[][] getAreas() {
        byte[][] data = new byte[this.rows][this.columns];

        for (int i = 0; i < data.length; i += 1) {
            for (int j = 0; j < data[i].length; j += 1) {

                int index = (i * this.columns) + j;
                Object obj = this.cells.get(index);
                if (((MotionAreaCell) obj).selected) {
                    data[i][j] = 1;
                } else {
                    data[i][j] = 0;
                }

            }
        }
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        drawCells(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are ignored so the cells never collapse.
        if (w == 0 || h == 0) {
            return;
        }

        // The minimum is captured only while viewWidth still holds 0 or -1 from the layout
        // attribute. After the first real size viewWidth is positive, so this is skipped from then
        // on.
        if (this.viewWidth == 0 || this.viewWidth == -1) {
            this.minWidth = w;
            this.minHeight = h;
        }

        this.viewWidth = w;
        this.viewHeight = h;

        layoutCells();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 255 drops the pointer index: 0 is down, 5 is a later pointer down, 2 is
        // move and 1 is the final up. Returning true keeps the rest of the gesture coming to this
        // view.
        switch (event.getAction() & 255) {
            case 0:
            case 5:
                handleTouchDown(event);
                break;
            case 2:
                handleTouchMove(event);
                break;
            case 1:
                handleTouchUp(event);
                break;
        }

        return true;
    }

    /**
     * Bit j of data[i] marks column j of row i, so data[0] = 5 (bits 0 and 2) marks columns 0 and
     * 2 of the first row. Cells are only set, never cleared, and no redraw is requested.
     */
    public void setAreas(long[] data) {
        int i, j;
        int lineCount = data.length;
        for (i = 0; i < lineCount; i += 1) {
            long line = data[i];
            for (j = 0; j < this.columns; j += 1) {
                long cell = line & (1 << j);
                if (cell != 0)
                    this.cells.get((i * this.columns) + j).selected = true;
            }
        }
    }

    /**
     * Any nonzero byte marks its cell, while zeros leave existing marks as they are; no redraw is
     * requested.
     */
    public void setAreas(byte[][] data) {
        int i, j;
        for (i = 0; i < data.length; i += 1) {
            for (j = 0; j < data[i].length; j += 1) {
                if (data[i][j] != 0)
                    this.cells.get((i * this.columns) + j).selected = true;
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlayView(PlayWindow playView) {
        this.playWindow = playView;
    }

}
