/*
 * EventManager takes gesture callbacks from the cell windows and playback callbacks from the
 * player, and routes them to the owning PlayWindow, its page handle, page window and player
 * component, and to the optional window and player-event listeners. Maximize and resume work in
 * two steps: doMaxResumeCellWin, doMaxCell or doResumeCell record the window index and page and
 * raise a pending flag, and notifyMaxResume later fires the callbacks and page change and clears
 * the flag. Dragging a cell uses shared state: onLongCLick sets mDragCell, dispatchTouchEvent
 * passes moves and the release through the page handle, and doEndMoveCellWinEvent snaps or swaps
 * the cell and resets the drag fields. Surfaces from SurfaceHolder callbacks are cached per
 * display view so the player component can render into them.
 */
package com.mm.uc;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import com.mm.Api.IWindowCall;
import com.mm.Api.SurfaceInfo;
import com.mm.Api.Time;
import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.EventType;
import com.mm.uc.IWindowListener.ZoomType;

import java.util.HashMap;
import java.util.Map;

/**
 * 窗口事件逻辑管理员
 */
public class EventManager implements IWindowCall, IMessage
{

    /**
     * Raised when a maximize has started. notifyMaxResume checks it before mNotifyResumeFlag,
     * fires the maximize callbacks once and clears it. While either flag is set, onDBCLick
     * swallows double-clicks.
     */
    boolean           mNotifyMaxFlag              = false;
    
    /**
     * Resume counterpart of mNotifyMaxFlag. It is raised by doMaxResumeCellWin or doResumeCell and
     * consumed by notifyMaxResume.
     */
    boolean           mNotifyResumeFlag           = false;
    
    /**
     * Page index captured just before a maximize, resume or accepted double-click. notifyMaxResume
     * reports it as the page the maximize started from and passes it as the old page of the page
     * change that follows.
     */
    int               mLastPageIndex              = 0;
    
    /**
     * Window index, not position, of the cell being maximized or resumed. It is converted from the
     * cell position through the page handle and read back by notifyMaxResume.
     */
    int               mMaxResumeWinIndex          = 0;
    
    /**
     * Strategies that videoStateChange uses to show state images on a cell when
     * mViewStrategyEnable is set. setControlBtnStategy and setSurfaceStategy replace them.
     */
    ControlImageStrategy mControlStrategy  = new ControlImageStrategy(0);
    ControlImageStrategy mSurfaceStrategy = new ControlImageStrategy(1);
    
    /**
     * Three toolbar button strategies, replaced by setToolbarBtnStategy through indexes 0, 1 and
     * 2.
     */
    ControlImageStrategy mBtn1 = new ControlImageStrategy(ControlImageStrategy.ToolbarBtnType.Zoom, IWindowComponent.FlashMode.Normal);
    ControlImageStrategy mBtn2 = new ControlImageStrategy(ControlImageStrategy.ToolbarBtnType.Talk, IWindowComponent.FlashMode.Normal);
    ControlImageStrategy mBtn3 = new ControlImageStrategy(ControlImageStrategy.ToolbarBtnType.Recording, IWindowComponent.FlashMode.Normal);
    
    /**
     * Gate for videoStateChange. It is off by default, so no strategy image is drawn until
     * setViewStrategyFlag(true) is called.
     */
    boolean mViewStrategyEnable = false;
    // 双击时间过滤
    long              lastDbClick                 = 0;
    
    // 保存拖拽的窗口
    CellWindow              mDragCell                   = null;
    
    // 前面处理过的按下的点
    int               lastX                       = -1;
    
    /**
     * Together with lastX, this is the last raw touch point of the current drag. When both are -1,
     * the next move is the first of a drag, and doingMoveCellWinEvent records the grab offset
     * instead of moving the cell.
     */
    int               lastY                       = -1;
    
    /**
     * Horizontal offset from the touch point to the cell's left edge, captured on the first move
     * of a drag so the cell keeps the same spot under the finger. Example: a touch at x 300 on a
     * cell whose left is 250 gives 50. A later touch at x 400 lays the cell at left 350.
     */
    int               desWidth                    = -1;
    
    /**
     * Vertical part of the grab offset. It is reset to -1 together with the other drag fields when
     * a drag ends.
     */
    int               desHeight                   = -1;
    
    Map<SurfaceView, SurfaceInfo> viewMap = new HashMap<SurfaceView, SurfaceInfo>();
    
    /**
     * 显示View对应的Surface
     */
    Map<SurfaceView, Surface> surfaceMap = new HashMap<SurfaceView, Surface>();
    
    /**
     * Owning PlayWindow through which almost every callback is routed. It is set in the
     * constructor and nulled by releaseRefToPlayWindow, so callbacks must not reach this object
     * after that.
     */
    PlayWindow          mPlayWin;
    
    /**
     * Move policy built by the PlayWindow's policy. The three onCell* move callbacks delegate to
     * it, and refreshMovePolicy replaces it.
     */
    IWindowMove mWindowMove;
    

    /**
     * 把把自己逻辑指定到PlayWindow管理类中
     */
    EventManager(PlayWindow win)
    {
        // mPlayWin must be assigned first, because the policy is fetched from it and the new move
        // policy is initialised with it.
        mPlayWin = win;
        mWindowMove = mPlayWin.getPolicy().createMoveWindowPolicy();
        mWindowMove.initWindowMove(mPlayWin);
    }
    
    /**
     * This and the two methods after it are empty static methods, so calling them has no effect.
     */
    public static void ________________________________________________End()
    {
    }
    
    public static void ________________________________________________播放事件回调()
    {
    }
    
    public static void ________________________________________________窗口事件回调()
    {
    }
    
    /**   
     * doMaxResumeCellWin 处理 最大化或还原操作时，要处理的动作 <p>
     * @param curWindow 最大化或还原的Window
     * @return 是否成功
     */
    public boolean doMaxResumeCellWin(CellWindow curWindow)
    {
        // The page is captured before the state changes, so notifyMaxResume can report the page
        // the maximize started from.
        mLastPageIndex = mPlayWin.getPageHandle().getCurrentPageIndex();
        Log.d("PlayerManager_test", "doMaxResumeCellWin enter" + mLastPageIndex);
        mMaxResumeWinIndex = mPlayWin.getPageHandle().getWinIndexByPostion(curWindow.getPosition());
        // This toggles the state: a maximized layout is resumed, otherwise the cell is maximized.
        // The flag is raised and the layout changed only when the page handle accepts the
        // position. On refusal the method returns false without a flag, although mLastPageIndex
        // and mMaxResumeWinIndex have already been overwritten.
        if (mPlayWin.getPageHandle().isMaxingCell())
        {
            if (mPlayWin.getPageHandle().onResumeWindow(curWindow.getPosition()))
            {
                // The flag is raised before the layout call, so the later notifyMaxResume knows to
                // send resume callbacks.
                mNotifyResumeFlag = true;
                mPlayWin.resumeCellWin(curWindow);
            }
            else 
            {
                return  false;
            }
        }
        else
        {
            if (mPlayWin.getPageHandle().onMaxWindow(curWindow.getPosition()))
            {
                mNotifyMaxFlag = true;
                mPlayWin.maxCellWin(curWindow);
            }
            else 
            {
                return  false;
            }
            
        }
        return true;
    }
    
    /**   
     * setRelativeParam 相对于父窗口的区域<br>
     * @param win 窗口
     * @param relative 相对于父窗口的区域
     */
    private void setRelativeParam(CellWindow win, Rect relative)
    {
        // The cast expects the cell to sit in an AbsoluteLayout, and nothing happens when the
        // layout params are null. Width and height come from the rect's edges, so
        // Rect(0,0,540,360) gives x 0, y 0, width 540 and height 360. Calling layout directly
        // moves the view at once, while the params keep it there on later layout passes.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) win.getLayoutParams();
        if (null != lp)
        {
            lp.x = relative.left;
            lp.y = relative.top;
            lp.width = relative.right - relative.left;
            lp.height = relative.bottom - relative.top;
            win.setLayoutParams(lp);
            win.requestLayout();
            win.layout(relative.left, relative.top, relative.right, relative.bottom);
        }
    }
    
    /**   
     * getCellRect 返回一个窗口区域<br>
     * @param position 窗口位置
     * @return 一个区域
     */
    private Rect getCellRect(int position)
    {
        // The base rect spans the whole PlayWindow. If the position holds the maximized window,
        // the single full-cell rect is returned. Otherwise the position modulo the real cells per
        // page picks the slot, so position 6 with 4 cells per page gives slot 2.
        Rect member = new Rect(0, 0, mPlayWin.getWidth(), mPlayWin.getHeight());
        Log.d("apptest", "getCellRect");
        if (mPlayWin.getPageHandle().getMaxingCellWinIndex() == mPlayWin.getPageHandle().getWinIndexByPostion(position))
        {
            return mPlayWin.getPageWin().getCellPosition().getOneCellWindowRect(member);
        }
        return mPlayWin.getPageWin().getCellPosition()
            .getCellWindowRect(position % mPlayWin.getPageWin().getRealPageCellNumber(), member);
    }
    
    /**   
     * doEndMoveCellWinEvent 结束一次窗口移动事件<br>
     * @param x x坐标
     * @param y y坐标
     * @param win 窗口
     */
    private void doEndMoveCellWinEvent(float x, float y, CellWindow win)
    {
        // A value of -1 means no swap took place, and the cell is snapped back into its own slot
        // below.
        int dropPos = -1;
        int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        // The full cleanup runs when a drag step was recorded or no listener exists. The else
        // branch covers a listener with no recorded drag step: it only clears mDragCell and
        // reports the end.
        if (lastX != -1 || lastY != -1 || mPlayWin.getListener() == null)
        {
            // A listener returning true from onMoveWindowEnd claims the drop, so no swap is tried
            // here. A false return lets the policy decide whether to swap at the end of the move.
            if (mPlayWin.getListener() != null && !mPlayWin.getListener().onMoveWindowEnd(winIndex, x, y))
            {
                if (mPlayWin.getPolicy().isWindowSwapInMoveEnd())
                {
                    dropPos = mPlayWin.getPageWin().trySwapWindow(win);
                }
            }
            if (mPlayWin.getPolicy().isShowSwapWindowColor())
            {
            	mPlayWin.setCellSelected(win);
            }
            // Rect of the slot the cell's position maps to. When no swap happened, the cell is
            // laid back into it.
            Rect oldRect = getCellRect(win.getPosition());
            if (null != oldRect && -1 == dropPos)
            {
                setRelativeParam(win, oldRect);
            }
            // All cells are laid out again after a possible swap, then the dragged cell's play
            // view is refreshed to its new size.
            mPlayWin.layoutAllCell();
            win.getCellPlayWin().refreshLayout();
            // Focus is dropped and shown again so the focus frame is redrawn on the snapped-back
            // cell.
            if (null != oldRect && -1 == dropPos)
            {
                win.lostFocus();
                win.showFocus();
            }
            // Clearing the drag state here makes the next drag start with a fresh grab offset in
            // doingMoveCellWinEvent.
            mDragCell = null;
            lastX = -1;
            lastY = -1;
            desWidth = -1;
            desHeight = -1;
        }
        else
        {
            mDragCell = null;
            mPlayWin.getListener().onMoveWindowEnd(winIndex, x, y);
        }
    }
    
    /**   
     * doingMoveCellWinEvent 移动窗口事件<br>
     * @param win 窗口
     * @param x x坐标
     * @param y y坐标
     */
    private void doingMoveCellWinEvent(CellWindow win, float x, float y)
    {
        int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        int currentX;
        int currentY;
        // The first call of a drag only records the touch point and grab offset. Later calls lay
        // the cell so the offset is kept: with offsets 50 and 80 and a touch at (400,260), the
        // cell's top-left goes to (350,180) and its size is unchanged.
        if (-1 != lastX && -1 != lastY)
        {
            currentX = (int)x - desWidth;
            currentY = (int)y - desHeight;
            win.layout(currentX, currentY, currentX + win.getWidth(), currentY + win.getHeight());
            lastX = (int)x;
            lastY = (int)y;
        }
        else
        {
            lastX = (int)x;
            lastY = (int)y;
            desWidth = lastX - win.getLeft();
            desHeight = lastY - win.getTop();
        }
        // After either branch, lastX and lastY equal the current raw touch point, so the listener
        // always receives where the finger is now.
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onMovingWindow(winIndex, lastX, lastY);
        }
        // When the policy swaps during moving, the page window may exchange cells on every move
        // event, not only at release.
        if (mPlayWin.getPolicy().isWindowSwapInMoving())
        {
        	mPlayWin.getPageWin().trySwapWindow(win);
        }
        // The target cell is highlighted only when it is not already showing focus, which avoids
        // calling showMovingFocus again on each move event over the same cell.
        if (mPlayWin.getPolicy().isShowSwapWindowColor())
        {
            CellWindow des = mPlayWin.getPageWin().getDesSwapCell(win);
            if (des != null && ! des.isShowFocusState())
            {
            	mPlayWin.getPageWin().showMovingFocus(win, des);
            }
        }
    }
    
    /**
     * Walks the list indexes of one page, from page*splitNum up to but excluding the next page
     * start; split 4 and page 2 give indexes 8 to 11. Each index is mapped to a window index. Only
     * windows with a camera and a CellWindow restart stream speed reporting, and those whose
     * player status is 0 get their record indicator matched to isRecording.
     */
    private void refreshCurPageShow(int splitNum, int page)
    {
        int start = page * splitNum;
        int end = start + splitNum;
        for (int i = start; i < end; i++)
        {
            int winIndex = mPlayWin.getWinIndex(i);
            if (null != mPlayWin.getCamera(winIndex))
            {
                CellWindow win = mPlayWin.getWindow(winIndex);
                if (null != win)
                {
                    win.startCalculateStreamSpeed();
                    win.setSendStreamSpeedFlag(true);
                    if (0 == mPlayWin.getPlayerStatus(winIndex))
                    {
                        if (mPlayWin.isRecording(winIndex))
                        {
                            win.startRecordCount();
                            win.showCellWindowRecord();
                        }
                        else
                        {
                            win.stopRecordCount();
                            win.hideCellWindowRecord();
                        }
                    }
                }
            }
        }
    }
    
    /**   
     * callBackOnPageChange 通知页面切换
     */
    private boolean callBackOnPageChange(int page, int oldPage, int flag, int type)
    {
        // Order: the PlayWindow is told first with the flag value, then the player component, then
        // the listener, and finally the record indicators of the new page are refreshed. It always
        // returns true.
        mPlayWin.notifyPageChange(flag);
        mPlayWin.getPlayerComponent().onChangePage(page, oldPage, type);
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onPageChange(page, oldPage, type);
        }
        refreshCurPageShow(mPlayWin.getPageHandle().getSplitNumber(), page);
        return true;
    }
    
    /**   
     * onControlClick 点击控制栏中Button事件 <p>
     * @param win 窗口
     * @param type 控制栏类型
     */
    @Override
    public void onControlClick(CellWindow win, ControlType type)
    {
        // The cell's position is translated to a window index for the listener. Without a
        // listener, the click is dropped.
        Log.d("apptest", "onControlClick");
        if (mPlayWin.getListener() != null)
        {
            int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            mPlayWin.getListener().onControlClick(winIndex, type);
        }
    }
    
    /**   
     * getDirection 用户最后手指停止位置方位<br>
     * @param x x坐标
     * @param y y坐标
     * @param width 区域宽度
     * @param height 区域高度
     * @return 方位
     */
    Direction getDirection(float x, float y, int width, int height)
    {
        // Splits the area into thirds, with coordinates relative to the cell. Horizontal thirds
        // are checked first, so corners count as Left or Right, and the centre falls back to Up.
        // Example with a 300×300 area: x 50 gives Left, x 250 gives Right, and x 150 gives Up at y
        // 50 or 150 and Down at y 250.
        if (x < width / 3.0f)
        {
            // L
            return Direction.Left;
        }
        
        if (x > (width * 2) / 3.0f)
        {
            // right
            return Direction.Right;
        }
        
        if (y < height / 3.0f)
        {
            // up
            return Direction.Up;
        }
        
        if (y > (height * 2) / 3.0f)
        {
            // down
            return Direction.Down;
        }
        
        return Direction.Up;
    }
    
    /**   
     * dispatchTouchEvent 他的拖拽、按下动作都得在这里做 <p>
     * @param event 事件
     * @return 是否进行了处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Acts only while onLongCLick has set a drag cell, and uses raw screen coordinates. On a
        // move, the cell follows the finger only when the page handle's onLongClickMoving returns
        // true. Up and cancel end the long click in the page handle, clear the drag cell and
        // consume the event. Other actions are not consumed.
        boolean bConsumer = false;
        if (null != mDragCell)
        {
            CellWindow oldWin = mDragCell;
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                if (mPlayWin.getPageHandle().onLongClickMoving(oldWin.getPosition(), event.getRawX(), event.getRawY()))
                {
                    doingMoveCellWinEvent(oldWin, event.getRawX(), event.getRawY());
                    bConsumer = true;
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                mPlayWin.getPageHandle().onLongClickMoveEnd(oldWin.getPosition(), event.getRawX(), event.getRawY());
                mDragCell = null;
                bConsumer = true;
            }
        }
        return bConsumer;
    }
    
    /**   
     * doHideFocusCell隐藏焦点<br>
     * @param position 属于哪一个窗口
     * @return 是否成功处理
     */
    @Override
    public boolean doHideFocusCell(int position)
    {
        // Returns false when no cell exists at the position.
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        if (null == win)
        {
            return false;
        }
        else
        {
            win.lostFocusCell();
            return true;
        }
    }
    
    /**   
     * doMaxCell 最大化窗口<br>
     * @param position 属于哪一个窗口
     * @return 是否最大化成功
     */
    @Override
    public boolean doMaxCell(int position)
    {
        // Unlike doMaxResumeCellWin, this neither asks the page handle nor updates mLastPageIndex.
        // It records the window index, raises the max flag and maximizes straight away.
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        mMaxResumeWinIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        Log.d("PlayerManager_test", "doMaxCell mMaxResumeWinIndex:" + mMaxResumeWinIndex + " Pos:" + win.getPosition());
        mNotifyMaxFlag = true;
        mPlayWin.maxCellWin(win);
        return true;
    }
    
    /**   
     * doPageChange 处理页面切换<br>
     * @param newPage 新的页面
     * @param oldPage 老的页面
     * @param newSplitNum 切换类型
     */
    @Override
    public boolean doPageChange(int newPage, int oldPage, int oldSplitNum, int newSplitNum)
    {
        // 最大化(1)和还原(2)的切换不在这里处理
        if (newSplitNum == 1 || newSplitNum == 2)
        {
            // The 1 and 2 cases are refused here. notifyMaxResume calls onPageChange itself with
            // those values.
            return false;
        }
        else
        {
            onPageChange(newPage, oldPage, oldSplitNum, newSplitNum);
        }
        return true;
    }
    
    /**   
     * doResetCellPosition 重新分配一下这些窗口的位置 <p>
     * @param startPosition 起始位置
     * @param endPosition 结束位置
     */
    @Override
    public boolean doResetCellPosition(int startPosition, int endPosition)
    {
        // Pure delegation to the page window; it always reports success.
        mPlayWin.getPageWin().doResetCellPosition(startPosition, endPosition);
        return true;
    }
    
    /**   
     * doResumeCell //还原窗口到上一状态 <p>
     * @param position 属于哪一个窗口
     * @return 是否还原成功
     */
    @Override
    public boolean doResumeCell(int position)
    {
        // Resume mirror of doMaxCell: the window index is recorded and the resume flag raised
        // without asking the page handle.
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        mMaxResumeWinIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        Log.d("PlayerManager_test", "doResumeCell mMaxResumeWinIndex:" + mMaxResumeWinIndex + " Pos:" + win.getPosition());
        mNotifyResumeFlag = true;
        mPlayWin.resumeCellWin(win);
        return true;
    }
    
    /**   
     * doSetToolbarText 刷新Toolbar<br>
     * @param position 属于哪一个窗口
     * @param text 文字
     * @return 是否设置成功
     */
    @Override
    public boolean doSetToolbarText(int position, String text)
    {
        // A missing cell or toolbar still returns true. Otherwise the toolbar is refreshed from
        // its own state, and the result is true in every case.
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        if (win == null || win.getToolBar() == null)
        {
            return true;
        }
        win.getToolBar().refreshToolbar();
        return true;
    }
    
    /**   
     * doShowFocusCell<br>
     * @param position 属于哪一个窗口
     * @return 是否成功处理
     */
    @Override
    public boolean doShowFocusCell(int position)
    {
        // Returns false when no cell exists at the position.
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        if (null == win)
        {
            return false;
        }
        else
        {
            win.setFocusCell();
            return true;
        }
    }
    
    /**   
     * doShowPTZPic 显示方位 <p>
     * @param position 属于哪一个窗口
     * @param type 其中 1为向左 2为向右 3为向上 4为向下
     * @return 是否处理成功
     */
    @Override
    public boolean doShowPTZPic(int position, int type)
    {
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        // Codes 5 to 8 map to the diagonals left-up, right-up, left-down and right-down. Both 0
        // and 9 show Unkown_Value, codes outside 0 to 9 do nothing, and the result is always true.
        switch (type)
        {
            case 0:
                win.showDictionPic(Direction.Unkown_Value);
            break;
            case 1:
                win.showDictionPic(Direction.Left);
            break;
            case 2:
                win.showDictionPic(Direction.Right);
            break;
            case 3:
                win.showDictionPic(Direction.Up);
            break;
            case 4:
                win.showDictionPic(Direction.Down);
            break;
            case 5:
                win.showDictionPic(Direction.Left_up);
            break;
            case 6:
                win.showDictionPic(Direction.Right_up);
            break;
            case 7:
                win.showDictionPic(Direction.Left_down);
            break;
            case 8:
                win.showDictionPic(Direction.Right_down);
            break;
            case 9:
                win.showDictionPic(Direction.Unkown_Value);
            break;
            default:
            break;
        }
        return true;
    }
    
    /**   
     * getWinIndexViewEx 返回WinIndex的窗口Surface <p>
     * @param winIndex 窗口
     * @return winIndex的窗口Surface
     */
    @Override
    public Surface getWinIndexViewEx(int winIndex)
    {
        // Looks up the Surface cached for the cell's display view. It is null until
        // onSurfaceCreated has stored one and again after onSurfaceDestroyed.
        CellWindow win = mPlayWin.getWindow(winIndex);
        return surfaceMap.get(win.getDispalyView());
    }
    
    /**   
     * isDraging 是否正在拖拽窗口<br>
     * @return 是否正在拖拽窗口
     */
    @Override
    public boolean isDraging()
    {
        // True from an accepted long press in onLongCLick until a release, the end of the move, or
        // resetDrag clears mDragCell.
        return null != mDragCell;
    }
    
    /**   
     * notifyMaxResume 通知最大化还原事件<br>
     */
    @Override
    public void notifyMaxResume()
    {
        // Max is checked first, so if both flags are set, only the maximize is handled on this
        // call. Listener and component get the window index, the page before maximizing and the
        // split number. onPageChange then receives the window index in its oldSplitNum slot, which
        // it forwards as the flag, and 1 as newSplitNum. Each flag is cleared only after its
        // callbacks, so double-clicks stay blocked until then.
        if (mNotifyMaxFlag)
        {
            Log.d("PlayerManager_test", "notifyMaxResume max");
            
            if (mPlayWin.getListener() != null)
            {
                mPlayWin.getListener().onMaximineWindowSize(mMaxResumeWinIndex, mLastPageIndex,
                    mPlayWin.getPageHandle().getSplitNumber());
            }
            mPlayWin.getPlayerComponent().onMaxWindow(mMaxResumeWinIndex, mLastPageIndex,
                mPlayWin.getPageHandle().getSplitNumber());
            
            onPageChange(mPlayWin.getPageHandle().getCurrentPageIndex(), mLastPageIndex, mMaxResumeWinIndex, 1);
            mNotifyMaxFlag = false;
        }
        else if (mNotifyResumeFlag)
        {
            Log.d("PlayerManager_test", "notifyMaxResume resume");
            
            if (mPlayWin.getListener() != null)
            {
                mPlayWin.getListener().onResumeWindowSize(mMaxResumeWinIndex,
                    mPlayWin.getPageHandle().getCurrentPageIndex(), mPlayWin.getPageHandle().getSplitNumber());
            }
            mPlayWin.getPlayerComponent().onResumeWindow(mMaxResumeWinIndex,
                mPlayWin.getPageHandle().getCurrentPageIndex(), mPlayWin.getPageHandle().getSplitNumber());
            // For resume, the old page argument is the position the resumed window now holds, and
            // newSplitNum is 2.
            int int1 = mPlayWin.getPageHandle().getPositionByWinIndex(mMaxResumeWinIndex);
            onPageChange(mPlayWin.getPageHandle().getCurrentPageIndex(), int1, mMaxResumeWinIndex, 2);
            mNotifyResumeFlag = false;
        }
    }
    
    /**   
     * notifyPlay 如果播放了，就把surfacceView显示出来<br>
     * @param winIndex 窗口号
     */
    @Override
    public void notifyPlay(int winIndex)
    {
        // The window is marked as playing before its render view is shown, and the surface view is
        // then sized to the cell.
        mPlayWin.getPageHandle().setPlayingFlag(winIndex, true);
        mPlayWin.showPlayRander(winIndex);
        mPlayWin.refreshSurfaceViewSize(winIndex);
    }
    
    /**   
     * notifyStop 播放停止了，就去把surfaceView隐藏。 <p>
     * @param winIndex 窗口号
     */
    @Override
    public void notifyStop(int winIndex)
    {
        // Clears the playing mark and hides the render view. Unlike notifyPlay, no resize is done.
        mPlayWin.getPageHandle().setPlayingFlag(winIndex, false);
        mPlayWin.hidePlayRander(winIndex);
    }
    
    /**   
     * onBadFile <br>
     * @param winIndex 窗口号
     */
    @Override
    public void onBadFile(int winIndex)
    {
        // Like the other player callbacks in this class, the event is forwarded only when a player
        // event listener is registered; otherwise it is dropped.
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onBadFile(winIndex);
        }
    }
    
    /**
     * All three cell move callbacks hand the gesture to the current move policy and return its
     * result unchanged.
     */
    @Override
    public boolean onCellMoveDown(CellWindow win, MotionEvent event)
    {
    	 return mWindowMove.onCellDown(win, event);
    }
    
    /**   
     * onCellMoveEnd 窗口移动结束，交给移动策略处理<p>
     * @param win 当前窗口
     * @param srcCurEvt 当前事件
     * @param srcLastEvt 上一次事件
     * @param x x坐标
     * @param y y坐标
     * @param dir : Up/Down or left/right
     * @param isMax : true or false
     */
    @Override
    public boolean onCellMoveEnd(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float x, float y,
        Direction dir, boolean isMax)
    {
        return mWindowMove.onCellMoveEnd(win, srcCurEvt, srcLastEvt, x, y, dir, isMax);
        
    }
    
    /**   
     * onCellMoving 窗口移动中，交给移动策略处理<p>
     * @param win 当前窗口
     * @param srcCurEvt 当前事件
     * @param srcLastEvt 上一次事件
     * @param velocityX X方向
     * @param velocityY Y方向
     * @param dir 方向
     */
    @Override
    public boolean onCellMoving(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float velocityX,
        float velocityY, Direction dir)
    {
        return mWindowMove.onCellMoving(win, srcCurEvt, srcLastEvt, velocityX, velocityY, dir);
    }
    
    /**   
     * onCurrentSelecteChange 
     * @param unSelected 取消选择的窗口
     * @param Selected 选择的窗口
     */
    @Override
    public void onCurrentSelecteChange(int unSelected, int Selected)
    {
        // The unselected window is reported before the selected one, and both are skipped when
        // there is no listener.
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onWindowUnSelected(unSelected);
            mPlayWin.getListener().onWindowSelected(Selected);
        }
    }
    
    /**   
     * onDBCLick 双击事件<br>
     * @param win 窗口
     * @return 是否成功处理
     */
    @Override
    public boolean onDBCLick(CellWindow win)
    {
        // While a max or resume notification is pending, double-clicks are consumed without
        // action, so a second toggle cannot start before notifyMaxResume runs.
        if (mNotifyResumeFlag || mNotifyMaxFlag)
        {
            return true;
        }
        
        // Throttle: the first double-click only stores its time and goes on. Later ones within
        // 1000 ms of the last accepted one are swallowed without updating the stamp. Example:
        // accepted at 5000, a click at 5600 is ignored, and one at 6200 is accepted and becomes
        // the new stamp.
        if (0 == lastDbClick)
        {
            lastDbClick = System.currentTimeMillis();
        }
        else
        {
			if(System.currentTimeMillis() - lastDbClick < 1000){
			    Log.d("PlayerManager_test", "onDBCLick is too quick");
			    return true;
			}else{
				lastDbClick = System.currentTimeMillis();
			}
        }
        
        // The listener can take the double-click, receiving 1 when a cell is maximized and 0
        // otherwise. Returning true stops the default toggle.
        if (mPlayWin.getListener() != null)
        {
            boolean isMax = mPlayWin.getPageHandle().isMaxingCell();
            int winId = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            if (mPlayWin.getListener().onWindowDBClick(winId, isMax ? 1 : 0))
            {
                return true;
            }
        }
        
        // Freeze mode blocks the toggle but still reports the event as handled.
        if (mPlayWin.getPageHandle().isFreezeMode())
        {
            Log.d("apptest", "onDBCLick is invalid in freeze mode");
            return true;
        }
        
        int wid = win.getPosition();
        // The current page is remembered for notifyMaxResume before the page handle performs the
        // toggle, and the page handle's result is returned.
        mLastPageIndex = mPlayWin.getPageHandle().getCurrentPageIndex();
        Log.d("PlayerManager_test", "onDBCLick enter=>" + wid);
        return mPlayWin.getPageHandle().onDBClick(win.getPosition());
    }
    
    /**   
     * onDirectionEvent 方向事件<br>
     * @param dir 方向
     * @return 是否处理过了
     */
    @Override
    public boolean onDirectionEvent(Direction dir)
    {
        // Returns false when no listener is registered.
        return mPlayWin.getListener() != null ? mPlayWin.getListener().onDirectionEvent(dir) : false;
    }
    
    /**   
     * onTranslate 移动的事件处理了。 <p>
     * @param win 窗口
     * @param x x坐标
     * @param y y坐标
     * @return 是否处理过了
     */
    @Override
    public boolean onTranslate(CellWindow win, float x, float y)
    {
        // The player component is always informed, while the listener is optional. False is
        // returned in every case, so the caller never treats the move as consumed.
        int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        mPlayWin.getPlayerComponent().onTranslating(winIndex, x, y);
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onTranslate(winIndex, x, y);
        }
        return false;
    }
    
    /**   
     * onDoingZoom 在缩放时，要给客户回调。 <p>
     * @param win 窗口
     * @param scale 缩放率 
     */
    @Override
    public void onDoingZoom(CellWindow win, float scale)
    {
        Log.d("apptest", "onDoingZoom");
        // Without a listener, the whole step is skipped, including the component's electronic
        // zoom. E-PTZ or fish-eye take priority over PTZ. The listener receives the scale read
        // back from the component, not the raw gesture scale.
        if (mPlayWin.getListener() != null)
        {
            int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            if (mPlayWin.getPageHandle().isEPTZEnable(win.getPosition())
                || mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
            {
                mPlayWin.getPlayerComponent().onEZooming(winIndex, scale);
                float ret = mPlayWin.getPlayerComponent().getScale(winIndex);
                mPlayWin.getListener().onEZooming(winIndex, ret);
            }
            else if (mPlayWin.getPageHandle().isPTZEnable(win.getPosition()))
            {
                mPlayWin.getListener().onPTZZooming(winIndex, scale);
            }
        }
    }
    
    /**   
     * onEvent 点击事件<br>
     * @param eve 事件类型
     * @param userId //用户Id
     * @param traceId //跟踪Id
     * @return 是否处理过
     */
    @Override
    public boolean onEvent(EventType eve, String userId, String traceId)
    {
        return mPlayWin.getListener() != null ? mPlayWin.getListener().onEvent(eve, userId, traceId) : false;
    }
    
    /**   
     * onFileTime 回放时间<br>
     * @param winIndex 窗口号
     * @param begin 开始
     * @param end 结束时间
     */
    @Override
    public void onFileTime(int winIndex, long begin, long end)
    {
        // The raw begin and end values are wrapped in Time objects for the player event listener.
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onFileTime(winIndex, new Time(begin), new Time(end));
        }
    }
    
    /**   
     * onFishEyeBegin <br>
     * @param win 窗口
     * @param x x
     * @param y y
     * @return 是否处理过
     */
    @Override
    public boolean onFishEyeBegin(CellWindow win, float x, float y)
    {
        // Returns false when fish-eye is off, leaving the gesture to other handlers; otherwise the
        // component's result is returned.
        if (!mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
        {
            return false;
        }
        else
        {
            int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            return mPlayWin.getPlayerComponent().onFishEyeBegin(winIndex, x, y);
        }
    }
    
    /**   
     * onFishEyeDoing<br>
     * @param win 窗口
     * @param x x
     * @param y y
     */
    @Override
    public void onFishEyeDoing(CellWindow win, float x, float y)
    {
        // Ignored unless fish-eye is enabled for the cell.
        if (mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
        {
            int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            mPlayWin.getPlayerComponent().onFishEyeDoing(winIndex, x, y);
        }
    }
    
    /**   
     * onFishEyeEnd<br>
     * @param win 窗口
     * @return 是否处理过
     */
    @Override
    public boolean onFishEyeEnd(CellWindow win)
    {
        // Same gate as onFishEyeBegin; the component decides the result when fish-eye is on.
        if (!mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
        {
            return false;
        }
        else
        {
            int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            return mPlayWin.getPlayerComponent().onFishEyeEnd(winIndex);
        }
    }
    
    /**   
     * onFlingBegin 滑动事件的开始<br>
     * @param win 当前窗口
     * @param dir 方向
     * @return 是否处理过了
     */
    @Override
    public boolean onFlingBegin(CellWindow win, Direction dir)
    {
        Log.d("apptest", "onFlingBegin");
        // Returns false only when E-PTZ is on and PTZ is off. In every other case, including
        // neither mode, the listener is told and the result is true.
        if (!mPlayWin.getPageHandle().isPTZEnable(win.getPosition())
            && mPlayWin.getPageHandle().isEPTZEnable(win.getPosition()))
        {
            return false;
        }
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onSlippingBegin(dir);
        }
        return true;
    }
    
    /**   
     * onFlingEnd 在Fling结束时候 <br>
     * @param win 窗口
     * @param dir 方向
     * @return 是否处理过
     */
    @Override
    public boolean onFlingEnd(CellWindow win, Direction dir)
    {
        Log.d("apptest", "onFlingEnd");
        // With PTZ on, the direction arrow is shown. With neither PTZ nor E-PTZ on, false is
        // returned. With E-PTZ alone, no arrow is shown but the listener is still told.
        if (mPlayWin.getPageHandle().isPTZEnable(win.getPosition()))
        {
            win.showDictionPic(dir);
        }
        else
        {
            if (!mPlayWin.getPageHandle().isEPTZEnable(win.getPosition()))
            {
                return false;
            }
        }
        
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onSlippingEnd(dir);
        }
        return true;
    }
    
    /**   
     * onFlinging 在Fling的过程中<br>
     * @param win 窗口
     * @param dir 方向
     */
    @Override
    public void onFlinging(CellWindow win, Direction dir)
    {
    }
    
    /**   
     * Callback onFrameLost
     * @param winIndex 窗口号
     */
    @Override
    public void onFrameLost(int winIndex)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onFrameLost(winIndex);
        }
    }
    
    /**   
     * Callback onLoginResult
     * @param winIndex 窗口号
     * @param result 结果
     */
    @Override
    public void onLoginResult(int winIndex, int result)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onLoginResult(winIndex, result);
        }
    }
    
    /**   
     * 长按事件<br>
     * @param sameWindow 窗口
     * @param x x坐标
     * @param y y坐标
     * @return 是否处理过了
     */
    @Override
    public boolean onLongCLick(CellWindow sameWindow, float x, float y)
    {
        Log.d("apptest", "onLongCLick");
        // A pending single-click notification is cancelled, so a long press is not also reported
        // as a click.
        mPlayWin.getPageWin().cancelNotifyClick();
        int winId = mPlayWin.getPageHandle().getWinIndexByPostion(sameWindow.getPosition());
        // A listener returning true from onWindowLongPressed claims the press, and no drag starts.
        // Otherwise the cell becomes the drag cell, is brought to the front so it draws above its
        // neighbours while moving, is selected, and the page handle begins the long click. True is
        // returned either way.
        if (mPlayWin.getListener() == null || !mPlayWin.getListener().onWindowLongPressed(winId))
        {
            mDragCell = sameWindow;
            mPlayWin.getPageWin().bringChildToFront(sameWindow);
            mPlayWin.setCellSelected(sameWindow);
            
            mPlayWin.getPageHandle().onLongClickBegin(sameWindow.getPosition(), x, y);
        }
        return true;
    }
    
    /**   
     * onLongClickMoveBegin 长按开始<br>
     * @param winIndex 窗口号
     * @param x x坐标
     * @param y y坐标
     * @return 是否处理过了
     */
    @Override
    public boolean onLongClickMoveBegin(int winIndex, float x, float y)
    {
        // The window index is mapped to a position and then to a cell, and false is returned when
        // no cell exists. The direction passed to listeners is computed in coordinates relative to
        // the cell's X and Y.
        int position = mPlayWin.getPageHandle().getPositionByWinIndex(winIndex);
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        if (win == null)
        {
            return false;
        }
        
        // 当前selected window 没有激活 选择一下
        mPlayWin.getPageWin().bringChildToFront(win);
        mPlayWin.setCellSelected(win);
        
        if (null != mPlayWin.getListener())
        {
            Direction dir = getDirection(x - win.getX(), y - win.getY(), win.getWidth(), win.getHeight());
            // 这个事件是有可能进行其他动作的。
            if (mPlayWin.getListener().onWindowLongPressBegin(winIndex, dir))
            {
                return true;
            }
        }
        
        // 不进行下面的拖动处理的。
        if (mPlayWin.getPageHandle().isFreezeMode())
        {
            // A true result stops the drag, either because the listener consumed the press or
            // because of freeze mode. False means the drag may go on, after onMoveWindowBegin has
            // been reported.
            return true;
        }
        
        if (null != mPlayWin.getListener())
        {
            mPlayWin.getListener().onMoveWindowBegin(winIndex);
        }
        return false;
    }
    
    /**   
     * onLongClickMoveEnd <p>
     * @param winIndex 窗口号
     * @param x x坐标
     * @param y y坐标
     * @return 是否处理过了
     */
    @Override
    public boolean onLongClickMoveEnd(int winIndex, float x, float y)
    {
        // Returns true when the listener consumes the release. In freeze mode it returns false
        // without ending the move. Otherwise the cell is dropped through doEndMoveCellWinEvent and
        // false is returned.
        int position = mPlayWin.getPageHandle().getPositionByWinIndex(winIndex);
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        if (win == null)
        {
            return false;
        }
        
        if (null != mPlayWin.getListener())
        {
            Direction dir = getDirection(x - win.getX(), y - win.getY(), win.getWidth(), win.getHeight());
            if (mPlayWin.getListener().onWindowLongPressEnd(winIndex, dir))
            {
                return true;
            }
        }
        
        if (mPlayWin.getPageHandle().isFreezeMode())
        {
            return false;
        }
        doEndMoveCellWinEvent(x, y, win);
        return false;
    }
    
    /**   
     * onLongClickMoving 当上下左右移动的时候 <p>
     * @param winIndex 窗口号
     * @param x x坐标
     * @param y y坐标
     * @return 是否处理过了
     */
    @Override
    public boolean onLongClickMoving(int winIndex, float x, float y)
    {
        // Returns true when the listener consumes the move or freeze mode is on, and false
        // otherwise, including when the window index has no cell.
        int position = mPlayWin.getPageHandle().getPositionByWinIndex(winIndex);
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(position);
        if (win == null)
        {
            return false;
        }
        if (null != mPlayWin.getListener())
        {
            Direction dir = getDirection(x - win.getX(), y - win.getY(), win.getWidth(), win.getHeight());
            if (mPlayWin.getListener().onWindowLongPressing(winIndex, dir))
            {
                // 这个事件是有可能进行其他动作的。
                return true;
            }
        }
        // 不进行下面的拖动处理的。
        if (mPlayWin.getPageHandle().isFreezeMode())
        {
            return true;
        }
        return false;
    }
    
    /**   
     * onMoveWindowBegin 移动窗口开始时<br>
     * @param currentSelectedWinId 当前选择的窗口
     */
    @Override
    public boolean onMoveWindowBegin(int currentSelectedWinId)
    {
        // Always false.
        return false;
    }
    
    /**   
     * Callback onNetworkDisconnected
     * @param winIndex 窗口号
     */
    @Override
    public void onNetworkDisconnected(int winIndex)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onNetworkDisconnected(winIndex);
        }
    }
    
    /**   
     * onNoMorePage 到头的页<br>
     * @param isUpOrDown 是否往上移动。不是上一页。
     */
    @Override
    public void onNoMorePage(boolean isUpOrDown)
    {
        // This method and onNomorePage both forward to the listener's onNoMorePage; the boolean
        // variant also always returns true.
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onNoMorePage(isUpOrDown);
        }
    }
    
    /**   
     * onNomorePage 到头的页<p>
     * @param moveToNext 如果是往上翻页
     * @return 是否处理过了
     */
    @Override
    public boolean onNomorePage(boolean moveToNext)
    {
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onNoMorePage(moveToNext);
        }
        return true;
    }
    
    /**   
     * onPageChange 当Page改变了。 <br>
     * @param newPage 新页面
     * @param oldPage 老页面
     * @param newSplitNum 切换类型
     */
    @Override
    public void onPageChange(int newPage, int oldPage, int oldSplitNum, int newSplitNum)
    {
        // When not maximized, positions are reassigned for the new page's range, so split 4 and
        // page 1 pass 4 and 8. When maximized, surface views are refreshed only when newSplitNum
        // is 0, then the maximized page position is made to exist. In both cases empty cells are
        // shown before any callbacks.
        if (!mPlayWin.getPageHandle().isMaxingCell())
        {
            int splitNum = mPlayWin.getPageHandle().getSplitNumber();
            mPlayWin.getPageWin().doResetCellPosition(newPage * splitNum, (newPage * splitNum) + splitNum);
        }
        else
        {
            if(newSplitNum == 0)
            {
                mPlayWin.refreshAllSurfaceView();
            }
            SetMaxStateNewPagePostion(newPage);    	    	
        }
        
        mPlayWin.getPageWin().showEmptyCellView();
        callBackOnPageChange(newPage, oldPage, oldSplitNum, newSplitNum);
    }
    
    /**   
     * onPlayFinished 播放结束<br>
     * @param winIndex 窗口号
    */
    @Override
    public void onPlayFinished(int winIndex)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onPlayFinished(winIndex);
        }
    }
    
    /**   
     * onPlayerResult 播放结果<br>
     * @param winIndex 窗口号
     * @param playerType 播放类型
     * @param state 状态
     */
    @Override
    public void onPlayerResult(int winIndex, int playerType, int state)
    {
        // State 0 starts stream speed calculation and sending for the cell, state 1 stops sending,
        // and other states leave the cell alone. The player listener is told in every case when
        // registered.
        int pos = mPlayWin.getPageHandle().getPositionByWinIndex(winIndex);
        CellWindow win = mPlayWin.getPageWin().getWindowByPosition(pos);
        if (null != win)
        {
            if (0 == state)
            {
                win.startCalculateStreamSpeed();
                win.setSendStreamSpeedFlag(true);
            }
            else if (1 == state)
            {
                win.setSendStreamSpeedFlag(false);
            }
        }
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onPlayerResult(winIndex, playerType, state);
        }
    }
    
    /**   
     * onPlayerTime 播放时间<br>
     * @param winIndex 窗口号
     * @param time 当前播放时间
     */
    @Override
    public void onPlayerTime(int winIndex, long time)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onPlayerTime(winIndex, new Time(time));
        }
    }
    
    /**   
     * Callback onReceiveData
     * @param winIndex 窗口号
     * @param length 数据长度
     */
    @Override
    public void onReceiveData(int winIndex, int length)
    {
        // The listener is told first, then the cell's received-bytes counter is updated, if a cell
        // exists for the window.
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onReceiveData(winIndex, length);
        }
        CellWindow win = mPlayWin.getWindow(winIndex);
        if (null != win)
        {
            win.refreshReceivingBytes(length);
        }
    }
    
    public void onRecordState(int winIndex, boolean bStart)
    {
    }
    
    /**   
     * onRecordStop 停止录像<br>
     * @param winIndex 窗口号
     * @param result 每是否成功停止录像
     */
    @Override
    public void onRecordStop(int winIndex, int result)
    {
        // The record counter and indicator are cleared before the listener hears of the stop,
        // whatever the result value.
        CellWindow win = mPlayWin.getWindow(winIndex);
        if (null != win)
        {
            win.stopRecordCount();
            win.hideCellWindowRecord();
        }
        
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onRecordStop(winIndex, result);
        }
    }
    
    /**   
     * onResolutionChanged  窗口分辨率调整<br>
     * @param winIndex 窗口号
     * @param width 宽
     * @param height 高
     * @param frame 帧
     */
    @Override
    public void onResolutionChanged(int winIndex, int width, int height, int frame)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onResolutionChanged(winIndex, width, height, frame);
        }
    }
    
    /**   
     * onSelectWinIndexChange  当前窗口焦点切换<br>
     * @param currentSelectedPos 当前选择窗口
     * @param desPos 目的窗口
     * @return 是否处理过了
     */
    @Override
    public boolean onSelectWinIndexChange(int currentSelectedPos, int desPos)
    {
        // The listener is notified if present, and true is returned regardless.
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onSelectWinIndexChange(currentSelectedPos, desPos);
        }
        return true;
    }
    
    /**   
     * onSplitNumber 分割变化时，统一在这里处理一下事件。<br>
     * @param newSplitNumber 新的分割块数
     * @param newPage 新页面
     * @param oldPage 老页面
     * @param oldSplitNum 老的分割块数
     */
    @Override
    public boolean onSplitNumber(int newSplitNumber, int newPage, int oldPage, int oldSplitNum)
    {
        // Order: player component, then listener, then the record indicators of the new page using
        // the new split number. Always returns true.
        mPlayWin.getPlayerComponent().onChangeSplit(newSplitNumber, newPage, oldPage, oldSplitNum);
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onSplitNumber(newSplitNumber, newPage, oldPage, oldSplitNum);
        }
        refreshCurPageShow(newSplitNumber, newPage);
        return true;
    }
    
    /**   
     * Callback onStreamPlayed
     * @param winIndex 窗口号
     */
    @Override
    public void onStreamPlayed(int winIndex)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onStreamPlayed(winIndex);
        }
    }
    
    /**   
     * onStreamSpeed
     * @param winIndex 窗口号
     * @param speeds 数据流速
     */
    @Override
    public void onStreamSpeed(int winIndex, int speeds)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onStreamSpeed(winIndex, speeds);
        }
    }
    
    /**   
     * Callback onStreamStartRequest
     * @param winIndex 窗口号
     */
    @Override
    public void onStreamStartRequest(int winIndex)
    {
        if (mPlayWin.getPlayerEventListener() != null)
        {
            mPlayWin.getPlayerEventListener().onStreamStartRequest(winIndex);
        }
    }
    
    /**   
     * onSurfaceChanged 视屏流改变了，就通知回调一下<br>
     * @param win 当前窗口
     * @param holder 当前控制器
     * @param width 宽
     * @param height 高
     */
    @Override
    public void onSurfaceChanged(CellWindow win, SurfaceHolder holder, int width, int height)
    {
        // Passes the cached Surface, which is null if onSurfaceCreated has not stored one for this
        // display view.
        int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        Surface surface = surfaceMap.get(win.getDispalyView());
        mPlayWin.getPlayerComponent().onSurfaceViewNativeWindowChange(winIndex, surface, width, height);
    }
    
    /**   
     * onSurfaceCreated 视屏流创建了，就通知回调一下<br>
     * @param win 当前窗口
     * @param holder 当前控制器
     */
    @Override
    public void onSurfaceCreated(CellWindow win, SurfaceHolder holder)
    {
        int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
         
        // Any earlier Surface for this view is replaced by the holder's current one, which is then
        // given to the player component with the cell's window index.
        if (surfaceMap.containsKey(win.getDispalyView()))
        {
            surfaceMap.remove(win.getDispalyView());
        }
        Surface surface = win.getDispalyView().getHolder().getSurface();
        surfaceMap.put(win.getDispalyView(), surface);
         
        mPlayWin.getPlayerComponent().onSurfaceViewNativeWindowCreate(winIndex, surface);
    }
    
    /**   
     * onSurfaceDestroyed 视屏流被摧毁了，移除对应的Surface <p>
     * @param win 当前窗口
     * @param holder 当前控制器
     */
    @Override
    public void onSurfaceDestroyed(CellWindow win, SurfaceHolder holder)
    {
        // Only the cached entry is dropped; the player component is not told here.
        if (surfaceMap.containsKey(win.getDispalyView()))
        {
            surfaceMap.remove(win.getDispalyView());
        }
    }
    
    /**   
     * onSwapCell 窗口交换时，发出事件 <p>
     * @param srcWinId 源窗口ID
     * @param desWinId 目的窗口ID
     */
    @Override
    public void onSwapCell(int srcWinId, int desWinId)
    {
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onSwapCell(srcWinId, desWinId);
        }
    }
    
    /**   
     * onTranslateBegin<br>
     * @param win 窗口
     * @return 是否处理过了
     */
    @Override
    public boolean onTranslateBegin(CellWindow win)
    {
        // True only when E-PTZ or fish-eye is enabled, the component accepts the start and the
        // listener returns true. The component is informed even when there is no listener.
        boolean bCon = false;
        
        if (mPlayWin.getPageHandle().isEPTZEnable(win.getPosition()) || mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
        {
            int winId = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            if (mPlayWin.getPlayerComponent().onTranslateBegin(winId))
            {
                if (mPlayWin.getListener() != null)
                {
                    bCon = mPlayWin.getListener().onTranslateBegin(winId);
                }
            }
        }
        
        return bCon;
    }
    
    /**   
     * onTranslateEnd<br>
     * @param win 窗口
     * @return 是否处理过了
     */
    @Override
    public boolean onTranslateEnd(CellWindow win)
    {
        // The component is informed whatever the cell's mode, and its result is returned. Without
        // a listener, the result is forced to false. The listener's own return value is not used.
        boolean bCon = false;
        
        int winId = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
        bCon = mPlayWin.getPlayerComponent().onTranslateEnd(winId);
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onTranslateEnd(winId);
        }
        else
        {
            bCon = false;
        }
        
        return bCon;
    }
    
    /**   
     * onWindowSelected<br>
     * @param windowId 窗口ID
     */
    @Override
    public void onWindowSelected(int windowId)
    {
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onWindowSelected(windowId);
        }
    }
    
    /**   
     * onWindowUnSelected 不选择时<br>
     * @param windowId 窗口ID
     */
    @Override
    public void onWindowUnSelected(int windowId)
    {
        if (mPlayWin.getListener() != null)
        {
            mPlayWin.getListener().onWindowUnSelected(windowId);
        }
    }
    
    /**   
     * onZoomBegin 缩放开始<br>
     * @param win 窗口
     */
    @Override
    public void onZoomBegin(CellWindow win)
    {
        
        // Nothing happens without a listener. E-PTZ or fish-eye start the component's electronic
        // zoom, and PTZ only notifies the listener.
        if (mPlayWin.getListener() != null)
        {
            int winId = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            // 缩放
            if (mPlayWin.getPageHandle().isEPTZEnable(win.getPosition()) || mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
            {
                mPlayWin.getPlayerComponent().onEZoomBegin(winId);
                mPlayWin.getListener().onEZoomBegin(winId);
            }
            else if (mPlayWin.getPageHandle().isPTZEnable(win.getPosition()))
            {
                mPlayWin.getListener().onPTZZoomBegin(winId);
            }
        }
    }
    
    /**   
     * onZoomEnd 缩放结束时事件 <p>
     * @param win 当前窗口
     * @param type 大于1为ZOOM_OUT，否则为ZOOM_IN
     */
    @Override
    public void onZoomEnd(CellWindow win, int type)
    {
        Log.d("apptest", "onZoomEnd");
        ZoomType zoomType;
        // Types above 1 map to ZOOM_OUT and all others to ZOOM_IN, so 2 gives out and 0 or 1 give
        // in.
        if (type > 1)
        {
            zoomType = ZoomType.ZOOM_OUT;
        }
        else
        {
            zoomType = ZoomType.ZOOM_IN;
        }
        if (mPlayWin.getListener() != null)
        {
            int winId = mPlayWin.getPageHandle().getWinIndexByPostion(win.getPosition());
            // 缩放
            if (mPlayWin.getPageHandle().isEPTZEnable(win.getPosition()) || mPlayWin.getPageHandle().isFishEyeEnable(win.getPosition()))
            {
                mPlayWin.getPlayerComponent().onEZoomEnd(winId);
                mPlayWin.getListener().onEZoomEnd(winId);
                // The scale is read after the zoom ends. A difference below 0.0001, including any
                // scale under 1, marks the cell as not scaled. Examples: 1.00005 and 0.8 give
                // unscaled, and 1.5 gives scaled.
                float ret = mPlayWin.getScale(winId);
                float diff = ret - 1.0f;
                if (diff < 0.0001)
                {
                    win.setScaled(false);
                }
                else
                {
                    win.setScaled(true);
                }
            }
            else if (mPlayWin.getPageHandle().isPTZEnable(win.getPosition()))
            {
                // In PTZ mode, the cell shows the zoom type before the listener hears the end.
                win.onZoom(zoomType);
                mPlayWin.getListener().onPTZZoomEnd(winId, zoomType);
            }
        }
    }

	/**
	 * Runs only when the page window lacks position newPage. Integer division finds the first
	 * position of the page holding it, and that page's range is reset; split 4 and newPage 6 give
	 * firstIdx 4 and a reset of 4 to 8.
	 */
	private void SetMaxStateNewPagePostion(int newPage) {
		if(!mPlayWin.getPageWin().isPositionExist(newPage))
    	{
    	    final int splitNum = mPlayWin.getPageHandle().getSplitNumber();
    	    final int firstIdx = (newPage / splitNum) * splitNum;
    	    mPlayWin.getPageWin().doResetCellPosition(firstIdx, firstIdx + splitNum);
    	}
	}



	public void releaseRefToPlayWindow() {
		// The move policy is released while mPlayWin is still set.
		mWindowMove.releaseRefToPlayWindow();
		mPlayWin = null;//break cycle reference
		
	}

	/**
	 * Only mDragCell is cleared, so isDraging turns false and dispatchTouchEvent stops acting. The
	 * drag point and offsets keep their values.
	 */
	public void resetDrag() {
		mDragCell = null;
	}

	/**
	 * A new move policy is built from the PlayWindow's current policy and initialised with it, so
	 * later cell move callbacks use the new one.
	 */
	public void refreshMovePolicy() {
		mWindowMove = mPlayWin.getPolicy().createMoveWindowPolicy();	
		mWindowMove.initWindowMove(mPlayWin);
	}
	
	/**
	 * Replaces the control strategy used by videoStateChange.
	 */
	public void setControlBtnStategy(ControlImageStrategy stategy)
    {
        mControlStrategy = stategy;
    }
    
    /**
     * Replaces the surface strategy used by videoStateChange.
     */
    public void setSurfaceStategy(ControlImageStrategy stategy)
    {
        mSurfaceStrategy = stategy;
    }

    /** 
     * @param bEnable 是否启用显示策略
     */
    public void setViewStrategyFlag(boolean bEnable)
    {
        mViewStrategyEnable  = bEnable;
    }
    
    /**
     * Indexes 0, 1 and 2 select mBtn1, mBtn2 and mBtn3. Any other index is only logged.
     */
    public void setToolbarBtnStategy(int index, ControlImageStrategy mode)
    {
        if(index == 0)
        {
            mBtn1 = mode;
        }
        else if(index == 1)
        {
            mBtn2 = mode;
        }
        else if(index == 2)
        {
            mBtn3 = mode;
        }
        else
        {
            Log.d("apptest", "setToolbarBtnStategy index error");
        }
    }
    
    /** 
     * videoStateChange 视频状态变化时刷新显示策略的图片<br>
     */
    public void videoStateChange(int type, int state)
    {
        // The type argument is used as a window index and turned into a position and cell. The
        // surface strategy draws before the control strategy, and nothing happens while the view
        // strategy flag is off.
        if(mViewStrategyEnable)
        {
            int pos = mPlayWin.getPageHandle().getPositionByWinIndex(type);
            CellWindow win = mPlayWin.getPageWin().getWindowByPosition(pos); 
            mSurfaceStrategy.showPlayViewImage(win, state);
            mControlStrategy.showPlayViewImage(win, state);
        }
    }

}
