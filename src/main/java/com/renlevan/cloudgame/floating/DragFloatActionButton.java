/*
 * Image view the user can drag inside its parent; it then docks to the left or right edge and,
 * after 2 seconds without touch, slides half out of view. On down, onTouchEvent records the parent
 * size. On move, it shifts the view by the raw pointer delta, clamped to the parent. On up, it
 * either animates to the nearer edge or lets the touch through as a click. dockState remembers the
 * chosen side and drives adsorbAnim, adsorbAnimhide and adsorbAnimshow. handler and runnable act
 * as one restartable 2-second timer, which every constructor starts.
 */
package com.renlevan.cloudgame.floating;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.renlevan.cloudgame.view.PointImageView;

/***
 *控制悬浮框自由移动
 */
@SuppressLint("AppCompatCustomView")
public class DragFloatActionButton extends PointImageView {

    /**
     * Parent and its size are read on each ACTION_DOWN; before the first touch the sizes are 0, so
     * moves are ignored and the edge animations work with a zero width.
     */
    private ViewGroup parent;
    
    /**
     * Last raw pointer position, so that each move applies only the change since the previous
     * event.
     */
    private int lastX, lastY;

    /**
     * Set by the first non-zero move of a gesture and cleared on the next down; it decides whether
     * the release is treated as a click.
     */
    private boolean isDrag;
    
    private int parentHeight;
    
    private int parentWidth;


    /**
     * Handler on the thread that creates the view, so the delayed hide animation runs on that
     * thread.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            adsorbAnim();
        }
    };

    public DragFloatActionButton(Context context) {
        super(context);
        restartHideTimer();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        restartHideTimer();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        restartHideTimer();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Raw coordinates are measured on the screen, so the deltas stay correct while the view
        // itself moves under the finger.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        boolean handled = true;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.90f);
                setPressed(true);
                isDrag = false;
                // Stops the parent from taking over the gesture, so the view keeps getting the
                // moves of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = eventX;
                lastY = eventY;
                if (getParent() != null) {
                   parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();// 获得父控件的尺寸
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move cancels the pending hide, so the view does not slide away while it is
                // being dragged.
                handler.removeCallbacks(runnable);
                // Sizes of 0 mean no parent was read on down, so the view is not moved.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isDrag = false;
                    break;
                }
                setAlpha(0.90f);
                int dx = eventX - lastX, dy = eventY - lastY;
                int distance = (int) Math.sqrt((dx * dx) + (dy * dy)); //偏移量距离
                // A move of zero pixels does not count as a drag, so a tap still reaches the click
                // handler; during a drag it leaves the drag on.
                if (distance == 0) {
                    break;
                }
                isDrag = true;
                float x = getX() + dx;
                float y = getY() + dy;
                // x is clamped to [0, parentWidth - getWidth()]; for example, with parent 1080,
                // view 120 and x 1000, x becomes 960.
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                // y is clamped the same way to [0, parentHeight - getHeight()].
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                lastX = eventX;
                lastY = eventY;
                Log.i("aa","isDrag="+isDrag+"getX="+getX()+";getY="+getY()+";parentWidth="+parentWidth);
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag snaps to the edge nearer the finger's raw x; otherwise
                // only the hide timer is restarted.
                if (!isNotDrag()) {
                    setPressed(false);
                    moveToNearestEdge(eventX);
                }else {
                    restartHideTimer();
                }
                break;
        }
        // Only gestures that are not drags reach the ImageView's own handling, so a click fires
        // only without a drag; if that handling declines, false is returned.
        if (isNotDrag() && !super.onTouchEvent(event)) {
            handled = false;
        }
        return handled;
    }

    /**
     * @return 处理拖动和点击事件的冲突
     */
    private boolean isNotDrag() {
        // True only when no drag was recorded and x is left of the half-hidden right dock plus 10 px.
        return (!isDrag && (getX() < 10 || getX() < parentWidth - getWidth() / 2 + 10));
    }

    /***
     *
     * @param x
     * 移动到最近的一边
     */
    private void moveToNearestEdge(int x) {
        // Example: with parentWidth 1080, a release at x 600 docks right and a release at x 400
        // docks left.
        if (x >= parentWidth / 2) {
            // xBy moves by the gap to the right edge, so the view lands at parentWidth -
            // getWidth().
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).xBy(parentWidth - getWidth() - getX()).start();
            restartHideTimer();
            dockState=1;
        } else {
            dockState=0;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(400);
            animator.start();
            restartHideTimer();
        }
    }

    /***
     * 贴边状态
     * 0贴左边，1贴右边
     */
    int dockState = 0;

    /**
     * Returns dockState: 0 for left, 1 for right.
     */
    public int getL() {
        return dockState;
    }

    /***
     * 待动画缓缓贴靠在边上
     */
    private void adsorbAnim() {
        if (dockState==1){
            // The view lands at parentWidth - getWidth()/2, so half of it stays visible on the
            // right; with 1080 and 120 it lands at 1020.
            animate().setDuration(400).setInterpolator(new OvershootInterpolator()).xBy(parentWidth-getX()-getWidth()/2f).start();
        }else {
            // On the left, half the width hangs off screen, at x = -getWidth()/2.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(),-getWidth() / 2f);
            animator.setInterpolator(new OvershootInterpolator());
            animator.setDuration(400);
            animator.start();
        }
    }

    /**
     * Removing first keeps at most one hide pending, so each call moves the hide to 2000 ms from
     * now.
     */
    private void restartHideTimer() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    /***
     * 快速贴边隐藏
     */
    public void adsorbAnimhide(){
        handler.removeCallbacks(runnable);
        if (dockState==1){
            // The view ends at parentWidth, fully past the right edge; the timer is not restarted,
            // so it stays hidden until adsorbAnimshow.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).xBy(parentWidth - getWidth() - getX()+getWidth()).start();
            dockState=1;
        }else {
            dockState=0;
            // On the left the view ends at -getWidth(), fully off screen.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), -getWidth());
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(400);
            animator.start();
        }

    }


    /***
     * 快速贴边显示
     */
    public void adsorbAnimshow(){
        handler.removeCallbacks(runnable);
        if (dockState==1){
            // Brings the view fully back inside, then restarts the 2-second timer so it half-hides
            // again.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).xBy(parentWidth - getWidth() - getX()).start();
            dockState=1;
            restartHideTimer();
        }else {
            dockState=0;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(400);
            animator.start();
            restartHideTimer();
        }
    }
}
