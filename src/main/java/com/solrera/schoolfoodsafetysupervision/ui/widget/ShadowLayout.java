/*
 * RelativeLayout that draws a shadowed rectangle around its content. init reads the sides, blur
 * radius, offsets and colour from XML attributes. onLayout turns them into the rectangle drawn by
 * onDraw and into padding that keeps the children inside that rectangle. The rectangle is painted
 * with a transparent colour plus a shadow layer.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;

public class ShadowLayout extends RelativeLayout {
    /**
     * Side flags, one per hex digit, combined with | in the shadowSide attribute; ALL sets all
     * four. Example: LEFT | BOTTOM = 0x1001 insets only those two sides.
     */
    public static final int LEFT = 0x1;
    public static final int TOP = 0x10;
    public static final int RIGHT = 0x100;
    public static final int BOTTOM = 0x1000;
    public static final int ALL = 0x1111;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();

    /**
     * Defaults that hold until init reads the attributes.
     */
    private int mShadowColor = 0;
    private float mShadowRadius = 0;
    private float mShadowDx = 0;
    private float mShadowDy = 0;
    private int mShadowSide = ALL;

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d("=====ShadowLayout====onSizeChanged========");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.d("======ShadowLayout===onLayout========");
        // Each flagged side is inset by the blur radius plus 5 dp. Example at density 2 with a
        // radius of 10 px: dip2px(5) is 10.5, so the inset is 20.5 px and the padding is (int) 20.
        float paddingSize = mShadowRadius + dip2px(5);
        float left = 0;
        float top = 0;
        float right = getWidth();
        float bottom = getHeight();

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        if ((mShadowSide & LEFT) == LEFT) {
            left = paddingSize;
            paddingLeft = (int) paddingSize;
        }

        if ((mShadowSide & TOP) == TOP) {
            top = paddingSize;
            paddingTop = (int) paddingSize;
        }

        if ((mShadowSide & RIGHT) == RIGHT) {
            right = getWidth() - paddingSize;
            paddingRight = (int) paddingSize;
        }

        if ((mShadowSide & BOTTOM) == BOTTOM) {
            bottom = getHeight() - paddingSize;
            paddingBottom = (int) paddingSize;
        }

        // A positive offset moves the shadow down or right, so that edge of the rectangle shrinks
        // by the offset and its padding grows by the offset cast to int.
        if (mShadowDy != 0) {
            bottom -= mShadowDy;
            paddingBottom += (int) mShadowDy;
        }

        if (mShadowDx != 0) {
            right -= mShadowDx;
            paddingRight += (int) mShadowDx;
        }

        // The rectangle's fields are written in place, so onDraw allocates nothing.
        mRectF.left = left;
        mRectF.top = top;
        mRectF.right = right;
        mRectF.bottom = bottom;

        // Called on every layout pass, so this padding replaces any padding set in XML.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs before dispatchDraw, so the children are drawn on top of the rectangle.
        canvas.drawRect(mRectF, mPaint);
    }

    /**
     * Runs once from the three-argument constructor, to which the other two chain. Older Android
     * versions do not draw shadow layers on shapes under hardware acceleration, hence the software
     * layer.
     */
    private void init(AttributeSet attrs) {
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; this flag turns it on.
        setWillNotDraw(false);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (a != null) {
            mShadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor, ContextCompat.getColor(getContext(),android.R.color.black));
            mShadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, dip2px(0));
            mShadowDx = a.getDimension(R.styleable.ShadowLayout_shadowDx, dip2px(0));
            mShadowDy = a.getDimension(R.styleable.ShadowLayout_shadowDy, dip2px(0));
            // The side flags default to ALL when the attribute is absent.
            mShadowSide = a.getInt(R.styleable.ShadowLayout_shadowSide, ALL);
            a.recycle();
        }

        mPaint.setAntiAlias(true);
        // Colour 0 is fully transparent, so the rectangle has no visible fill of its own.
        mPaint.setColor(0);
        // Uses the values read above; nothing in the class updates the paint afterwards.
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
    }

    /**
     * Converts dp to px as value × density + 0.5 and returns the result without rounding, so
     * dip2px(0) is 0.5 rather than 0. That 0.5 is the default for radius, dx and dy.
     */
    private float dip2px(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (dipValue * scale + 0.5f);
    }
}
