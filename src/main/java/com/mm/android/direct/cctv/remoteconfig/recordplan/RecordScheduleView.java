/*
 * Draws a weekly recording timetable. It has a header row of day labels, a left column of hour
 * labels, and one column per day split into three lanes where normal, motion and alarm periods
 * appear as coloured bars. Every drawing method derives cell size the same way from viewWidth and
 * viewHeight, with one extra column and row for the labels, so the layout fills the view once
 * onSizeChanged has supplied the measured size. onDraw paints side labels, header, corner, grid
 * and then bars, each layer over the last. setTimes supplies both the header labels and the bar
 * data, and setTimeInterval changes how many hour rows the grid has.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mm.android.direct.cctv.remoteconfig.model.TimeOfDay;
import com.mm.android.direct.evoplusLite.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecordScheduleView extends View {

    private int backgroundColor = Color.rgb(225, 222, 214);    // 背景颜色
    private int normalColor = Color.rgb(165, 216, 104);       // 普通录像颜色
    private int motionColor = Color.rgb(241, 171, 101);       // 移动侦测颜色
    private int alarmColor = Color.rgb(241, 104, 101);        // 警报颜色
    private int gridColor = Color.rgb(177, 177, 148);      // 网格颜色
    private int gridHighlightColor = Color.rgb(255, 255, 255);    // 网格反光颜色
    private int headerTextColor = Color.rgb(255, 255, 255);        // 表头文字颜色
    private int headerColor = Color.rgb(105, 105, 97);           // 表头颜色
    private int sideTextColor = Color.rgb(82, 82, 70);        // 侧边文字颜色
    private int sideColor = Color.rgb(169, 168, 158);        // 侧边颜色

    /**
     * Hours per grid row; rowCount is 24 divided by this with integer division.
     */
    private int timeInterval = 2; // 时间间隔

    private int rowCount = 0; // 行数
    private int columnCount = 0; // 列数

    private int headerTextSize = 0; // 表头文字大小
    private int sideTextSize = 0; // 侧边文字大小

    private int viewWidth;
    private int viewHeight;

    /**
     * Seven blank labels until setTimes replaces them with the map's keys; drawHeader reads one
     * per column, so the array needs at least columnCount entries.
     */
    private String[] weekLabels = {
            " ", " ", " ", " ", " ", " ", " "
    };

    /**
     * Maps a header label to the bars for that day; while null, drawRecordBlocks draws no bars.
     */
    private Map<String, List<ConfigTriple>> timesByDay = null;

    public RecordScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the layout sizes as integer attributes with 250 as fallback; onSizeChanged
        // overwrites both once the view is measured.
        viewWidth = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android",
                "layout_width", 250);
        viewHeight = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android",
                "layout_height", 250);
        setBackgroundColor(backgroundColor);
        String[] weeks = context.getResources().getStringArray(R.array.week);
        // The column count comes from the length of the week string array, not from the labels
        // later passed to setTimes.
        columnCount = weeks.length;
        // With the default interval of 2 this gives 12 rows.
        rowCount = 24 / timeInterval;
    }

    private String formatHour(int hour) {
        // Row boundary index times the interval as a two-digit hour, e.g. interval 2 and index 3
        // give "06:00".
        return String.format(Locale.US, "%02d:00", timeInterval * hour);
    }

    private void drawGrid(Canvas canvas) {
        Paint gridPaint = new Paint();
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        // One extra column and row hold the labels, so e.g. a width of 800 with 7 days gives
        // 100-pixel columns.
        float columnWidth = (float)viewWidth / (float)(columnCount + 1);
        float rowHeight = (float)viewHeight / (float)(rowCount + 1);

        Paint gridPaint1 = new Paint();
        gridPaint1.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint1.setAntiAlias(true);
        gridPaint1.setColor(Color.rgb(92, 92, 79));
        gridPaint1.setStrokeWidth(1f);
        gridPaint1.setStyle(Paint.Style.STROKE);

        Paint gridPaint2 = new Paint();
        gridPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint2.setAntiAlias(true);
        gridPaint2.setColor(Color.rgb(148, 148, 129));
        gridPaint2.setStrokeWidth(1f);
        gridPaint2.setStyle(Paint.Style.STROKE);

        Paint gridPaint3 = new Paint();
        gridPaint3.setAntiAlias(true);
        gridPaint3.setStyle(Paint.Style.FILL);
        gridPaint3.setColor(Color.rgb(212, 209, 200));

        // Each day column is cut into thirds for the normal, motion and alarm lanes, which
        // drawRecordBlocks fills in the same order.
        float _3_1 = columnWidth / 3f;
        float _3_2 = columnWidth / 3f * 2f;
        for (int i = 1; i <= columnCount; i++) {
            float left = columnWidth * i;
            canvas.drawLine(left, 0, left, rowHeight, gridPaint1);
            canvas.drawLine(left, rowHeight, left, viewHeight, gridPaint);
            canvas.drawLine(left + _3_1, rowHeight, left + _3_1, viewHeight, gridPaint);
            canvas.drawLine(left + _3_2, rowHeight, left + _3_2, viewHeight, gridPaint);
            // Only the first (normal) lane of each day gets a lighter fill under its lines.
            canvas.drawRect(left, rowHeight, left + _3_1, viewHeight, gridPaint3);
        }
        for (int j = 1; j <= rowCount; j++) {
            float top = rowHeight * j;
            canvas.drawLine(0, top, columnWidth, top, gridPaint2);
            canvas.drawLine(columnWidth, top, viewWidth, top, gridPaint);
        }
        // The second pass repeats every line one pixel right or down in lighter colours, giving
        // each line a highlight edge.
        gridPaint.setColor(gridHighlightColor);
        gridPaint1.setColor(Color.rgb(113, 113, 108));
        gridPaint2.setColor(Color.rgb(182, 182, 176));
        for (int i = 1; i <= columnCount; i++) {
            float left = columnWidth * i + 1f;
            canvas.drawLine(left, 0, left, rowHeight, gridPaint1);
            canvas.drawLine(left, rowHeight, left, viewHeight, gridPaint);
            canvas.drawLine(left + _3_1, rowHeight, left + _3_1, viewHeight, gridPaint);
            canvas.drawLine(left + _3_2, rowHeight, left + _3_2, viewHeight, gridPaint);
        }
        for (int j = 1; j <= rowCount; j++) {
            float top = rowHeight * j + 1f;
            canvas.drawLine(0, top, columnWidth, top, gridPaint2);
            canvas.drawLine(columnWidth, top, viewWidth, top, gridPaint);
        }
    }

    private void drawHeader(Canvas canvas) {
        float columnWidth = (float)viewWidth / (float)(columnCount + 1);
        float rowHeight = (float)viewHeight / (float)(rowCount + 1);
        Paint headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setColor(headerColor);
        canvas.drawRect(0, 0, viewWidth, rowHeight, headerPaint);
        // Text size is a third of the header height; the baseline (font height + row height) / 2
        // places the text near the vertical middle of the row.
        headerTextSize = (int)(rowHeight / 3f);
        headerPaint.setStyle(Paint.Style.STROKE);
        headerPaint.setColor(headerTextColor);
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setTextSize(headerTextSize);
        Paint.FontMetrics fm = headerPaint.getFontMetrics();
        float baseline = (fm.bottom - fm.top + rowHeight) / 2f;
        for (int i = 0; i < columnCount; i++) {
            // Centre of column i + 1; the cast applies to the sum before the shift, e.g. column
            // width 100 and i = 0 give (100 + 200) >> 1 = 150.
            int textx = (int)((i + 1) * columnWidth + (i + 2) * columnWidth) >> 1;
            canvas.drawText(weekLabels[i], textx, baseline, headerPaint);
        }
    }

    private void drawSideLabels(Canvas canvas) {
        float columnWidth = (float)viewWidth / (float)(columnCount + 1);
        float rowHeight = (float)viewHeight / (float)(rowCount + 1);
        Paint sidePainter = new Paint();
        sidePainter.setAntiAlias(true);
        sidePainter.setStyle(Paint.Style.FILL);
        sidePainter.setColor(sideColor);
        // Fills the whole left column, header row included; drawCorner later repaints the top-left
        // cell.
        canvas.drawRect(0, 0, columnWidth, viewHeight, sidePainter);
        sideTextSize = (int)(rowHeight / 3f);
        sidePainter.setStyle(Paint.Style.STROKE);
        sidePainter.setColor(sideTextColor);
        sidePainter.setTextAlign(Paint.Align.CENTER);
        sidePainter.setTextSize(sideTextSize);
        Paint.FontMetrics fm = sidePainter.getFontMetrics();
        float baseline = 2f * ((fm.bottom - fm.top) / 3f);
        // The loop includes rowCount, so rowCount + 1 labels are drawn, e.g. 00:00 to 24:00 with
        // the default 12 rows; label j sits at rowHeight * (j + 1) plus two thirds of the font
        // height.
        for (int j = 0; j <= rowCount; j++) {
            canvas.drawText(
                    formatHour(j),
                    (int)columnWidth >> 1,
                    (int)(rowHeight * j + rowHeight) + baseline,
                    sidePainter);
        }
    }

    private void drawCorner(Canvas canvas) {
        float columnWidth = (float)viewWidth / (float)(columnCount + 1);
        float rowHeight = (float)viewHeight / (float)(rowCount + 1);
        Paint cornerPainter = new Paint();
        cornerPainter.setAntiAlias(true);
        cornerPainter.setStyle(Paint.Style.FILL);
        cornerPainter.setColor(Color.rgb(116, 116, 107));
        // Runs after the header and side fills, so this colour wins in the cell where they
        // overlap.
        canvas.drawRect(0, 0, columnWidth, rowHeight, cornerPainter);
    }

    private void drawRecordBlocks(Canvas canvas) {
        if (timesByDay == null) {
            return;
        }
        float columnWidth = (float)viewWidth / (float)(columnCount + 1);
        float rowHeight = (float)viewHeight / (float)(rowCount + 1);
        // This local timeInterval shadows the field and is the pixel height below the header that
        // spans one full day.
        float timeInterval = (viewHeight - rowHeight);
        Paint painter = new Paint();
        painter.setAntiAlias(true);
        painter.setStyle(Paint.Style.FILL);
        float columnOffset1 = columnWidth / 3f;
        float columnOffset2 = columnWidth / 3f * 2f;
        // Column i shows the bars for the i-th key in the map's iteration order, the same order
        // setTimes used for the header labels.
        for (int i = 0; i < weekLabels.length; i++) {
            if (weekLabels[i] == null) continue;
            List<ConfigTriple> days = timesByDay.get(weekLabels[i]);
            // Each ConfigTriple may carry any mix of its three periods; a null one draws nothing
            // in its lane.
            for (ConfigTriple day : days) {
                if (day.first != null) {
                    TimeOfDay begin = day.first.start;
                    TimeOfDay end = day.first.end;
                    // Seconds since midnight scaled to the area below the header; e.g. view height
                    // 1300 with 12 rows gives rowHeight 100 and a span of 1200, so 06:00 (21600 s)
                    // maps to 21600 * 1200 / 86400 + 100 = 400.
                    float top = (float)begin.toSeconds() * timeInterval / (24f * 60f * 60f) + rowHeight;
                    float bottom = (float)end.toSeconds() * timeInterval / (24f * 60f * 60f) + rowHeight;
                    // The 0.5-pixel inset on each side keeps the bar off the grid lines of its
                    // lane.
                    float left = columnWidth * (i + 1) + 0.5f;
                    painter.setColor(normalColor);
                    canvas.drawRect(
                            left,
                            top,
                            left + columnOffset1 - 0.5f,
                            bottom,
                            painter);
                }
                if (day.second != null) {
                    TimeOfDay begin = day.second.start;
                    TimeOfDay end = day.second.end;
                    float top = (float)begin.toSeconds() * timeInterval / (24f * 60f * 60f) + rowHeight;
                    float bottom = (float)end.toSeconds() * timeInterval / (24f * 60f * 60f) + rowHeight;
                    // Motion bars use the middle third of the column.
                    float left = columnWidth * (i + 1) + columnOffset1 + 0.5f;
                    painter.setColor(motionColor);
                    canvas.drawRect(
                            left,
                            top,
                            left + columnOffset1 - 0.5f,
                            bottom,
                            painter);
                }
                if (day.third != null) {
                    TimeOfDay begin = day.third.start;
                    TimeOfDay end = day.third.end;
                    float top = (float)begin.toSeconds() * timeInterval / (24f * 60f * 60f) + rowHeight;
                    float bottom = (float)end.toSeconds() * timeInterval / (24f * 60f * 60f) + rowHeight;
                    // Alarm bars use the last third; all three lanes share the width
                    // columnOffset1.
                    float left = columnWidth * (i + 1) + columnOffset2 + 0.5f;
                    painter.setColor(alarmColor);
                    canvas.drawRect(
                            left,
                            top,
                            left + columnOffset1 - 0.5f,
                            bottom,
                            painter);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: later layers paint over earlier ones, so the grid lines lie on the label
        // fills and the bars lie on the grid.
        drawSideLabels(canvas);
        drawHeader(canvas);
        drawCorner(canvas);
        drawGrid(canvas);
        drawRecordBlocks(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Replaces the attribute sizes read in the constructor with the measured size that all
        // drawing uses.
        viewWidth = w;
        viewHeight = h;
    }

    public void setTimeInterval(int timeInterval) {
        // Zero or negative values are ignored; otherwise rows become 24 / interval rounded down,
        // e.g. 5 gives 4 rows, and the view is redrawn.
        if (timeInterval > 0) {
            this.timeInterval = timeInterval;
        } else {
            return;
        }
        rowCount = 24 / this.timeInterval;
        invalidate();
    }

    public void setTimes(Map<String, List<ConfigTriple>> times) {
        // A null or empty map leaves the current labels and bars untouched.
        if (times == null || times.isEmpty()) return;
        String[] labels = new String[times.size()];
        Iterator<Map.Entry<String, List<ConfigTriple>>> iterator = times.entrySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            labels[index] = iterator.next().getKey();
            index++;
        }
        // Header labels become the map's keys in its iteration order; the map itself is kept by
        // reference, so later changes to it show on the next redraw.
        weekLabels = labels;
        timesByDay = times;
        invalidate();
    }
}
