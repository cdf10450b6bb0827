/*
 * A custom View that draws one bitmap into an on-screen rectangle and lets the user pan it with
 * one finger and pinch-zoom it with two. reset() computes fitRect, the placement at zoom 1, and
 * copies it into displayRect and startRect. Touch moves and the zoomIn and zoomOut methods
 * transform startRect into a new displayRect, which onDraw paints from srcRect. displayRect is
 * copied back into startRect at each gesture boundary. scale keeps the committed zoom factor,
 * capped by maxScale, and a tap that moves less than 10 pixels fires the click listener.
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

public class GestureImageView extends View {
    private Bitmap bitmap;
    /**
     * Source region of the whole bitmap, rebuilt by reset().
     */
    private Rect srcRect;
    /**
     * Current on-screen placement; always replaced with a new RectF, never mutated in place.
     */
    private RectF displayRect;
    /**
     * Placement at zoom 1; pan and zoom use its edges as the limit the image must keep covering.
     */
    private RectF fitRect;
    /**
     * Snapshot taken when a gesture or zoom step starts; moves are applied to it, so each MOVE is
     * measured from the gesture start rather than added to the last event.
     */
    private RectF startRect;
    private Paint paint;

    // 控件
    private Context context;
    /**
     * Provisional values from the XML attributes, defaulting to 250; onSizeChanged replaces them
     * with the measured size.
     */
    private int layoutWidth;
    private int layoutHeight;

    /**
     * Finger spacing when the second finger goes down; pinchRatio is the current spacing divided
     * by this.
     */
    private float startDistance;
    private float currentDistance;
    // 缩放值
    private float scale = 1.0F;
    // 捏合的比例值
    private float pinchRatio;
    // 最大的缩放倍数
    private int maxScale = 8;

    // 中心点
    private float midX, midY;
    // 手指按下的坐标
    private float downX, downY;
    // 手指移动的距离, 由当前点-按下的点计算
    private float deltaX, deltaY;

    // 处理单指还是双指滑动
    private static final int TOUCH_MODE_SINGLE = 1;
    private static final int TOUCH_MODE_MULTI = 2;
    // 默认无手指按下
    private int touchMode = 0;
    private GestureClickListener gestureClickListener;

    // 拉伸类型处理
    private ScaleType scaleType = ScaleType.center;

    //增加xml解析构造
    public GestureImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.paint = new Paint();
        this.paint.clearShadowLayer();
        paint.setFilterBitmap(true);
        layoutWidth = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_width", 250);
        layoutHeight = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_height", 250);
    }

    // 求两指之间的距离
    private float spacing(MotionEvent event) {
        // Reads only pointers 0 and 1, so the event must carry at least two pointers.
        float fx = event.getX(0) - event.getX(1);
        float fy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(fx * fx + fy * fy);
    }

    /**
     * 求适合的矩形中包含的最大的矩形
     * */
    private RectF fitBitmapRect(int bitmapWidth, int bitmapHeight, int layoutWidth, int layoutHeight) {
        RectF displayRect = new RectF();

        // dY is the height/width aspect ratio and dX is the height the image would need at full
        // layout width. A 400x200 bitmap in a 300x300 layout gives dX 150, which fits, so the
        // result is (0,75,300,225).
        float dY = bitmapHeight / (float)bitmapWidth;
        float dX = layoutWidth * dY;
        // Fitting to width would overflow the height, so fit the height and centre horizontally;
        // dX is reused as that width. A 200x400 bitmap in 300x300 gives (75,0,225,300).
        if (layoutHeight < dX) {
            dX = (float)layoutHeight / dY;
            displayRect.set((int)(layoutWidth - dX) / 2, 0, (int)(dX + layoutWidth) / 2, layoutHeight);
        }
        else {
            dY = layoutWidth * (bitmapHeight / (float)bitmapWidth);
            displayRect.set(0, (int)(layoutHeight - dY) / 2, layoutWidth, (int)(dY + layoutHeight) / 2);
        }

        return displayRect;
    }

    //平移rect
    private void translateRect(float dX, float dY) {
        // The offsets are applied to startRect because deltaX and deltaY are measured from the
        // finger-down point.
        float fLeft = startRect.left + dX;
        float fRight = startRect.right + dX;
        float fTop = startRect.top + dY;
        float fBottom = startRect.bottom + dY;

        // 处理左边界,右边界
        if (fitRect.left < fLeft || fitRect.right > fRight) {
            fLeft = displayRect.left;
            fRight = displayRect.right;
        }

        // 处理上边界,下边界
        if (fitRect.top < fTop || fitRect.bottom > fBottom) {
            fTop = displayRect.top;
            fBottom = displayRect.bottom;
        }

        displayRect = new RectF(fLeft, fTop, fRight, fBottom);
        invalidate();
    }

    //缩放rect
    private boolean scaleRectWithinBounds(float scale, float pivotX, float pivotY) {
        // Scaling about a pivot, x' = x*s + (1-s)*p, keeps the pivot fixed. With left 0, right
        // 300, s 2 and p 150, this gives -150 and 450.
        float fLeft = startRect.left * scale + (1 - scale) * pivotX;
        float fTop = startRect.top * scale + (1 - scale) * pivotY;
        float fRight = startRect.right * scale + (1 - scale) * pivotX;
        float fBottom = startRect.bottom * scale + (1 - scale) * pivotY;
        // 处理X轴方向的缩放处理
        if (fitRect.left >= fLeft || fitRect.right <= fRight) {
            float dX = 0;
            // A gap on one side while the other side overhangs is closed by shifting the rectangle
            // by the gap.
            if (fitRect.left < fLeft && fitRect.right < fRight) {
                dX = (fitRect.left - fLeft);
            } else if (fitRect.right > fRight && fitRect.left > fLeft) {
                dX = (fitRect.right - fRight);
            }

            // Any gap still left after the shift is closed by snapping that edge to fitRect.
            if ((fLeft + dX) > fitRect.left) {
                fLeft = fitRect.left;
            } else {
                fLeft += dX;
            }

            if ((fRight + dX) < fitRect.right) {
                fRight = fitRect.right;
            } else {
                fRight += dX;
            }
        } else {
            return false;
        }

        // 处理Y轴方向的缩放处理
        if (fitRect.top >= fTop || fitRect.bottom <= fBottom) {
            float dY = 0;
            if (fitRect.top < fTop && fitRect.bottom < fBottom) {
                dY = (fitRect.top - fTop);
            } else if (fitRect.bottom > fBottom && fitRect.top > fTop) {
                dY = (fitRect.bottom - fBottom);
            }

            if ((fTop + dY) > fitRect.top) {
                fTop = fitRect.top;
            } else {
                fTop += dY;
            }

            if ((fBottom + dY) < fitRect.bottom) {
                fBottom = fitRect.bottom;
            } else {
                fBottom += dY;
            }
        } else {
            return false;
        }

        displayRect = new RectF(fLeft, fTop, fRight, fBottom);
        invalidate();
        return true;
    }

    //更新两指中点
    private void updateMidpoint(MotionEvent event) {
        // Midpoint of the two fingers, used as the pinch pivot.
        midX = (event.getX(0) + event.getX(1));
        midY = (event.getY(0) + event.getY(1));
        midX /= 2;
        midY /= 2;
    }

    //控件距离发生变化，如移动或者改变宽高的情况
    private void reset() {
        // Discards any zoom or pan. The center type keeps the aspect ratio; any other type
        // stretches the image to the full layout.
        if (bitmap != null) {
            srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (scaleType == ScaleType.center) {
                displayRect = fitBitmapRect(bitmap.getWidth(), bitmap.getHeight(), layoutWidth, layoutHeight);
            } else {
                displayRect = new RectF(0, 0, layoutWidth, layoutHeight);
            }
        } else {
            srcRect = new Rect(0, 0, layoutWidth, layoutHeight);
            displayRect = new RectF(0, 0, layoutWidth, layoutHeight);
        }
        fitRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        startRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);

        downX = 0; // 按下的x坐标
        downY = 0; // 按下的y坐标
        midX = 0; // 中点的x坐标
        midY = 0; // 中点的y坐标

        deltaX = 0;
        deltaY = 0;

        startDistance = 0;
        currentDistance = 0;
        pinchRatio = 0;

        scale = 1;
        touchMode = 0;
        invalidate();
    }

    /**
     * 缩小一倍
     * */
    public void zoomOut() {
        // Halves the image about fitRect's centre. If that would leave it inside fitRect, it snaps
        // back to fitRect with scale 1.
        if (scaleRectWithinBounds(0.5F, (fitRect.left + fitRect.right) / 2, (fitRect.top + fitRect.bottom) / 2)) {
            scale = scale * 0.5F;
            startRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        } else {//恢复到适合的尺寸
            scale = 1;
            displayRect = new RectF(fitRect.left, fitRect.top, fitRect.right, fitRect.bottom);
            invalidate();
        }
    }

    /**
     * 放大一倍
     * */
    public void zoomIn() {
        // A scale below 1 is treated as 1 before doubling.
        if (scale < 1) {
            scale = 1;
        }

        float localMidX = (fitRect.left + fitRect.right) / 2;
        float localMidY = (fitRect.top + fitRect.bottom) / 2;
        // 如果放大的倍数已经等于最大的倍数，则无操作
        if (scale >= maxScale) {
            scale = maxScale;
        } else if ((scale * 2) > maxScale) {
            scale = maxScale;
            float fLeft = fitRect.left * scale + (1 - scale) * localMidX;
            float fTop = fitRect.top * scale + (1 - scale) * localMidY;
            float fRight = fitRect.right * scale + (1 - scale) * localMidX;
            float fBottom = fitRect.bottom * scale + (1 - scale) * localMidY;
            displayRect = new RectF(fLeft, fTop, fRight, fBottom);
            invalidate();
        } else if (scaleRectWithinBounds(2, localMidX, localMidY)) {
            scale = scale * 2;
            startRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        }
    }

    /**
     * 处理绘制逻辑
     * */
    @Override
    protected void onDraw(Canvas canvas) {
        // The paint fills displayRect before the bitmap is drawn over it.
        if (bitmap != null) {
            canvas.drawRect(displayRect, paint);
            canvas.drawBitmap(bitmap, srcRect, displayRect, paint);
        }
        super.onDraw(canvas);
    }

    /**
     * 处理控件尺寸发生变化的处理
     * */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The measured size replaces the XML values, and the layout is recomputed at zoom 1.
        super.onSizeChanged(w, h, oldw, oldh);
        this.layoutWidth = w;
        this.layoutHeight = h;
        reset();
    }

    /**
     * 手势的触屏事件处理
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果位图为空则导致此时drawRect没有数据
        if (this.bitmap == null) {
            // Returning false means the view receives no further events of this gesture.
            return false;
        }

        // Uses pointer 0 relative to the last single-finger down. On UP these deltas give the
        // total drag used for tap detection.
        deltaX = event.getX() - downX;
        deltaY = event.getY() - downY;

        // Masking removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match these
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (scale < 1) {
                    scale = 1;
                }

                // The first finger records the down point. A second finger switches to pinch and
                // keeps downX and downY unchanged.
                if (event.getPointerCount() <= 1) {
                    touchMode = TOUCH_MODE_SINGLE;
                } else {
                    touchMode = TOUCH_MODE_MULTI;
                }

                if (touchMode == TOUCH_MODE_SINGLE) {
                    // 当单指按下时才更新下按下的坐标，在双指滑动时不需要更新按下的坐标。
                    downX = event.getX();
                    downY = event.getY();
                } else if (touchMode == TOUCH_MODE_MULTI) {
                    // 记录两指的初始距离和中点
                    startDistance = spacing(event);
                    updateMidpoint(event);
                }

                // Later moves are computed from the placement at this moment.
                startRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
                break;
            // 手指抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Commits the pinch into scale, clamped to 1 through maxScale. For example, scale
                // 2 with ratio 1.5 gives 3; a ratio left at 0 by reset clamps to 1.
                if (touchMode == TOUCH_MODE_MULTI) {
                    // 用放大前的倍数*捏合的比例值
                    scale = scale * pinchRatio;
                    if (scale > maxScale) {
                        scale = maxScale;
                    } else if (scale < 1) {
                        scale = 1;
                    }
                } else {
                    // A tap is a single-finger gesture that moved under 10 pixels on both axes.
                    if (touchMode == TOUCH_MODE_SINGLE && Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10 && gestureClickListener != null) {
                        gestureClickListener.onClick(this);
                    }
                }

                startRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
                // Lifting either finger of a pinch also ends the gesture, so the finger still down
                // is ignored until a new down.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MODE_SINGLE) {
                    translateRect(deltaX, deltaY);
                } else if (touchMode == TOUCH_MODE_MULTI) {
                    currentDistance = spacing(event);
                    float fRatio = (currentDistance / startDistance);
                    // Further enlarging is ignored once the committed scale times the ratio
                    // reaches the maximum; shrinking is still allowed.
                    if ((scale * fRatio) >= maxScale && fRatio >= 1) {
                        break;
                    }

                    // 当可以进行缩放的时候才更新pinchRatio的值
                    pinchRatio = fRatio;
                    // A rejected shrink leaves displayRect at its last accepted value.
                    scaleRectWithinBounds(pinchRatio, midX, midY);
                }
                break;
        }

        return true;
    }

    /**
     * 设置位图
     * */
    public void setBitmap(Bitmap bitmap) {
        // Layout is reset only for the first bitmap or a change in dimensions, so same-size frames
        // keep the current zoom and pan.
        if (this.bitmap == null) {
            this.bitmap = bitmap;
            reset();
        } else if (bitmap != null && (bitmap.getWidth() != this.bitmap.getWidth() || bitmap.getHeight() != this.bitmap.getHeight())) {
            this.bitmap = bitmap;
            reset();
        } else {
            this.bitmap = bitmap;
            invalidate();
        }
    }

    /**
     * 添加img处理
     * */
    public void setImageResource(int resId) {
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            reset();
        }
        // As in setBitmap, reset() runs only when the decoded size differs from the current
        // bitmap.
        Bitmap newBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (this.bitmap != null && newBitmap != null && (newBitmap.getWidth() != this.bitmap.getWidth() || newBitmap.getHeight() != this.bitmap.getHeight())) {
            this.bitmap = newBitmap;
            reset();
        }
        this.bitmap = newBitmap;
        invalidate();
    }

    /**
     * 设置最大的放大倍数
     * */
    public void setMaxScale(int maxScale) {
        // Values of 1 or less are ignored, keeping the previous maximum (8 by default).
        if (maxScale > 1) {
            this.maxScale = maxScale;
        }
    }

    /**
     * 选中点击事件的回调
     * */
    public void setOnGestureClickListener(GestureClickListener gestureClickListener) {
        this.gestureClickListener = gestureClickListener;
    }

    /**
     * 设置拉伸类型
     * */
    public void setScaleType(ScaleType scaleType) {
        // The new type applies at once and discards the current zoom.
        this.scaleType = scaleType;
        reset();
    }
}
