/*
 * A ListView with a hidden header row that the user drags down from the top of the list to ask for
 * a refresh. The header is measured once and kept out of sight by a negative top padding equal to
 * its own height. It is revealed by shrinking that padding as the finger moves. onScroll records
 * the first visible row, onTouchEvent runs a small state machine over the drag distance, and
 * updateHeaderState redraws the arrow, progress bar and padding for the resulting state. Touch
 * handling stays off until setonRefreshListener is called. After a refresh starts, the owner must
 * call refreshComplete to hide the header again.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mm.android.direct.evoplusLite.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener{
    /**
     * STATE_PULL_TO_REFRESH is the state reached once the drag passes the threshold, so release
     * starts a refresh. STATE_PULL_WAIT is the shorter drag, which hides the header again on
     * release.
     */
    private static final int STATE_PULL_TO_REFRESH = 0;
    private static final int STATE_PULL_WAIT = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_LOADING = 4;

    private LayoutInflater inflater;
    private LinearLayout headView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;

    /**
     * Measured header height in pixels; both the hidden padding and the refresh threshold are
     * derived from it.
     */
    private int headHeight;

    /**
     * Y of the touch where the current pull began; every drag distance is measured from it.
     */
    private int startY;
    /**
     * Index of the first visible row, kept up to date by onScroll; a pull can only begin while it
     * is 0.
     */
    private int firstVisibleItem;

    /**
     * pulling is true from the start of a pull at the list top until ACTION_UP. arrowFlipped
     * records that rotateUp has run, so that falling back to STATE_PULL_WAIT plays rotateDown.
     */
    private boolean pulling;
    private boolean arrowFlipped;

    private int state;
    /**
     * Gates all pull handling in onTouchEvent; only setonRefreshListener sets it to true.
     */
    private boolean refreshEnabled;

    private CompletionCallback refreshListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public PullToRefreshListView(Context context) {
        super(context);
        initHeader(context);
    }

    private void initHeader(Context context) {
        inflater = LayoutInflater.from(context);
        // The header is inflated without a parent, so it has no layout params yet; measureView
        // supplies defaults so its height can be read.
        headView = (LinearLayout) inflater.inflate(R.layout.head, null);

        arrowImageView = (ImageView) headView
                        .findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);

        progressBar = (ProgressBar) headView
                        .findViewById(R.id.head_progressBar);
        measureView(headView);

        headHeight = headView.getMeasuredHeight();

        // The negative top padding of the full height pushes the header out of sight while it
        // stays the first list row.
        headView.setPadding(0, -1 * headHeight, 0, 0);
        headView.invalidate();
        // The header is added as a non-selectable row with no data object, and the scroll listener
        // is set so that firstVisibleItem stays current.
        addHeaderView(headView, null, false);
        setOnScrollListener(this);

        // fillAfter keeps the arrow turned after the 250 ms rotation; rotateDown turns it back
        // over 200 ms.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        state = STATE_DONE;
        refreshEnabled = false;
    }

    /**
     * Measures a view that is not attached yet. Width comes unconstrained from the layout params.
     * Height is exact when the params give a positive fixed size, otherwise UNSPECIFIED so the
     * content decides it.
     */
    private void measureView(View vi) {
        ViewGroup.LayoutParams p = vi.getLayoutParams();

        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;

        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                            MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        vi.measure(width, height);
    }

    /**
     * Padding is only set here for REFRESHING (header fully shown) and DONE (hidden); the two drag
     * states get their padding in onTouchEvent as the finger moves.
     */
    private void updateHeaderState() {
        switch (state) {
            case STATE_REFRESHING:
                headView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                break;
            case STATE_DONE:
                headView.setPadding(0, -1 * headHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.arrow_down);
                break;
            case STATE_PULL_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(rotateUp);
                break;
            case STATE_PULL_WAIT:
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // rotateDown only plays when coming back from STATE_PULL_TO_REFRESH; entering from
                // STATE_DONE leaves the arrow as it is.
                if (arrowFlipped) {
                    arrowFlipped = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateDown);
                }
                break;
        }
    }

    /**
     * Runs once when a release starts a refresh. With no listener set, nobody is told, yet the
     * header still shows the progress bar.
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onComplete();
        }
    }

    /**
     * The owner must call this after its refresh work. Until then the header stays in
     * STATE_REFRESHING and further pulls are ignored.
     */
    public void refreshComplete() {
        state = STATE_DONE;
        updateHeaderState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = (int) event.getY();
                    // A pull can also start on a MOVE, so a drag that scrolls the list up to row 0
                    // turns into a pull without lifting the finger.
                    if (!pulling && firstVisibleItem == 0) {
                        pulling = true;
                        startY = deltaY;
                    }
                    // During a refresh the header stays fixed and moves only scroll the list.
                    if (state == STATE_REFRESHING) {
                        break;
                    }
                    if (pulling && state != STATE_LOADING) {
                        if (state == STATE_PULL_TO_REFRESH) {
                            setSelection(0);
                            // The distance is divided by 3, so the header follows the finger at a
                            // third of its speed; with headHeight 60 the threshold is a 180 px
                            // drag.
                            if (((deltaY - startY) / 3 < headHeight) && (deltaY - startY) > 0) {
                                state = STATE_PULL_WAIT;
                                updateHeaderState();
                            } else if ((deltaY - startY) <= 0) {
                                state = STATE_DONE;
                                updateHeaderState();
                            }
                        }
                        if (state == STATE_PULL_WAIT) {
                            setSelection(0);
                            if (((deltaY - startY) / 3) >= headHeight) {
                                state = STATE_PULL_TO_REFRESH;
                                arrowFlipped = true;
                                updateHeaderState();
                            } else if ((deltaY - startY) <= 0) {
                                state = STATE_DONE;
                                updateHeaderState();
                            }
                        }
                        // These checks run one after another on the same event, so a single move
                        // can go from STATE_DONE to STATE_PULL_WAIT and get its padding straight
                        // away.
                        if (state == STATE_DONE && (deltaY - startY) > 0) {
                            state = STATE_PULL_WAIT;
                            updateHeaderState();
                        }
                        if (state == STATE_PULL_WAIT) {
                            // Example with headHeight 60 and a 150 px drag: the padding is -60 +
                            // 50 = -10, so all but 10 px of the header shows.
                            headView.setPadding(0, -1 * headHeight + (deltaY - startY) / 3, 0, 0);
                        }
                        if (state == STATE_PULL_TO_REFRESH) {
                            // Past the threshold the padding turns positive; a 240 px drag gives
                            // 80 - 60 = 20 px of gap above the header.
                            headView.setPadding(0, (deltaY - startY) / 3 - headHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release decides the outcome: a short pull hides the header, and a pull past
                    // the threshold shows the progress bar and calls the listener.
                    if (state != STATE_REFRESHING && state != STATE_LOADING) {
                        if (state == STATE_DONE) {
                        }
                        if (state == STATE_PULL_WAIT) {
                            state = STATE_DONE;
                            updateHeaderState();
                        }
                        if (state == STATE_PULL_TO_REFRESH) {
                            state = STATE_REFRESHING;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }
                    // Reset for every gesture, so the next DOWN at the top starts a fresh pull.
                    pulling = false;
                    arrowFlipped = false;
                    break;
            }
        }
        // The event is always passed on, so normal list scrolling and clicks keep working during a
        // pull.
        return super.onTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setAdapter(BaseAdapter data) {
        super.setAdapter(data);
    }

    /**
     * Setting a listener is what enables pulling. Passing null enables it too, but then
     * notifyRefresh calls nothing.
     */
    public void setonRefreshListener(CompletionCallback listView) {
        this.refreshListener = listView;
        refreshEnabled = true;
    }

}
