/*
 * A touch joystick: dragging inside the view moves the first inflated child, the wheel, by
 * translation, clamped to a circle of radius mWheelCenterMaxMovement around the view centre, and
 * reports the offset scaled to at most ±100 per axis to an IStickEventListener. On release a
 * Scroller acts as a progress clock, and computeScroll shrinks the last offset to zero over
 * SPRING_BACK_DURATION ms. onMeasure sets the movement radius once, and updateWheelPos divides by
 * it, so the view must be measured before it takes touches. A pressed or normal drawable is
 * swapped onto the wheel background only when the pressed state changes.
 */
package com.renlevan.cloudgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.util.Utils;

public class StickView extends FrameLayout {
    /**
     * A full deflection of mWheelCenterMaxMovement pixels is reported as this value on each axis.
     */
    private final static int IB_MAX_HAT = 100;
    private final static int SPRING_BACK_DURATION = 150;
    /**
     * Smallest change on either scaled axis that triggers another listener callback, unless the
     * stick is back at the centre.
     */
    private final static int MIN_HAT_THRESHOLD = 10;
    private Drawable mCircleNormal;
    private Drawable mCirclePress;
    private int layoutId;

    private View mWheelView;
    private int mSpringbackX;
    private int mSpringbackY;
    private Drawable mDrawable;

    private Scroller mScroller;
    private int mWheelCenterMaxMovement; // max distance of the wheel center from the view center

    private IStickEventListener mStickEvtListener; // stick event callback
    private Point mPtToWheelCenter;
    private int mPrevHatX;
    private int mPrevHatY;
    private int mWheelR;
    /**
     * Passed to the listener with each axis update and cleared once it has been sent as true; it
     * becomes true again after Constants.STICK_DURATION ms or on release.
     */
    private boolean mRecordUt = true;
    /**
     * Tracks the pressed state so the wheel background is swapped only on transitions, not on
     * every move.
     */
    boolean    isOnKeyDown;

    public StickView(Context context) {
        super(context);
        constructor(null);
    }

    public StickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(attrs);
    }

    public StickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    /**
     * Without attributes, or with no stickLayout, mWheelView stays null until setDrawable inflates
     * a layout.
     */
    private void constructor(@Nullable AttributeSet attrs) {
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StickView);
            mDrawable = a.getDrawable(R.styleable.StickView_stickBackground);
            mCircleNormal = a.getDrawable(R.styleable.StickView_stickNormal);
            mCirclePress = a.getDrawable(R.styleable.StickView_stickPressed);
            layoutId = a.getResourceId(R.styleable.StickView_stickLayout, 0);
            a.recycle();
        }
        if (mDrawable != null) {
            setBackground(mDrawable);
        }
        // getResourceId returns the default 0 when stickLayout is absent, so no layout is
        // inflated.
        if (layoutId > 0) {
            inflate(getContext(), layoutId, this);
            mWheelView = getChildAt(0);
        }
        // The wheel radius is subtracted from half the width in onMeasure so the wheel's edge
        // stays inside the view.
        mWheelR = getResources().getDimensionPixelOffset(R.dimen.stick_wheel_r);
    }

    //为了游戏切换手柄的时候动态设定边框
    public void setDrawable(Drawable innerDrawable, Drawable circleNormal,Drawable circlePress,@LayoutRes int layoutId) {
        mDrawable = innerDrawable;
        mCircleNormal = circleNormal;
        mCirclePress = circlePress;
        this.layoutId = layoutId;
        if (mDrawable != null) {
            setBackground(mDrawable);
        }
        // Clears the old wheel first so the new layout's root becomes child 0.
        removeAllViews();
        inflate(getContext(), layoutId, this);
        mWheelView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int currentLineWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // FrameLayout's LayoutParams extend MarginLayoutParams, so this cast holds for its
            // children.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (currentLineWidth + childWidth > widthSpecSize - getPaddingLeft() - getPaddingRight()) {
                //换行了
                maxWidth = Math.max(maxWidth, currentLineWidth);
                currentLineWidth = childWidth;
            } else {
                //不换行
                currentLineWidth += childWidth;
            }
            if (i == childCount - 1) {
                maxWidth = Math.max(maxWidth, currentLineWidth);
            }
        }
        int finalWidth = widthMode == MeasureSpec.EXACTLY ? widthSpecSize : maxWidth + getPaddingLeft() + getPaddingRight();

        // Computed only while still zero, so later size changes keep the first radius; for
        // example, a final width of 300 with mWheelR 50 gives 300/2 - 50 = 100.
        if (mWheelCenterMaxMovement == 0){
            mWheelCenterMaxMovement = finalWidth / 2 - mWheelR;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mWheelView != null) {
            mWheelView.setEnabled(enabled);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The scroller runs x from 0 to 1000, so x/1000 is the fraction done; a release at (80, 0)
        // with currX 250 puts the wheel at round(80 × 0.75) = 60.
        if (!mScroller.isFinished()) {
            mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            float rangeScale = x / 1000.f;
            // Invalidating schedules another draw, which calls computeScroll again until the
            // animation finishes.
            invalidate();
            updateWheelPos(Math.round(mSpringbackX * (1 - rangeScale)),
                            Math.round(mSpringbackY * (1 - rangeScale)));
            if (mScroller.isFinished()) {
                finishSpringbackIf();
                // Forces an exact (0, 0) at the end so rounding cannot leave a small offset or
                // skip the centre report.
                updateWheelPos(0, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!isEnabled())
            return false;

        final boolean returnVal;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mStickEvtListener != null) {
                mStickEvtListener.vibrateIf();
            }
            // Stops any running spring-back so it cannot overwrite the position of the new touch.
            finishSpringbackIf();
            mPtToWheelCenter = convertPtToWheelCenter(event);
            if (mPtToWheelCenter.x * mPtToWheelCenter.x + mPtToWheelCenter.y * mPtToWheelCenter.y >
                    mWheelCenterMaxMovement * mWheelCenterMaxMovement) {
                // Returning false on a down outside the circle makes the view decline the whole
                // gesture, so it gets no later move or up events for it.
                return false;
            }
        }

        int x = (int) event.getX() - getWidth() / 2;
        int y = (int) event.getY() - getHeight() / 2;
        // clamp the touch point to the allowed movement circle
        if (x * x + y * y > mWheelCenterMaxMovement * mWheelCenterMaxMovement) {
            double angle = Math.atan2(y, x);
            x = (int) (mWheelCenterMaxMovement * Math.cos(angle));
            y = (int) (mWheelCenterMaxMovement * Math.sin(angle));
        }

        if (action == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == action) {
            if (!isOnKeyDown){
                isOnKeyDown = true;
                updateWheelBg();
            }
            updateWheelPos(x, y);
            returnVal = true;
        } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            // The spring-back starts from the clamped release point, so the wheel glides home
            // instead of jumping.
            startSpringback(x, y);
            if (isOnKeyDown){
                isOnKeyDown = false;
                updateWheelBg();
            }
            returnVal = true;
            mRecordUt = true;
        } else {
            returnVal = true;
        }

        return returnVal;
    }

    private void updateWheelBg() {
        // If either drawable is missing, the wheel keeps its current background.
        if (mCircleNormal == null || mCirclePress == null){
            return;
        }
        mWheelView.setBackground(isOnKeyDown ? mCirclePress:mCircleNormal);
    }

    public void setStickEventListener(IStickEventListener listener) {
        mStickEvtListener = listener;
    }

    // touch point relative to the center of this view
    private Point convertPtToWheelCenter(MotionEvent event) {
        Point ptToStickCenter = new Point();
        ptToStickCenter.x = (int) event.getX();
        ptToStickCenter.y = (int) event.getY();
        ptToStickCenter = Utils.convertViewCoordinate_down(ptToStickCenter, this, this);
        ptToStickCenter.x -= getWidth() / 2;
        ptToStickCenter.y -= getHeight() / 2;
        return ptToStickCenter;
    }

    private void startSpringback(int x, int y) {
        mSpringbackX = x;
        mSpringbackY = y;
        // Only the x progress from 0 to 1000 is used; nothing is actually scrolled.
        mScroller.startScroll(0, 0, 1000, 0, SPRING_BACK_DURATION);
        invalidate();
    }

    private void finishSpringbackIf() {
        mScroller.forceFinished(true);
    }

    private void updateWheelPos(int x, int y) {
        // update wheel axis
        mWheelView.setTranslationX(x);
        mWheelView.setTranslationY(y);
        // Integer division truncates toward zero; with radius 100, x = 57 gives 57, and with
        // radius 120, x = 57 gives 47.
        int xWheelPos = x * IB_MAX_HAT / mWheelCenterMaxMovement;
        int yWheelPos = y * IB_MAX_HAT / mWheelCenterMaxMovement;
        // The centre is always reported, even when the change is below the threshold, so a return
        // from 5 to 0 still reaches the listener.
        if (Math.abs(xWheelPos - mPrevHatX) >= MIN_HAT_THRESHOLD ||
                Math.abs(yWheelPos - mPrevHatY) >= MIN_HAT_THRESHOLD ||
                (xWheelPos == 0) && (yWheelPos == 0)) {
            mPrevHatX = xWheelPos;
            mPrevHatY = yWheelPos;
            if (mStickEvtListener != null) {
                mStickEvtListener.onUpdateAxis(this, xWheelPos, yWheelPos, mRecordUt);
                if (mRecordUt) {
                    mRecordUt = false;
                    // Re-arms the flag after the delay, so at most one true value is sent per
                    // Constants.STICK_DURATION ms while the stick is held.
                    postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            mRecordUt = true;
                        }
                    }, Constants.STICK_DURATION);
                }

            }
        }
    }
}
