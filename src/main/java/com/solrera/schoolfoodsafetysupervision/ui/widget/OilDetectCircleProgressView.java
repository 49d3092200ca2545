/*
 * Draws a square circular gauge. An outer ring is filled from a bitmap clipped to the ring shape.
 * Over it, a blurred glow arc and a solid arc sweep clockwise from twelve o'clock in proportion to
 * progress. Inside sit a white disc with a thin glow arc, a small marker rotated to the current
 * progress, and centred text showing the rounded number, a percent sign and a caption. The
 * constructor reads sizes, colours and the ring image from XML and builds the paints;
 * onSizeChanged then derives the nested rectangles, the image scale, the marker path and the text
 * sizes that every onDraw reuses, while setProgress and setText only store a value and invalidate.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solrera.schoolfoodsafetysupervision.R;

import java.util.Locale;

public class OilDetectCircleProgressView extends View {

    private static final int DEFAULT_OUT_CIRCLE_PROGRESS_COLOR = 0xFF42D3C6;

    private static final int DEFAULT_OUT_GROWING_LIGHT_COLOR = 0xffffffff;

    private static final int DEFAULT_INNER_GROWING_LIGHT_COLOR = 0xff2a36b1;

    private static final int DEFAULT_TEXT_COLOR = 0xff606060;

    /**
     * Thickness of the outer ring stroke, 27dp unless the XML attribute overrides it.
     */
    private float outCircleWidth;

    /**
     * Gap between the ring's inner edge and the white inner disc; it also sets the size of the
     * marker built in getTrianglePathWhenProgressIsZero.
     */
    private float innerCircleBlankWidth;

    /**
     * Blur radius of the outer glow, and also the margin left between the square and the ring so
     * the halo has room.
     */
    private float outGrowingLightWidth;

    private float innerGrowingLightWidth;

    /**
     * Plain pixels, not dp; insets the inner glow arc by half of it and the text area by one and a
     * half times it.
     */
    private float innerGrowingProgressWidth = 4f;

    /**
     * Set only when the view is inflated with attributes; a view built in code keeps it null, so
     * measuring falls back to the spec size and the ring image is skipped.
     */
    private BitmapDrawable outCircleBitmapDrawable;

    private int outCircleProgressColor = DEFAULT_OUT_CIRCLE_PROGRESS_COLOR;

    private int outGrowingLightColor = DEFAULT_OUT_GROWING_LIGHT_COLOR;

    private int innerGrowingLightColor = DEFAULT_INNER_GROWING_LIGHT_COLOR;

    private int innerTextColor = DEFAULT_TEXT_COLOR;

    private Paint outCirclePaint;

    private Paint outCircleProgressPaint;

    private Paint outGrowingLightPaint;

    private Paint innerGrowingLightPaint;

    private Paint innerCirclePaint;

    private Paint textPaint;

    /**
     * Percentage drawn as a sweep of progress * 3.6 degrees, e.g. 25 gives 90 degrees; it is not
     * clamped to 0..100.
     */
    private float progress = 0;

    private String innerText = "准备中";

    private RectF drawTargetRectF;

    private RectF drawOutCircleRectF;

    private RectF drawOutProgressRectF;

    private RectF drawInnerBlankRectF;

    private RectF drawInnerCircleRectF;

    private RectF drawInnerProgressRectF;

    private RectF drawInnerTextCalculateRectF;

    private PorterDuffXfermode outCircleXfermode;

    private float outCircleImageScale;

    private float bitmapOffset;

    private Path trianglePath;

    private float textProgressSize;

    /**
     * Baseline y for the progress number, placed so its descent line lands on the number's bottom
     * line.
     */
    private float textProgressBaseLine;

    private float textSymbolPercentSize;

    /**
     * Number descent minus percent-sign descent; added to the number's baseline, it puts the
     * smaller sign's descent line at the same y.
     */
    private float textProgressAndSymbolPercentBaseLineDelta;

    private float textSubInfoSize;

    /**
     * Baseline for the caption; the font's top metric is negative, so subtracting it puts the
     * caption's top on the number's bottom line.
     */
    private float textSubInfoBaseLine;

    private float textSymbolPercentWidth;

    public OilDetectCircleProgressView(Context context) {
        this(context, null);
    }

    public OilDetectCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OilDetectCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 默认的值
        outCircleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
        innerCircleBlankWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics);
        outGrowingLightWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        innerGrowingLightWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);

        // Without attributes, all defaults stand and no ring image is loaded.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.OilDetectCircleProgressView, defStyleAttr, 0);
            outCircleWidth = a.getDimension(R.styleable.OilDetectCircleProgressView_outCircleWidth, outCircleWidth);
            innerCircleBlankWidth = a.getDimension(R.styleable.OilDetectCircleProgressView_innerCircleBlankWidth,
                innerCircleBlankWidth);
            outGrowingLightWidth = a.getDimension(R.styleable.OilDetectCircleProgressView_outGrowingLightWidth,
                outGrowingLightWidth);
            innerGrowingLightWidth = a.getDimension(R.styleable.OilDetectCircleProgressView_innerGrowingLightWidth,
                innerGrowingLightWidth);

            outCircleProgressColor = a.getColor(R.styleable.OilDetectCircleProgressView_outCircleProgressColor,
                outCircleProgressColor);
            outGrowingLightColor = a.getColor(R.styleable.OilDetectCircleProgressView_outGrowingLightColor,
                outGrowingLightColor);
            innerGrowingLightColor = a.getColor(R.styleable.OilDetectCircleProgressView_innerGrowingLightColor,
                innerGrowingLightColor);

            // The ring image must be a BitmapDrawable because drawOutCircleDrawable needs
            // getBitmap(). With attributes present but no image, this throws and the view cannot
            // be inflated.
            Drawable bitmapDrawable = a.getDrawable(R.styleable.OilDetectCircleProgressView_outCircleImage);
            if (bitmapDrawable instanceof BitmapDrawable) {
                outCircleBitmapDrawable = (BitmapDrawable)bitmapDrawable;
            } else {
                throw new IllegalArgumentException("You must set bitmap or mipmap to 'outCircleImage' attr");
            }
            // Must follow the drawable assignment; onMeasure and onSizeChanged rely on the square
            // bounds it sets.
            setBoundsToDrawable();
            a.recycle();
        }
        // Runs after the attributes are read because the paints copy the widths and colours once;
        // changing those fields later does not reach the paints.
        init();
    }

    /**
     * Crops the drawable's bounds to a centred square so the image maps onto a circle, e.g. a
     * 300x200 bitmap gets bounds (50, 0, 250, 200).
     */
    private void setBoundsToDrawable() {
        int drawableWidth = outCircleBitmapDrawable.getIntrinsicWidth();
        int drawableHeight = outCircleBitmapDrawable.getIntrinsicHeight();
        if (drawableWidth >= drawableHeight) {
            int spaceHalf = (drawableWidth - drawableHeight) / 2;
            outCircleBitmapDrawable.setBounds(spaceHalf, 0, drawableWidth - spaceHalf, drawableHeight);
        } else {
            int spaceHalf = (drawableHeight - drawableWidth) / 2;
            outCircleBitmapDrawable.setBounds(0, spaceHalf, drawableWidth, drawableHeight - spaceHalf);
        }
    }

    private void init() {

        // Forces a software layer for the blur mask filters on the glow paints, which hardware
        // rendering does not support on many Android versions.
        setHardwareAccelerationEnabled(false);

        drawTargetRectF = new RectF();
        drawOutCircleRectF = new RectF();
        drawOutProgressRectF = new RectF();
        drawInnerBlankRectF = new RectF();
        drawInnerCircleRectF = new RectF();
        drawInnerProgressRectF = new RectF();
        drawInnerTextCalculateRectF = new RectF();

        outCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outCirclePaint.setStyle(Paint.Style.FILL);
        outCirclePaint.setColor(0xff00ff00);

        outCircleProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outCircleProgressPaint.setStyle(Paint.Style.STROKE);
        outCircleProgressPaint.setStrokeWidth(outCircleWidth);
        outCircleProgressPaint.setColor(outCircleProgressColor);

        outGrowingLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outGrowingLightPaint.setStyle(Paint.Style.STROKE);
        outGrowingLightPaint.setColor(outGrowingLightColor);
        outGrowingLightPaint.setStrokeWidth(outCircleWidth);
        // OUTER blur draws only the halo outside the stroke; since it shares the ring's stroke
        // width, the glow shows just beyond both edges of the progress arc.
        outGrowingLightPaint.setMaskFilter(new BlurMaskFilter(outGrowingLightWidth, BlurMaskFilter.Blur.OUTER));

        innerGrowingLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerGrowingLightPaint.setStyle(Paint.Style.STROKE);
        innerGrowingLightPaint.setColor(innerGrowingLightColor);
        innerGrowingLightPaint.setStrokeWidth(2f);
        innerGrowingLightPaint.setMaskFilter(new BlurMaskFilter(innerGrowingLightWidth, BlurMaskFilter.Blur.OUTER));

        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setColor(0xffffffff);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(innerTextColor);

        // SRC_IN keeps source pixels only where the layer already holds pixels, so the bitmap
        // shows only inside the ring drawn just before it.
        outCircleXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Below API 11, layer types do not exist, so it only logs and nothing changes.
     */
    public void setHardwareAccelerationEnabled(boolean isEnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isEnable) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            } else {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        } else {
            Logger.e("Cannot enable/disable hardware acceleration for devices below API level 11.");
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String innerText) {
        this.innerText = innerText;
        invalidate();
    }

    /**
     * Fills in wrap_content to keep the view square. Any mode other than AT_MOST, including
     * UNSPECIFIED, uses the spec size as is. If only one side is AT_MOST and the other is EXACTLY,
     * it copies the other side's content size plus its own padding, e.g. height 400 with 10px top
     * and bottom padding and 5px side padding gives width 400 - 20 + 10 = 390. If both are
     * AT_MOST, it uses the image bounds plus padding, capped at the available size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        if (widthMode != MeasureSpec.AT_MOST) {
            width = widthSize;
        } else {
            if (heightMode == MeasureSpec.EXACTLY) {
                width = heightSize - getPaddingTop() - getPaddingBottom() + getPaddingLeft() + getPaddingRight();
            } else {
                width = outCircleBitmapDrawable != null ? outCircleBitmapDrawable.getBounds().width()
                    + getPaddingLeft()
                    + getPaddingRight() : widthSize;
                width = Math.min(width, widthSize);
            }
        }
        if (heightMode != MeasureSpec.AT_MOST) {
            height = heightSize;
        } else {
            if (widthMode == MeasureSpec.EXACTLY) {
                height = widthSize - getPaddingLeft() - getPaddingRight() + getPaddingTop() + getPaddingBottom();
            } else {
                height = outCircleBitmapDrawable != null ? outCircleBitmapDrawable.getBounds().height()
                    + getPaddingTop()
                    + getPaddingBottom() : heightSize;
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        drawTargetRectF.left = getPaddingLeft();
        drawTargetRectF.right = w - getPaddingRight();
        drawTargetRectF.top = getPaddingTop();
        drawTargetRectF.bottom = h - getPaddingBottom();

        // Shrinks the longer side equally on both ends to leave a centred square, e.g. a 400x300
        // area is inset 50 on the left and right.
        if (drawTargetRectF.width() > drawTargetRectF.height()) {
            float deltaHalf = (drawTargetRectF.width() - drawTargetRectF.height()) / 2;
            drawTargetRectF.inset(deltaHalf, 0);
        } else if (drawTargetRectF.width() < drawTargetRectF.height()) {
            float deltaHalf = (drawTargetRectF.height() - drawTargetRectF.width()) / 2;
            drawTargetRectF.inset(0, deltaHalf);
        }

        // Each rectangle is inset from the previous one. With a 300px square, a 10px glow, a 27px
        // ring and a 25px gap, this gives an outer circle of 280, a progress arc rect of 253 (so
        // the stroke's outer edge meets the outer circle), a ring inner edge of 226, an inner disc
        // of 176, an inner arc rect of 172 and a text area of 164.
        drawOutCircleRectF.set(drawTargetRectF);
        drawOutCircleRectF.inset(outGrowingLightWidth, outGrowingLightWidth);
        drawOutProgressRectF.set(drawOutCircleRectF);
        drawOutProgressRectF.inset(outCircleWidth / 2, outCircleWidth / 2);
        drawInnerBlankRectF.set(drawOutCircleRectF);
        drawInnerBlankRectF.inset(outCircleWidth, outCircleWidth);
        drawInnerCircleRectF.set(drawInnerBlankRectF);
        drawInnerCircleRectF.inset(innerCircleBlankWidth, innerCircleBlankWidth);
        drawInnerProgressRectF.set(drawInnerCircleRectF);
        drawInnerProgressRectF.inset(innerGrowingProgressWidth / 2, innerGrowingProgressWidth / 2);
        drawInnerTextCalculateRectF.set(drawInnerCircleRectF);
        drawInnerTextCalculateRectF.inset(innerGrowingProgressWidth * 1.5f, innerGrowingProgressWidth * 1.5f);

        // Maps the bitmap bounds onto the outer circle, e.g. a 200px bitmap in a 300px circle
        // gives scale 1.5. The offset is divided by the scale because drawBitmap runs on the
        // scaled canvas. A view made in code has no ring image, so nothing is mapped.
        if (outCircleBitmapDrawable != null) {
            outCircleImageScale = drawOutCircleRectF.width() / outCircleBitmapDrawable.getBounds().width();
            bitmapOffset = drawOutCircleRectF.left / outCircleImageScale;
        }

        // Both the marker path and the text layout read drawInnerCircleRectF, so they are rebuilt
        // here after it is set. The text search starts from a ratio of the inner width given in
        // the call below.
        trianglePath = getTrianglePathWhenProgressIsZero();

        // 计算出合适的文字大小
        calculateTextSize(0.3846154f);
    }

    /**
     * Lays out the number, percent sign and caption inside the inner circle. The number's bottom
     * line sits 8/13 of the inner diameter below the circle's top, e.g. width 260 puts it 160px
     * down, and the starting ratio gives a text size of about 100px there. If "100%" at that size
     * does not fit drawInnerTextCalculateRectF and the ratio is above 0.05, it recurses with the
     * ratio 0.05 smaller. Every field is recomputed on each pass, and the caption size is set only
     * on the final pass.
     */
    private void calculateTextSize(float ratio) {
        Logger.d(" ===== calculateTextSize ===== ");
        float textProgressBottomY = drawInnerCircleRectF.top + drawInnerCircleRectF.width() * 8 / 13;
        textProgressSize = drawInnerCircleRectF.width() * ratio;
        textPaint.setTextSize(textProgressSize);
        Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
        // 相对于 textProgressBottomY 的偏移量
        textProgressBaseLine = textProgressBottomY - textFontMetrics.descent;
        // The number's top is approximated as its bottom line minus the text size, not taken from
        // the font metrics.
        float textProgressTopY = textProgressBottomY - textProgressSize;
        // 获取参与运算的文字长度（100是因为不管实际进度是多少，当前默认大小绝对能容纳下）
        float textProgressWidth = textPaint.measureText("100");

        // 计算百分比符号
        textProgressAndSymbolPercentBaseLineDelta = textFontMetrics.descent;
        // The percent sign is drawn at 2/5 of the number size, e.g. 100px gives 40px.
        textSymbolPercentSize = textProgressSize / 2.5f;
        textPaint.setTextSize(textSymbolPercentSize);
        // 更新 Delta 值
        textProgressAndSymbolPercentBaseLineDelta -= textPaint.getFontMetrics().descent;
        textSymbolPercentWidth = textPaint.measureText("%");
        // Half the width of "100%", the span tested on each side of the centre.
        float halfLineWidth = (textProgressWidth + textSymbolPercentWidth) / 2;

        if (ratio > 0.05f && !containsVerify(halfLineWidth, textProgressTopY, textProgressBottomY)) {
            // Ratios step 0.385, 0.335 … 0.085, 0.035, so the smallest size tried is about 0.035
            // of the inner width, even if that still does not fit.
            calculateTextSize(ratio - 0.05f);
            return;
        }

        // 可以容纳
        textSubInfoSize = textSymbolPercentSize * 3 / 4;
        textPaint.setTextSize(textSubInfoSize);
        Paint.FontMetrics subInfoFontMetrics = textPaint.getFontMetrics();
        // 相对于 textProgressBottomY 的偏移量
        textSubInfoBaseLine = textProgressBottomY - subInfoFontMetrics.top;
    }

    /**
     * 验证百分比的横轴尺寸的左右边距是否都在内圈内
     *
     * @param halfLineWidth 百分比横轴长度<b>一半</b>
     * @param textProgressTopY “0” 的 top 线 Y 坐标
     * @param textProgressBottomY “0” 的 bottom 线 Y 坐标
     * @return 百分比的横轴尺寸是否都在内圈内的标志
     */
    private boolean containsVerify(float halfLineWidth, float textProgressTopY,
                                   float textProgressBottomY) {
        // Treats the text as a box reaching halfLineWidth on each side of the circle's centre
        // line, and checks its top and bottom corners by comparing the squared distance dy² +
        // halfLineWidth² to the squared radius of drawInnerTextCalculateRectF. For example, with a
        // radius of 82, halfLineWidth 60 and dy 50, 3600 + 2500 = 6100 ≤ 6724, so it passes.
        float textProgressTopContainsWidth = textProgressTopY - drawInnerTextCalculateRectF.centerY();
        textProgressTopContainsWidth *= textProgressTopContainsWidth;
        float textProgressBottomContainsWidth = textProgressBottomY - drawInnerTextCalculateRectF.centerY();
        textProgressBottomContainsWidth *= textProgressBottomContainsWidth;
        float scopeWidth = drawInnerTextCalculateRectF.width() / 2;
        scopeWidth *= scopeWidth;

        textProgressTopContainsWidth += halfLineWidth * halfLineWidth;
        textProgressBottomContainsWidth += halfLineWidth * halfLineWidth;
        Logger.d(textProgressTopContainsWidth + " " + textProgressBottomContainsWidth + " " + scopeWidth);

        return textProgressTopContainsWidth <= scopeWidth
            && textProgressBottomContainsWidth <= scopeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint order matters: the ring image first, the progress arcs over it, then the disc and
        // marker, and the text last on top.
        if (outCircleBitmapDrawable != null) drawOutCircleDrawable(canvas);
        drawOutArcProgress(canvas);
        drawInnerCircle(canvas);
        drawText(canvas);
    }

    private void drawOutCircleDrawable(Canvas canvas){
        // The offscreen layer makes SRC_IN combine only the ring and the bitmap, not whatever is
        // already on the view's canvas.
        int saveCount = canvas.saveLayer(drawTargetRectF, outCirclePaint, Canvas.ALL_SAVE_FLAG);
        outCirclePaint.setStyle(Paint.Style.STROKE);
        outCirclePaint.setStrokeWidth(outCircleWidth);
        outCirclePaint.setColor(outCircleProgressColor);
        // A full 360-degree stroke with the same rect and width as the progress arc, so it acts as
        // the mask for the image.
        canvas.drawArc(drawOutProgressRectF, 0, 360, false, outCirclePaint);
        // Restores the paint's style and colour for the next pass. The transfer mode is cleared
        // below because the next call's mask circle would draw nothing into the empty layer under
        // SRC_IN.
        outCirclePaint.setStyle(Paint.Style.FILL);
        outCirclePaint.setColor(0xff00ff00);
        outCirclePaint.setXfermode(outCircleXfermode);
        canvas.scale(outCircleImageScale, outCircleImageScale);
        // Coordinates here are in bitmap pixels because of the scale. Subtracting the bounds' left
        // and top moves the cropped square's corner, not the full bitmap's, onto the outer
        // circle's corner.
        canvas.drawBitmap(outCircleBitmapDrawable.getBitmap(),
            bitmapOffset - outCircleBitmapDrawable.getBounds().left,
            drawOutCircleRectF.top / outCircleImageScale - outCircleBitmapDrawable.getBounds().top,
            outCirclePaint);
        outCirclePaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    private void drawOutArcProgress(Canvas canvas) {
        // The blurred glow is drawn first and the solid arc over it, both starting at -90 (twelve
        // o'clock); e.g. progress 25 ends at three o'clock.
        canvas.drawArc(drawOutProgressRectF, -90, progress / 100f * 360, false, outGrowingLightPaint);
        canvas.drawArc(drawOutProgressRectF, -90, progress / 100f * 360, false, outCircleProgressPaint);
    }

    private void drawInnerCircle(Canvas canvas) {
        canvas.drawCircle(drawInnerCircleRectF.centerX(), drawInnerCircleRectF.centerY(),
            drawInnerCircleRectF.width() / 2, innerCirclePaint);
        // The inner glow arc appears only once progress passes 5.
        if (progress > 5) {
            canvas.drawArc(drawInnerProgressRectF, -90, progress / 100f * 360, false, innerGrowingLightPaint);
        }

        //  drawing triangle
        int saveCount = canvas.saveLayer(drawTargetRectF, innerCirclePaint, Canvas.ALL_SAVE_FLAG);
        // Rotates the marker by the same angle as the arcs so it sits at the arc's tip. Restoring
        // to saveCount afterwards undoes the rotation before the text is drawn.
        canvas.rotate(progress / 100f * 360, drawInnerCircleRectF.centerX(), drawInnerCircleRectF.centerY());
        canvas.drawPath(trianglePath, innerCirclePaint);
        canvas.restoreToCount(saveCount);
    }

    private void drawText(Canvas canvas) {
        // Turns bold back on because the caption step at the end of the previous call turned it
        // off on this shared paint.
        textPaint.setFakeBoldText(true);
        // Rounds to a whole number with half-up rounding, e.g. 42.5 becomes "43". The branch below
        // tests the raw progress, not this string.
        String textProgress = String.format(Locale.getDefault(), "%.0f", progress);

        // 不用再次设置 BaseLine，也就是上下位置已经固定了
        // 一开始是点到点的位置，此处是基于 left 的位置
        textPaint.setTextSize(textProgressSize);
        float textProgressWidth = textPaint.measureText(textProgress);
        // At 100 or above, the number and sign are centred as one group. For example, with the
        // centre at 150, the number 120 wide and the sign 40 wide, the number spans 70..190 and
        // the sign 190..230.
        if (progress >= 100) {
            canvas.drawText(textProgress, drawInnerCircleRectF.centerX() - textProgressWidth / 2 - textSymbolPercentWidth / 2,
                textProgressBaseLine, textPaint);

            // draw percent symbol
            textPaint.setTextSize(textSymbolPercentSize);
            //垂直&水平居中
            canvas.drawText("%", drawInnerCircleRectF.centerX() + textProgressWidth / 2 - textSymbolPercentWidth / 2,
                textProgressBaseLine + textProgressAndSymbolPercentBaseLineDelta, textPaint);
        } else {
            // Below 100, only the number is centred, and the sign hangs off its right edge.
            canvas.drawText(textProgress, drawInnerCircleRectF.centerX() - textProgressWidth / 2,
                textProgressBaseLine, textPaint);

            // draw percent symbol
            textPaint.setTextSize(textSymbolPercentSize);
            canvas.drawText("%", drawInnerCircleRectF.centerX() + textProgressWidth / 2,
                textProgressBaseLine + textProgressAndSymbolPercentBaseLineDelta, textPaint);
        }

        // draw the sub info
        if (!TextUtils.isEmpty(innerText)) {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSize(textSubInfoSize);
            // The caption is skipped when empty or null; otherwise it is centred horizontally on
            // its precomputed baseline.
            float subInfoWith = textPaint.measureText(innerText);
            canvas.drawText(innerText, drawInnerCircleRectF.centerX() - subInfoWith / 2,
                textSubInfoBaseLine, textPaint);
        }
    }

    /**
     * Builds the marker at the zero position: a point above the disc's top, joined to the circle
     * at two points symmetric about the vertical axis, with the circle's arc between them. For
     * example, a 25px gap and an 88px disc radius give a horizontal offset of 12.5 · sin 45° ≈
     * 8.84, an arc half-angle of asin(8.84 / 88) ≈ 5.77°, a join height of √(88² − 8.84²) ≈ 87.55,
     * and a tip 96.39 above the centre, about 8.4px into the gap.
     */
    private Path getTrianglePathWhenProgressIsZero() {
        double blankHalfWith = innerCircleBlankWidth / 2;
        float xAixDeltaValue = (float)(blankHalfWith * Math.sin(Math.PI / 4));
        float textProgressSinValue = xAixDeltaValue * 2 / drawInnerCircleRectF.width();
        // 得到角度
        float innerArcAngle = (float)Math.toDegrees(Math.asin(textProgressSinValue));
        // 根据勾股定理得到y坐标轴偏移的值(a = √(b^2-b'^2))
        float yAixDeltaValue = (float)Math.sqrt(
            Math.pow(drawInnerCircleRectF.width() / 2, 2)
                - Math.pow(xAixDeltaValue, 2));

        double yAixTriangleHeight = yAixDeltaValue +
            blankHalfWith * Math.sin(
            Math.PI / 4);
        Path path = new Path();
        path.moveTo(drawInnerCircleRectF.centerX(),
            drawInnerCircleRectF.centerY() - (float)yAixTriangleHeight);
        // This endpoint is exactly where the arc below starts (angle -90 minus the half-angle), so
        // the line and the arc join with no gap before the path closes back to the tip.
        path.lineTo(drawInnerCircleRectF.centerX() - xAixDeltaValue,
            drawInnerCircleRectF.centerY() - yAixDeltaValue);
        path.arcTo(drawInnerCircleRectF, -90 - innerArcAngle, innerArcAngle * 2, false);
        path.close();
        return path;
    }
    
}
