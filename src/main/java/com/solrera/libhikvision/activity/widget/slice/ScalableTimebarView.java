/*
 * Draws a horizontally scrollable, zoomable time ruler for the span from mostLeftTimeInMillisecond
 * to mostRightTimeInMillisecond, with tick marks, time labels, shaded ranges, bars for recorded
 * segments and a centre cursor. The view is laid out wider than the screen. Its layout width is
 * the pixel length of the whole span, and onMeasure adds one screen width of padding, half on each
 * side, so either end of the span can sit under the screen centre. pixelsPerSecond links pixels to
 * time: onDraw derives it from the current width and then moves the view with layout() so the
 * current time lands at the screen centre. A drag moves the view and converts its left edge back
 * into the current time. A pinch or scaleTimebarByFactor changes the layout width and picks one of
 * five tick styles, and listeners receive the visible start, end and current times.
 */
package com.solrera.libhikvision.activity.widget.slice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.solrera.libhikvision.R;
import com.solrera.libhikvision.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScalableTimebarView extends View{

    public static final int SECONDS_PER_DAY = 24 * 3600;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Pixels per second of time, recomputed in measureWidth and at the start of each drawing pass
     * from the width minus the screen padding; example: a 2-day span (172800 s) measured at 2160 +
     * 1080 px gives 2160 / 172800 = 0.0125.
     */
    private float pixelsPerSecond = 0;
    /**
     * Gesture state: DRAG after the first finger goes down, ZOOM once a second finger lands, NONE
     * after release; only DRAG moves the bar.
     */
    private int mode;               //用于标记模式
    float lastY;
    /**
     * Last raw x of the finger, set on ACTION_DOWN and after each applied move.
     */
    float lastX;
    /**
     * Shared by every shape drawn in onDraw; each drawing step sets colour and style before it
     * uses the paint.
     */
    Paint timebarPaint = new Paint();
    TextPaint keyTickTextPaint = new TextPaint();
    /**
     * Key into timebarTickCriterionMap, from 0 (finest, 600 s per screen) to 4 (coarsest, 518400 s
     * per screen); init and resetToStandardWidth choose 3.
     */
    private int currentTimebarTickCriterionIndex;  //现在正在用的刻度尺样式

    //以下是一些以dp（或sp）为单位的常量
    private final int TICK_TEXT_TO_TICK_MARGIN_IN_DP = 2;
    /**
     * These dp values feed only the field initializers below, and init later replaces most of the
     * pixel results with styled attributes or dimen resources.
     */
    private final int VIEW_HEIGHT_IN_DP = 180;
    private final int COLORED_RECORDBAR_HEIGHT_IN_DP = 80;
    private final int KEY_TICK_TEXT_SIZE_IN_SP = 36;
    private final int BIG_TICK_HEIGHT_IN_DP = 20;
    private final int IND_TRIANGLE_BOTTOM_LINE_IN_DP = 24;
    private final int IND_TRIANGLE_HEIGHT_IN_DP = 16;
    private final int IND_LINE_WIDTH_IN_DP = 2;
    private final int SMALL_TICK_HEIGHT_IN_DP = 12;
    private final int BIG_TICK_HALF_WIDTH_IN_DP = 4;
    private final int SMALL_TICK_HALF_WIDTH_IN_DP = 2;
    private final int COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN_IN_DP = 8;
    private final int MIDDLE_CURSOR_BITMAP_SCALED_WIDTH_IN_DP = 13;

    //以下是一些控件中使用的值
    private int BIG_TICK_HALF_WIDTH = DisplayUtils.dp2px(getContext(), BIG_TICK_HALF_WIDTH_IN_DP);
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * available here; init overwrites all of these pixel sizes except
     * COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN.
     */
    private int BIG_TICK_HEIGHT = DisplayUtils.dp2px(getContext(), BIG_TICK_HEIGHT_IN_DP);
    private int IND_TRIANGLE_BOTTOM_LINE_LENGTH = DisplayUtils.dp2px(getContext(), IND_TRIANGLE_BOTTOM_LINE_IN_DP);
    private int IND_TRIANGLE_HEIGHT = DisplayUtils.dp2px(getContext(), IND_TRIANGLE_HEIGHT_IN_DP);
    private int IND_LINE_WIDTH = DisplayUtils.dp2px(getContext(), IND_LINE_WIDTH_IN_DP);
    private int SMALL_TICK_HALF_WIDTH = DisplayUtils.dp2px(getContext(), SMALL_TICK_HALF_WIDTH_IN_DP);
    private int SMALL_TICK_HEIGHT = DisplayUtils.dp2px(getContext(), SMALL_TICK_HEIGHT_IN_DP);
    private int KEY_TICK_TEXT_SIZE = DisplayUtils.dp2px(getContext(), KEY_TICK_TEXT_SIZE_IN_SP);
    private int TICK_TEXT_TO_TICK_MARGIN = DisplayUtils.dp2px(getContext(), TICK_TEXT_TO_TICK_MARGIN_IN_DP);
    /**
     * Replaced in init by the sum of the stacked bands; onMeasure always uses it as the height,
     * whatever the parent asks for.
     */
    private int VIEW_HEIGHT = DisplayUtils.dp2px(getContext(), VIEW_HEIGHT_IN_DP);
    private int COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN = DisplayUtils.dp2px(getContext(), COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN_IN_DP);
    private int COLORED_RECORDBAR_HEIGHT = DisplayUtils.dp2px(getContext(), COLORED_RECORDBAR_HEIGHT_IN_DP);

    //以下是一些属性
    private int UN_DISPLAY_LINE_COLOR;
    /**
     * Colours read in init from styled attributes, each falling back to a colour resource when the
     * attribute is absent.
     */
    private int DISPLAY_LINE_COLOR;
    private int INDICATOR_LINE_COLOR;
    private int INDICATOR_TRIANGLE_COLOR;
    private int TICK_LINE_COLOR;
    private int TICK_TEXT_COLOR;
    private int OUT_OF_RANGE_COLOR;
    private int RECOR_COLOR;
    /**
     * Span length in whole seconds, (mostRight - mostLeft) / 1000 with integer division; it
     * divides the width in pixelsPerSecond and appears in the drag-to-time conversion, so it has
     * to stay positive.
     */
    private long WHOLE_TIMEBAR_TOTAL_SECONDS;

    //以下是一些逻辑上的boolean值
    private boolean middleCursorVisible = true;                                         //中间时间游标是否可见

    //以下是一些逻辑上的变量
    private int screenWidth;                                                            //屏占宽度
    private int screenHeight;                                                            //屏占高度
    private Map<Integer, TimebarTickCriterion> timebarTickCriterionMap = new HashMap<>();                  //不同缩放大小时的刻度尺样式的Map
    private int timebarTickCriterionCount = 5;                                          //不同缩放大小时的刻度尺样式的个数
    /**
     * Segments in the order given; drawing walks this list from the first segment of the earliest
     * matching day, so list order decides which bars are drawn.
     */
    private List<RecordDataExistTimeSegment> recordDataExistTimeClipsList = new ArrayList<>();             //当前的录像文件的有效时间clip的List
    /**
     * Day index rebuilt from the list: each key is one value from a segment's
     * getCoverDateZeroOClockList, so a segment covering two days sits in two lists.
     */
    private Map<Long, List<RecordDataExistTimeSegment>> recordDataExistTimeClipsListMap = new HashMap<>(); //把一个记录数据填入（天）为单位的map中之后生成这个变量
    /**
     * Cached by the edge getters, which recompute them on every call.
     */
    private long screenLeftTimeInMillisecond;                                           //screen最左侧的时间
    private long screenRightTimeInMillisecond;                                          //screen最右侧的时间
    private long mostLeftTimeInMillisecond;                                             //整个时间长度的下限（绝对值，毫秒），相当于最左侧
    private long mostRightTimeInMillisecond;                                            //整个时间长度的上限（绝对值，毫秒），相当于最右侧
    private long currentTimeInMillisecond;                                              //当前时间（绝对值，毫秒）
    /**
     * True until the first onDraw, which only switches to the standard width and draws nothing.
     */
    private boolean notInited = true;                                          //是否初始化未完成
    /**
     * Set by a button-driven scale or at the end of a pinch; the next onMeasure clears it and
     * fires onBarScaleFinish.
     */
    private boolean justScaledByPressingButton = false;
    private ScaleGestureDetector scaleGestureDetector;
    private OnBarMoveListener mOnBarMoveListener;
    private OnBarScaledListener mOnBarScaledListener;


    //constructors
    public ScalableTimebarView(Context context) {
        super(context);
        // With null attrs, every value read in init comes from its resource default.
        init(null);
    }
    public ScalableTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public ScalableTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    //getter and setters
    public List<RecordDataExistTimeSegment> getRecordDataExistTimeClipsList() {
        return recordDataExistTimeClipsList;
    }
    public void setRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> recordDataExistTimeClipsList) {
        this.recordDataExistTimeClipsList = recordDataExistTimeClipsList;
        arrangeRecordDataExistTimeClipsIntoMap(recordDataExistTimeClipsList);
    }
    public long getMostLeftTimeInMillisecond() {
        return mostLeftTimeInMillisecond;
    }
    public long getMostRightTimeInMillisecond() {
        return mostRightTimeInMillisecond;
    }
    public long getCurrentTimeInMillisecond() {
        return currentTimeInMillisecond;
    }

    /**
     * Half a screen width converted to milliseconds, taken off the current time; example: a 1080
     * px screen at 0.0125 px/s gives 540 / 0.0125 = 43200 s, so the left edge is 12 hours before
     * the current time.
     */
    public long getScreenLeftTimeInMillisecond() {
        screenLeftTimeInMillisecond = getCurrentTimeInMillisecond() - (long)(screenWidth * 1000f / 2 / pixelsPerSecond);
        return screenLeftTimeInMillisecond;
    }

    /**
     * Mirror of the left edge: the current time plus half a screen of milliseconds.
     */
    public long getScreenRightTimeInMillisecond() {
        screenRightTimeInMillisecond = getCurrentTimeInMillisecond() + (long)(screenWidth * 1000f / 2 / pixelsPerSecond);
        return screenRightTimeInMillisecond;
    }

    /**
     * Rebuilds the day map from scratch, so entries from an earlier list never linger; a null list
     * leaves the map empty but still triggers a redraw.
     */
    private void arrangeRecordDataExistTimeClipsIntoMap(List<RecordDataExistTimeSegment> recordDataExistTimeClipsList) {
        //根据传入的list生成以天为单位的map
        recordDataExistTimeClipsListMap = new HashMap<>();

        if (recordDataExistTimeClipsList != null) {
            for (RecordDataExistTimeSegment clip : recordDataExistTimeClipsList) {
                for (Long coverDateZerosOClock : clip.getCoverDateZeroOClockList()) {
                    List<RecordDataExistTimeSegment> clipsListInThisDay = recordDataExistTimeClipsListMap.get(coverDateZerosOClock);
                    if (clipsListInThisDay == null) {
                        //新起一个map的项
                        clipsListInThisDay = new ArrayList<>();
                        recordDataExistTimeClipsListMap.put(coverDateZerosOClock, clipsListInThisDay);
                    }
                    // No de-duplication here: a segment that lists the same day twice is added to
                    // that day twice.
                    clipsListInThisDay.add(clip);
                }
            }

        }

        invalidate();  //记录数据填入之后触发view的重新绘制
    }

    /**
     * Sets the represented span and current time, then recomputes each style's viewLength from the
     * new span; it does not itself request layout or a redraw, so the width follows the new
     * lengths on the next scale call, or on the first draw if that has not happened yet.
     */
    public void initTimebarLengthAndPosition(long mostLeftTimeInMillisecond, long mostRightTimeInMillisecond, long currentTimeInMillisecond) {
        //确定本控件所表示的范围
        this.mostLeftTimeInMillisecond = mostLeftTimeInMillisecond;
        this.mostRightTimeInMillisecond = mostRightTimeInMillisecond;
        this.currentTimeInMillisecond = currentTimeInMillisecond;

        // Integer division drops any leftover milliseconds from the span.
        WHOLE_TIMEBAR_TOTAL_SECONDS = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        initTimebarTickCriterionMap();
    }

    public int getCurrentTimebarTickCriterionIndex() {
        return currentTimebarTickCriterionIndex;
    }

    /**
     * Only stores the index; the width is not touched, and the new pattern and tick spacing show
     * on the next drawing pass.
     */
    public void setCurrentTimebarTickCriterionIndex(int currentTimebarTickCriterionIndex) {
        this.currentTimebarTickCriterionIndex = currentTimebarTickCriterionIndex;
    }
//methods
    private void init(AttributeSet attrs) {
        // Reads sizes and colours, sets a default span, builds the tick styles and wires pinch
        // gestures to scaleTimebarByFactor.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ScalableTimebarView);
        BIG_TICK_HALF_WIDTH = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_bigTickWidth, getResources().getDimensionPixelSize(R.dimen.BIG_TICK_HALF_WIDTH_IN_DP));
        BIG_TICK_HEIGHT = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_bigTickHeight, getResources().getDimensionPixelSize(R.dimen.BIG_TICK_HEIGHT_IN_DP));
        IND_TRIANGLE_BOTTOM_LINE_LENGTH = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_bottomTriangleWidth, getResources().getDimensionPixelSize(R.dimen.IND_TRIANGLE_BOTTOM_LINE_IN_DP));
        IND_TRIANGLE_HEIGHT = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_bottomTriangleHeight, getResources().getDimensionPixelSize(R.dimen.IND_TRIANGLE_HEIGHT_IN_DP));
        IND_LINE_WIDTH = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_lineWidth, getResources().getDimensionPixelSize(R.dimen.IND_LINE_WIDTH_IN_DP));
        SMALL_TICK_HALF_WIDTH = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_smallTickWidth, getResources().getDimensionPixelSize(R.dimen.SMALL_TICK_HALF_WIDTH_IN_DP));
        SMALL_TICK_HEIGHT = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_smallTickHeight, getResources().getDimensionPixelSize(R.dimen.SMALL_TICK_HEIGHT_IN_DP));
        KEY_TICK_TEXT_SIZE = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_tickTextSize, getResources().getDimensionPixelSize(R.dimen.KEY_TICK_TEXT_SIZE_IN_SP));
        TICK_TEXT_TO_TICK_MARGIN = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_bigTickToTickText, getResources().getDimensionPixelSize(R.dimen.TICK_TEXT_TO_TICK_MARGIN_IN_DP));
        COLORED_RECORDBAR_HEIGHT = array.getDimensionPixelSize(R.styleable.ScalableTimebarView_colorBarHeight, getResources().getDimensionPixelSize(R.dimen.COLORED_RECORDBAR_HEIGHT_IN_DP));
        // Height is the sum of the stacked bands: big tick, small tick, label text, label margin,
        // record bar and indicator triangle.
        VIEW_HEIGHT = BIG_TICK_HEIGHT + SMALL_TICK_HEIGHT + KEY_TICK_TEXT_SIZE + TICK_TEXT_TO_TICK_MARGIN + COLORED_RECORDBAR_HEIGHT + IND_TRIANGLE_HEIGHT;
        UN_DISPLAY_LINE_COLOR = array.getColor(R.styleable.ScalableTimebarView_unDisplayLineColor, getResources().getColor(R.color.colorLightBlue));
        DISPLAY_LINE_COLOR = array.getColor(R.styleable.ScalableTimebarView_displayLineColor, getResources().getColor(R.color.colorMainBlue));
        INDICATOR_TRIANGLE_COLOR = array.getColor(R.styleable.ScalableTimebarView_indicateTriangleColor, getResources().getColor(R.color.colorMainBlue));
        INDICATOR_LINE_COLOR = array.getColor(R.styleable.ScalableTimebarView_indicateLineColor, getResources().getColor(R.color.color_gray));
        TICK_LINE_COLOR = array.getColor(R.styleable.ScalableTimebarView_tickLineColor, getResources().getColor(R.color.color_gray));
        TICK_TEXT_COLOR = array.getColor(R.styleable.ScalableTimebarView_tickTextColor, getResources().getColor(R.color.colorMainText));
        OUT_OF_RANGE_COLOR = array.getColor(R.styleable.ScalableTimebarView_outOfRangeColor, getResources().getColor(R.color.color_gray));
        RECOR_COLOR = array.getColor(R.styleable.ScalableTimebarView_recordColor, getResources().getColor(R.color.colorRecordGreen));

        // recycle() hands the TypedArray back to the framework, so nothing may read from it after
        // this line.
        array.recycle();

        this.screenWidth = DisplayUtils.getScreenWidthPixels(getContext());
        this.screenHeight = DisplayUtils.getScreenHeightPixels(getContext());
        // Default window: the current time is three hours before now, the right end is now, and
        // the left end is two days before the right end.
        this.currentTimeInMillisecond = System.currentTimeMillis() - 3 * 3600 * 1000;
        this.mostRightTimeInMillisecond = currentTimeInMillisecond + 3 * 3600 * 1000;
        this.mostLeftTimeInMillisecond = mostRightTimeInMillisecond - 2 * 86400000;   // 2 days totally 观察2天
        this.WHOLE_TIMEBAR_TOTAL_SECONDS = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        // getWidth() is still 0 during construction, so this value is provisional; measureWidth
        // and onDraw replace it once the view has a real width.
        this.pixelsPerSecond = (getWidth() - screenWidth) /(float) WHOLE_TIMEBAR_TOTAL_SECONDS;
        initTimebarTickCriterionMap();
        setCurrentTimebarTickCriterionIndex(3);   //缺省选一天量级的刻度尺

        //set paint size & color (key tick text)
        keyTickTextPaint.setTextSize(KEY_TICK_TEXT_SIZE);
        keyTickTextPaint.setTypeface(Typeface.DEFAULT);
        keyTickTextPaint.setColor(TICK_TEXT_COLOR);

        ScaleGestureDetector.OnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            // Each pinch step scales the present width by the detector's incremental factor, so
            // successive steps compound.
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleTimebarByFactor(detector.getScaleFactor(), false);//双指缩放时不把pressingButton置为true
                return true;
            }
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

                // Reuses the button flag so that the next onMeasure reports onBarScaleFinish after
                // a pinch as well.
                justScaledByPressingButton = true;
            }
        };

        scaleGestureDetector = new ScaleGestureDetector(getContext(),
                mOnScaleGestureListener);
    }

    /**
     * Multiplies the span width (total width minus the screen padding) by factor, picks the tick
     * style whose band the result falls into, clamps at the finest and coarsest viewLengths, and
     * applies the result as the layout width. onMeasure then adds the padding back and recomputes
     * pixelsPerSecond. Band borders lie halfway between neighbouring viewLengths.
     */
    public void scaleTimebarByFactor(float factor, boolean pressingButton) {
        //根据缩放的Factor重新生成宽度和对应的刻度尺样式
        //如果Factor使新生成的宽度仍然在同一个range之内，则仅宽度发生的变化
        //如果Factor使新生成的宽度使其域在上下一个range之内了，则刻度尺的样式也要变
        int newTimebarWidth = (int)((getWidth() - screenWidth) * factor);
        // Wider than the finest style allows, so the width is clamped to that style's length.
        if (newTimebarWidth > timebarTickCriterionMap.get(0).getViewLength()){
            setCurrentTimebarTickCriterionIndex(0);
            newTimebarWidth = timebarTickCriterionMap.get(0).getViewLength();
        }
        else if (newTimebarWidth < timebarTickCriterionMap.get(0).getViewLength()
                && newTimebarWidth >= getAverageWidthForTwoCriterion(0, 1)
                ) {
            setCurrentTimebarTickCriterionIndex(0);
        }
        else if (newTimebarWidth < getAverageWidthForTwoCriterion(0, 1)
                && newTimebarWidth >= getAverageWidthForTwoCriterion(1, 2)
               ) {
            setCurrentTimebarTickCriterionIndex(1);
        }
        else if (newTimebarWidth < getAverageWidthForTwoCriterion(1, 2)
                && newTimebarWidth >= getAverageWidthForTwoCriterion(2, 3)
                ) {
            setCurrentTimebarTickCriterionIndex(2);
        }
        else if (newTimebarWidth < getAverageWidthForTwoCriterion(2, 3)
                && newTimebarWidth >= timebarTickCriterionMap.get(3).getViewLength()
                ) {
            setCurrentTimebarTickCriterionIndex(3);
        }
        else if (newTimebarWidth < getAverageWidthForTwoCriterion(3, 4)
                && newTimebarWidth >= timebarTickCriterionMap.get(4).getViewLength()
                ) {
            setCurrentTimebarTickCriterionIndex(4);
        }
        else if (newTimebarWidth < timebarTickCriterionMap.get(4).getViewLength()){
            setCurrentTimebarTickCriterionIndex(4);
            newTimebarWidth = timebarTickCriterionMap.get(4).getViewLength();
        }

        // Only button-driven scales set the flag here; pinch steps leave it for onScaleEnd.
        if (pressingButton) {
            justScaledByPressingButton = true;
        }
        // getLayoutParams() must be non-null, so the view has to be attached to a parent before
        // scaling; setting the new width requests a fresh measure pass.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = newTimebarWidth;
        this.setLayoutParams(layoutParams);
    }

    //以下是不同尺寸下的具体显示的细节（ticks, labels, colored records etc.）
    private float getAverageWidthForTwoCriterion(int i, int j) {
        // The two int viewLengths are summed and halved as ints, so an odd sum rounds down before
        // widening to float; example: (8640 + 2160) / 2 = 5400.
        return (timebarTickCriterionMap.get(i).getViewLength() + timebarTickCriterionMap.get(j).getViewLength()) / 2;
    }

    /**
     * Builds five styles, each fitting totalSecondsInOneScreen seconds into one screen width;
     * viewLength is the span's pixel length at that density, screenWidth * spanSeconds /
     * secondsPerScreen. Putting keys 0 to 4 again replaces the earlier entries.
     */
    private void initTimebarTickCriterionMap() {
        //以下为从小到大的包括不同范围下的刻度尺样式列表，共5档
        //注意keyTicks % minTicks 一定要 = 0,不然出来的东西有可能不是想要的结果
        TimebarTickCriterion criterion0 = new TimebarTickCriterion();   //10分钟量级下的刻度尺，每个key tick间是一分钟，数字格式时分
        criterion0.setTotalSecondsInOneScreen(600);            //设定10分钟量级下屏幕能显示的秒数（600秒）
        criterion0.setKeyTickInSecond(60);
        criterion0.setMinTickInSecond(6);
        criterion0.setDataPattern("HH:mm");
        // Example: a 1080 px screen and a 172800 s span give 1080 * 172800 / 600 = 311040 px.
        criterion0.setViewLength((int)((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / criterion0.getTotalSecondsInOneScreen()));
        timebarTickCriterionMap.put(0, criterion0);

        TimebarTickCriterion criterion1 = new TimebarTickCriterion();   //1小时量级下的刻度尺，每个key tick间是10分钟，数字格式时分
        criterion1.setTotalSecondsInOneScreen(3600);
        criterion1.setKeyTickInSecond(600);
        criterion1.setMinTickInSecond(60);
        criterion1.setDataPattern("HH:mm");
        criterion1.setViewLength((int)((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / criterion1.getTotalSecondsInOneScreen()));
        timebarTickCriterionMap.put(1, criterion1);

        TimebarTickCriterion criterion2 = new TimebarTickCriterion();   //6小时量级下的刻度尺，每个key tick间是1小时，数字格式时分
        criterion2.setTotalSecondsInOneScreen(21600);
        criterion2.setKeyTickInSecond(3600);
        criterion2.setMinTickInSecond(300);
        criterion2.setDataPattern("HH:mm");
        criterion2.setViewLength((int)((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / criterion2.getTotalSecondsInOneScreen()));
        timebarTickCriterionMap.put(2, criterion2);

        TimebarTickCriterion criterion3 = new TimebarTickCriterion();   //一天量级下的刻度尺，每个key tick间是6小时，数字格式时分
        criterion3.setTotalSecondsInOneScreen(86400);
        criterion3.setKeyTickInSecond(21600);
        criterion3.setMinTickInSecond(1800);
        criterion3.setDataPattern("HH:mm");
        criterion3.setViewLength((int)((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / criterion3.getTotalSecondsInOneScreen()));
        timebarTickCriterionMap.put(3, criterion3);

        TimebarTickCriterion criterion4 = new TimebarTickCriterion();   //6天量级下的刻度尺，每个key tick间是一天，数字格式月.日
        criterion4.setTotalSecondsInOneScreen(518400);
        criterion4.setKeyTickInSecond(86400);
        criterion4.setMinTickInSecond(7200);
        criterion4.setDataPattern("MM.dd");
        // Example: 1080 * 172800 / 518400 = 360 px, so at this style a 2-day span is shorter than
        // one screen.
        criterion4.setViewLength((int)((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / criterion4.getTotalSecondsInOneScreen()));
        timebarTickCriterionMap.put(4, criterion4);
        timebarTickCriterionCount = timebarTickCriterionMap.size();
    }

    /**
     * Used on the first draw: returns to the one-day style and its length, which on a 1080 px
     * screen with a 2-day span is 2160 px, two screens of time.
     */
    private void resetToStandardWidth() {
        setCurrentTimebarTickCriterionIndex(3);   //缺省选一天量级的刻度尺
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getViewLength();
        setLayoutParams(layoutParams);
    }

    /**
     * Not clamped to the span; the redraw ends with a layout() call that shifts the view so this
     * time sits at the screen centre.
     */
    public void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {
        this.currentTimeInMillisecond = currentTimeInMillisecond;
        invalidate();
    }

    /**
     * The finish callback runs after measureWidth has updated pixelsPerSecond, so the edge times
     * it reports use the new scale.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width,VIEW_HEIGHT);
        if (justScaledByPressingButton && mOnBarScaledListener != null) {
            justScaledByPressingButton = false;
            mOnBarScaledListener.onBarScaleFinish(this.getScreenLeftTimeInMillisecond(), this.getScreenRightTimeInMillisecond(), this.currentTimeInMillisecond);
        }
    }

    /**
     * For AT_MOST and EXACTLY, the spec size is taken as the span length: pixelsPerSecond comes
     * from it alone, and half a screen of padding is added on each side. Example: spec 2160 on a
     * 1080 px screen measures 3240 wide. Each such pass fires onBarScaled, so it fires on any
     * layout pass, not only on zoom. UNSPECIFIED falls back to the minimum width and leaves
     * pixelsPerSecond unchanged.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int preferredWidth = getSuggestedMinimumWidth();
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize + screenWidth;
            pixelsPerSecond = specSize / (float) WHOLE_TIMEBAR_TOTAL_SECONDS;
            if (mOnBarScaledListener != null) {
                mOnBarScaledListener.onBarScaled(this.getScreenLeftTimeInMillisecond(), this.getScreenRightTimeInMillisecond(), this.currentTimeInMillisecond);
            }
        } else if (specMode == MeasureSpec.EXACTLY){
            result = specSize + screenWidth;
            pixelsPerSecond = specSize / (float) WHOLE_TIMEBAR_TOTAL_SECONDS;
            if (mOnBarScaledListener != null) {
                mOnBarScaledListener.onBarScaled(this.getScreenLeftTimeInMillisecond(), this.getScreenRightTimeInMillisecond(), this.currentTimeInMillisecond);
            }
        } else {
            result = preferredWidth;
        }
        return result;
    }

    /**
     * A new formatter on each call, in the default locale and time zone with the active style's
     * pattern, so labels show local clock times.
     */
    private String getTimeStringFromLong(long timeInMillisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getDataPattern());
        return simpleDateFormat.format(timeInMillisecond);
    }

    /**
     * Hiding the cursor only skips the triangle and line; the bar still centres on the current
     * time.
     */
    public void setMiddleCursorVisible(boolean middleCursorVisible) {
        this.middleCursorVisible = middleCursorVisible;
        invalidate();
    }

    /**
     * Draws in a fixed order, with later layers covering earlier ones in the bottom band: ticks
     * and labels, display-range fill, padding and the stretch after the current time, recording
     * bars, then the cursor. It finishes by calling layout() with left at minus the current time's
     * pixel offset, so the current time lands at half a screen. Example: 129600 s into the span at
     * 0.0125 px/s gives left -1620; the current time's view x is 1620 + 540 = 2160, which is
     * screen x 540.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //用于取时区偏移
        Calendar calendar = Calendar.getInstance();
        // The first pass only switches to the standard width; the re-layout that follows brings a
        // second pass that actually draws.
        if (notInited) {
            notInited = false;
            resetToStandardWidth();
        } else {
            // Recomputed from the real width on every pass, which matches measureWidth when the
            // width came from an exact spec.
            pixelsPerSecond = (getWidth() - screenWidth) / (float) WHOLE_TIMEBAR_TOTAL_SECONDS;

            //then draw key ticks and labels（keyTicks and minTicks） from the most left (with metric considerations)
            int zoneOffset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000;
            // The search window spans one screen of seconds plus one minTick on each side of the
            // current time, so while pixelsPerSecond is positive it always contains a multiple of
            // minTick.
            long startSecondForFindingTicks = (long)((currentTimeInMillisecond / 1000) - screenWidth / pixelsPerSecond / 2 - timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond());
            long endSecondForFindingTicks = (long)((currentTimeInMillisecond / 1000) + screenWidth / pixelsPerSecond / 2 + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond());
            long firstTickTimeInSecond = -1l;
            // Scans second by second in local time for the first multiple of minTick, then
            // converts back to UTC seconds; example with minTick 1800 and an offset of 3600: local
            // second 5400 is the first hit, giving UTC second 1800.
            for (long i = startSecondForFindingTicks + zoneOffset; i <= endSecondForFindingTicks + zoneOffset; i++) {
                if (i % timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() == 0l){
                    //found the first tick, set the tick position and get out of this loop
                    firstTickTimeInSecond = i - zoneOffset;
                    break;
                }
                else {
                    continue;
                }
            }

            //在这个区间里找和显示区域相交的ticks并刻度和label
            int ticksInRange = 0;
            // Min ticks across one screen, plus two; example: 1080 px at 0.0125 px/s is 86400 s,
            // and 86400 / 1800 = 48, so 50.
            ticksInRange = (int)(screenWidth / pixelsPerSecond / timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond()) + 2;
            //the following are for drawing the sliced line region of timebar
            float yPositionOfKeyTickTexts = this.getHeight() - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN;

            //这里-20, +10表明在前面20，后面10个位置中每隔Min tick寻找ticks
            for (int i = -20; i <= ticksInRange + 10; i++) {  //注意这里是小于等于的，多一个tick没坏处，可以填补页面，却少一个tick可能就造成label的长度根本显示不下
                //inner loop to check if this min tick should be a key tick (or even an hour tick)
                long currentMinTickTimeInSecond = firstTickTimeInSecond + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * i;
                // Because firstTick is aligned in local time, every step of 20 before to 10 past
                // the range lands on a min-tick boundary, and a step whose local second is also a
                // multiple of keyTick becomes a labelled big tick; example: with keyTick 21600 and
                // minTick 1800, every twelfth step is a key tick.
                long currentMinTickTimeWithZoneOffsetInSecond = currentMinTickTimeInSecond + zoneOffset;  //带时区的秒数
                if (currentMinTickTimeWithZoneOffsetInSecond % timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getKeyTickInSecond() == 0) {
                    //found a key tick
                    timebarPaint.setColor(TICK_LINE_COLOR);
                    timebarPaint.setStyle(Paint.Style.FILL);

                    //first draw the tick itself (a rect)
                    float XPositionOfKeyTick = pixelsPerSecond * (currentMinTickTimeInSecond - mostLeftTimeInMillisecond / 1000) + screenWidth / 2f; //这个tick的x坐标
                    // BIG_TICK_HALF_WIDTH / 2 is added on each side using int division, so the
                    // drawn width is about BIG_TICK_HALF_WIDTH; the tick stands directly on top of
                    // the record bar.
                    canvas.drawRect(new RectF(XPositionOfKeyTick - BIG_TICK_HALF_WIDTH / 2,
                                    this.getHeight() - BIG_TICK_HEIGHT - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT,
                                    XPositionOfKeyTick + BIG_TICK_HALF_WIDTH / 2,
                                    this.getHeight() - COLORED_RECORDBAR_HEIGHT - IND_TRIANGLE_HEIGHT),
                            timebarPaint
                    );

                    //and the time string below the tick
                    String currentTimeTextString = getTimeStringFromLong(currentMinTickTimeInSecond * 1000);
                    // Centres the label on the tick by starting it half its measured width to the
                    // left.
                    float StartPositionOfTimeTextString = XPositionOfKeyTick - keyTickTextPaint.measureText(currentTimeTextString) / 2f;
                    keyTickTextPaint.setAntiAlias(true);
                    canvas.drawText(currentTimeTextString,
                            StartPositionOfTimeTextString,
                            yPositionOfKeyTickTexts,
                            keyTickTextPaint);

                } else if (currentMinTickTimeWithZoneOffsetInSecond % timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() == 0) {
                    //found a min tick, draw the tick
                    timebarPaint.setColor(TICK_LINE_COLOR);
                    timebarPaint.setStyle(Paint.Style.FILL);

                    //first draw the tick itself (a rect)
                    float XPositionOfMinTick = pixelsPerSecond * (currentMinTickTimeInSecond - mostLeftTimeInMillisecond / 1000) + screenWidth / 2f; //这个tick的x坐标
                    // Same placement as a key tick but with the smaller size and no label, also
                    // resting on the record bar.
                    canvas.drawRect(new RectF(XPositionOfMinTick - SMALL_TICK_HALF_WIDTH / 2,
                                    this.getHeight() - SMALL_TICK_HEIGHT - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT,
                                    XPositionOfMinTick + SMALL_TICK_HALF_WIDTH / 2,
                                    this.getHeight() - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT),
                            timebarPaint
                    );

                } else {
                    continue;
                }
            }

            /**
             * draw valid display range
             */
            long displayRangeStartTimeInSecond = firstTickTimeInSecond + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * (-20);
            // The display band starts 20 min ticks before the first tick, matching the first loop
            // step, and runs one screen plus 40 min ticks, so it covers the visible area with a
            // margin on both sides.
            float XPositionOfBigTick = pixelsPerSecond * (displayRangeStartTimeInSecond - mostLeftTimeInMillisecond / 1000);
            float leftXPosition = XPositionOfBigTick + screenWidth / 2f;
            float rightXPosition = leftXPosition + screenWidth + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * 40 * pixelsPerSecond;

            RectF rectF = new RectF(leftXPosition, getHeight() - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT,
                    rightXPosition, getHeight() - IND_TRIANGLE_HEIGHT);
            timebarPaint.setColor(DISPLAY_LINE_COLOR);
            timebarPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rectF, timebarPaint);

            /**
             * paint out of display area
             */
            float leftEdge = 0;
            // Three bands in the bar strip: the left and right paddings in OUT_OF_RANGE_COLOR, and
            // the stretch from the current time to the right padding in UN_DISPLAY_LINE_COLOR, all
            // painted over the display band.
            float rightEdge = screenWidth / 2;
            // (current - mostLeft) / 1000 is long division, so this edge snaps to whole seconds
            // before it is scaled.
            float leftEdge2 = rightEdge + (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000 * pixelsPerSecond;
            float rightEdge2 = getWidth() - screenWidth / 2;
            float leftEdge3 = getWidth() - screenWidth / 2;
            float rightEdge3 = getWidth();

            float topEdge = getHeight() - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT;
            float bottomEdge = getHeight() - IND_TRIANGLE_HEIGHT;

            drawRange(canvas, leftEdge, rightEdge, topEdge, bottomEdge, OUT_OF_RANGE_COLOR);
            drawRange(canvas, leftEdge3, rightEdge3, topEdge, bottomEdge, OUT_OF_RANGE_COLOR);
            drawRange(canvas, leftEdge2, rightEdge2, topEdge, bottomEdge, UN_DISPLAY_LINE_COLOR);

            /**
             * draw record colored bar aligning with the valid ticks
             * 判断单位是秒
             */
            if (recordDataExistTimeClipsList != null && recordDataExistTimeClipsList.size() > 0) {
                // The day lookup needs the local midnight of the display band's start: formatting
                // it as a date and parsing it back with 00:00:00 yields that midnight in
                // milliseconds, the value used as the map key.
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String mostLeftTimeStringToFindRecordClip = mSimpleDateFormat.format(displayRangeStartTimeInSecond * 1000) + " 00:00:00";
                // Right search limit: band start plus one screen of seconds plus 30 min ticks,
                // converted to milliseconds.
                long mostRightTimeInMillisecondToFindRecordClip = (long)((float)displayRangeStartTimeInSecond + screenWidth / pixelsPerSecond + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * 30) * 1000;
                try {
                    Date mostLeftTimeToFindRecordClipDate = mSimpleDateFormat2.parse(mostLeftTimeStringToFindRecordClip);
                    List<RecordDataExistTimeSegment> recordDataExistTimeClipInEarliestDayList = recordDataExistTimeClipsListMap.get(mostLeftTimeToFindRecordClipDate.getTime());
                    int indexStartPoint;  //找第一个有记录的对应key，找不到的话就往后移
                    long currentDayZeroInMillisecond = mostLeftTimeToFindRecordClipDate.getTime();

                    //在空缺记录日期的情况下找下一个有值的key，上限为mostRightTimeInMillisecondToFindRecordClip
                    if (recordDataExistTimeClipInEarliestDayList == null) {
                        int i = 1;
                        long currentTimeForFindingClip = currentDayZeroInMillisecond;
                        while (recordDataExistTimeClipInEarliestDayList == null && currentTimeForFindingClip < mostRightTimeInMillisecondToFindRecordClip) {
                            currentTimeForFindingClip = currentDayZeroInMillisecond + i * 86400000L;
                            recordDataExistTimeClipInEarliestDayList = recordDataExistTimeClipsListMap.get(currentTimeForFindingClip);
                            i++;
                        }
                    }

                    //在找到或者没找到值且在限定范围内的情况下找在这个范围内的value
                    if (recordDataExistTimeClipInEarliestDayList != null) {
                        if (recordDataExistTimeClipInEarliestDayList.size() > 0){
                            // Drawing starts at the position of that day's first segment within
                            // the full list; indexOf compares with equals and returns the first
                            // equal element.
                            indexStartPoint = recordDataExistTimeClipsList.indexOf(recordDataExistTimeClipInEarliestDayList.get(0));
                            long mostRightSecondForDisplay = (long) ((float) displayRangeStartTimeInSecond + screenWidth / pixelsPerSecond + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * 30);
                            timebarPaint.setColor(RECOR_COLOR);
                            timebarPaint.setStyle(Paint.Style.FILL);

                            //这个FOR循环负责连续的record的显示
                            for (int i = indexStartPoint;(i <= recordDataExistTimeClipsList.size() - 1); i++) {
                                // Each segment becomes a bar across the record band from its start
                                // to its end time, converted like the ticks; segments are drawn in
                                // list order from the start index, and the walk stops after the
                                // first one ending at or past the right limit.
                                float startXpositionForDrawingColoredRecorBar = pixelsPerSecond * (recordDataExistTimeClipsList.get(i).getStartTimeInMillisecond() - mostLeftTimeInMillisecond)/1000 + screenWidth / 2f;
                                float endXpositionForDrawingColoredRecorBar = pixelsPerSecond * (recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond() - mostLeftTimeInMillisecond)/1000 + screenWidth / 2f;
                                float yPositionForDrawingColoredRecorBar = this.getHeight() - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT;
                                canvas.drawRect(new RectF(startXpositionForDrawingColoredRecorBar,
                                                yPositionForDrawingColoredRecorBar,
                                                endXpositionForDrawingColoredRecorBar,
                                                getHeight() - IND_TRIANGLE_HEIGHT),
                                        timebarPaint
                                );
                                if (recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond() >= mostRightSecondForDisplay * 1000) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    // A parse failure skips only the record bars; the cursor and the final layout
                    // call still run.
                    e.printStackTrace();
                }
            }

            /**
             * draw lines and triangles
             */
            //中间的指示器
            if (middleCursorVisible) {
                // A triangle with its base on the view's bottom edge and its tip
                // IND_TRIANGLE_HEIGHT up at the current time's x, then a vertical line from the
                // tip up through the record bar.
                timebarPaint.setColor(this.INDICATOR_TRIANGLE_COLOR);
                timebarPaint.setStyle(Paint.Style.FILL);
                timebarPaint.setAntiAlias(true);
                Path path = new Path();
                path.moveTo((currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f - IND_TRIANGLE_BOTTOM_LINE_LENGTH / 2,
                        this.getHeight());
                path.lineTo((currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f + IND_TRIANGLE_BOTTOM_LINE_LENGTH / 2,
                        this.getHeight());
                path.lineTo((currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f,
                        this.getHeight() - IND_TRIANGLE_HEIGHT);
                path.close();
                canvas.drawPath(path, timebarPaint);

                // timebarPaint is shared across passes, so this stroke width and the anti-alias
                // flag stay set for later drawing; filled rectangles ignore the stroke width.
                timebarPaint.setStrokeWidth(IND_LINE_WIDTH);
                timebarPaint.setColor(this.INDICATOR_LINE_COLOR);
                canvas.drawLine((currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f, this.getHeight() - IND_TRIANGLE_HEIGHT,
                        (currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f,
                        this.getHeight() - IND_TRIANGLE_HEIGHT - COLORED_RECORDBAR_HEIGHT, timebarPaint);
            }

            //最后要重新layout，否则显示位置就不正确
            layout((int)(0 - (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000 * pixelsPerSecond),   //new left
                    getTop(),  //new top
                    getWidth() - (int)((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000 * pixelsPerSecond),   //new right
                    getTop() + getHeight()  //bottom
            );
        }
    }

    /**
     * Fills one rectangle in view coordinates, taking left, right, top and bottom in that order;
     * the shared paint keeps this colour afterwards.
     */
    private void drawRange(Canvas canvas, float leftEdge2, float rightEdge2, float topEdge, float bottomEdge, int color) {
        RectF rectF = new RectF(leftEdge2, topEdge, rightEdge2, bottomEdge);
        timebarPaint.setColor(color);
        timebarPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF, timebarPaint);
    }

    /**
     * Every event goes to the pinch detector first, and while a pinch is running the event is
     * consumed without dragging. Both branches return true, so the view keeps receiving the rest
     * of each gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        if (scaleGestureDetector.isInProgress()) {
            return true;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // A second finger switches to ZOOM, which blocks dragging and the finish callback
                // for the rest of the gesture.
                case MotionEvent.ACTION_POINTER_DOWN:
                    /*********放置第二个手指*********/
                    mode = ZOOM;
                    break;

                case MotionEvent.ACTION_MOVE:
                    /*********移动*********/
                    if (mode == DRAG) {
                        // Raw screen coordinates are used because the view itself moves under the
                        // finger, which would shift coordinates relative to the view.
                        int dx = (int) (event.getRawX() - lastX);
                        if (dx != 0) {   // 对Y轴没兴趣
                            int left = getLeft() + dx;
                            int top = getTop();
                            int right = left + getWidth();
                            // Clamps the position so the view's left never passes the screen's
                            // left edge and its right never moves inside the screen's right edge,
                            // which keeps the current time within the span.
                            if (left >= 0) {
                                left = 0;
                                right = getWidth();
                            }
                            if (right < screenWidth) {
                                left = screenWidth - getWidth();
                                right = screenWidth;
                            }
                            /*********在这里我们调用layout函数*********/
                            layout(left, top, right, top + getHeight());
                            invalidate();
                            lastX = event.getRawX();
                            lastY = event.getRawY();

                            //实时推送time的更新
                            int currentLeft = getLeft();
                            // Inverse of the layout in onDraw: pixels scrolled past the left edge
                            // as a share of the span width, times the span; example: left -1620 on
                            // a 3240 px view with a 1080 px screen gives 1620 * 172800000 / 2160 =
                            // 129600000 ms, 36 hours after mostLeft.
                            currentTimeInMillisecond = mostLeftTimeInMillisecond + (0 - currentLeft) * WHOLE_TIMEBAR_TOTAL_SECONDS * 1000 / (getWidth() - screenWidth);
                            if (mOnBarMoveListener != null) {
                                mOnBarMoveListener.onBarMove(this.getScreenLeftTimeInMillisecond(), this.getScreenRightTimeInMillisecond(), this.currentTimeInMillisecond);
                            }
                        } else {
                            // A zero-pixel move is consumed without updating lastX, so small moves
                            // add up until they reach a whole pixel.
                            return true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    /*********放置第一个手指*********/
                    mode = DRAG;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    /*********手指离开屏幕*********/
                    if (mode == DRAG) {
                        int currentLeft = getLeft();
                        currentTimeInMillisecond = mostLeftTimeInMillisecond + (0 - currentLeft) * WHOLE_TIMEBAR_TOTAL_SECONDS * 1000 / (getWidth() - screenWidth);
                        if (mOnBarMoveListener != null) {
                            mOnBarMoveListener.OnBarMoveFinish(this.getScreenLeftTimeInMillisecond(), this.getScreenRightTimeInMillisecond(), this.currentTimeInMillisecond);
                        }
                    }
                    mode = NONE;
                    break;
            }
            /**
             * True if the event was handled, false otherwise.
             */
            return true;
        }
    }

    /**
     * Drag callbacks: onBarMove for each move that shifts the view and OnBarMoveFinish on release;
     * all times are in milliseconds.
     */
    public interface OnBarMoveListener {
        void onBarMove(long screenLeftTime, long screenRightTime, long currentTime);
        void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }

    /**
     * onBarScaled fires on every measure pass with an exact or at-most width; onBarScaleFinish
     * fires once after a button scale or a pinch end.
     */
    public interface OnBarScaledListener {
        void onBarScaled(long screenLeftTime, long screenRightTime, long currentTime);
        void onBarScaleFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }

    /**
     * Replaces any earlier listener; passing null stops the drag callbacks.
     */
    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        this.mOnBarMoveListener = onBarMoveListener;
    }

    /**
     * Replaces any earlier listener; passing null stops the scale callbacks.
     */
    public void setOnBarScaledListener(OnBarScaledListener onBarScaledListener) {
        this.mOnBarScaledListener = onBarScaledListener;
    }
}
