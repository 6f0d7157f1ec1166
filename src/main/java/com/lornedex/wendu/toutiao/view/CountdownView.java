/*
 * Draws a circular countdown button: a filled circle, a thin outline ring and a progress arc that
 * shrinks as time runs out, with either the remaining seconds or a skip label in the centre.
 * start() plays two linear ValueAnimators together that drive arcProgress and numProgress from
 * their current values down to 0. Each update stores the value and calls postInvalidate, and
 * onDraw redraws everything around the view's centre. Window focus changes pause or resume the
 * animation and are reported to a CountdownListener; detaching resets progress to full.
 */
package com.lornedex.wendu.toutiao.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public class CountdownView extends View {
  public int progressColor = Color.parseColor("#fce8b6");
  public int ringColor = Color.parseColor("#f0f0f0");
  public int circleColor = Color.parseColor("#ffffff");
  public int textColor = Color.parseColor("#7c7c7c");
  public float strokeWidth = 2f;
  public float textSize = 12;
  public float radius = 18f;
  public int startAngle = 270;
  public boolean reverse = false;
  public float arcDuration = 5f;
  public float numDuration = 5f;
  public String skipText = "跳过";
  public Paint progressPaint;
  public Paint circlePaint;
  public Paint ringPaint;
  public Paint textPaint;
  public RectF arcRect;
  public boolean showNumber = false;
  /**
   * Both progress values run from 1 (full) down to 0 and are fractions of arcDuration and
   * numDuration, which are in seconds.
   */
  public float arcProgress = 1;
  public float numProgress = 1;
  public ValueAnimator arcAnimator;
  public AnimatorSet animatorSet;
  public ValueAnimator spareAnimator;
  public ValueAnimator numAnimator;
  public boolean counting = false;
  public AtomicBoolean windowFocused = new AtomicBoolean(true);
  public CountdownListener countdownListener;

  public CountdownView(Context context) {
    this(context, null);
  }

  public CountdownView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Converting dp and sp here must happen before initPaints and initRect, which read
    // strokeWidth, textSize and radius as pixels. The modulo folds startAngle into range, so 450
    // would become 90.
    strokeWidth = dp(strokeWidth);
    radius = dp(radius);
    textSize = sp(textSize);
    startAngle = startAngle % 360;
    initPaints();
    initRect();
    adjustForStatusBar(context);
  }

  /**
   * Static setters that store the value and return it; the animators' update listeners call them
   * on every frame.
   */
  public static float setNumProgress(CountdownView countdownView, float value) {
    countdownView.numProgress = value;
    return value;
  }

  public static float setArcProgress(CountdownView countdownView, float value) {
    countdownView.arcProgress = value;
    return value;
  }

  private ValueAnimator getArcAnim() {
    if (arcAnimator != null) {
      arcAnimator.cancel();
      arcAnimator = null;
    }
    // Starts from the current arcProgress rather than 1, and scales the duration by it. Progress 1
    // with arcDuration 5 gives 5000 ms, and progress 0.4 gives 2000 ms, so a restarted ring keeps
    // the same speed. Any earlier arc animator is cancelled first.
    arcAnimator = ValueAnimator.ofFloat(arcProgress, 0);
    arcAnimator.setInterpolator(new LinearInterpolator());
    arcAnimator.setDuration((long) (1000 * multiply(arcProgress, arcDuration)));
    arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setArcProgress(CountdownView.this, (Float) animation.getAnimatedValue());
        postInvalidate();
      }
    });
    return arcAnimator;
  }

  private ValueAnimator getNumAnim() {
    if (numAnimator != null) {
      numAnimator.cancel();
      numAnimator = null;
    }
    // Same scheme as the arc animator, applied to numProgress and numDuration.
    numAnimator = ValueAnimator.ofFloat(numProgress, 0);
    numAnimator.setInterpolator(new LinearInterpolator());
    numAnimator.setDuration((long) (1000 * multiply(numProgress, numDuration)));
    numAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setNumProgress(CountdownView.this, (Float) animation.getAnimatedValue());
        postInvalidate();
      }
    });
    return numAnimator;
  }

  public final void initRect() {
    // Centred on the origin because onDraw moves the canvas origin to the view centre before
    // anything is drawn.
    arcRect = new RectF(-radius, -radius, radius, radius);
  }

  public final int getViewSize() {
    // At density 2, strokeWidth is 4 px and radius 36 px, giving (2 + 36) * 2 + 8 = 84 px: the
    // ring's outer edge on both sides plus 4 dp of margin.
    return (int) ((strokeWidth / 2 + radius) * 2 + dp(4));
  }

  public final float dp(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  public final void drawText(Canvas canvas) {
    canvas.save();
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs on y =
    // 0; an ascent of -11 and a descent of 3 give a baseline of 4.
    float baseline = 0 - (fm.ascent + fm.descent) / 2;
    String text = "";
    if (showNumber) {
      // Rounds up so the label shows the second still running: numProgress 0.55 with numDuration 5
      // is 2.75 and shows 3. It reads 0 only once numProgress reaches 0.
      text += "" + (int) Math.ceil(multiply(numProgress, numDuration));
    } else {
      text = skipText;
    }
    // An empty skipText falls back to the default label.
    if (TextUtils.isEmpty(text)) {
      text = "跳过";
    }
    canvas.drawText(text, 0, baseline, textPaint);
    canvas.restore();
  }

  public final void drawProgressRing(Canvas canvas) {
    canvas.save();
    // A sweep of 1.0 gives 360° and 0.25 gives 90°. Android angles run clockwise from 3 o'clock,
    // so 270 is the top. With reverse set, the start moves back by the sweep so that the arc ends
    // at startAngle instead of starting there.
    float sweepAngle = multiplyInt(arcProgress, 360);
    float arcStart;
    if (reverse) {
      arcStart = startAngle - sweepAngle;
    } else {
      arcStart = startAngle;
    }
    // Paint order matters: the fill goes first, the half-width ring next, and the progress arc on
    // top. All three share the same radius, so the stroke centres coincide.
    canvas.drawCircle(0, 0, radius, circlePaint);
    canvas.drawCircle(0, 0, radius, ringPaint);
    canvas.drawArc(arcRect, arcStart, sweepAngle, false, progressPaint);
    canvas.restore();
  }

  public float multiply(float value, float f) {
    return value * f;
  }

  public float multiplyInt(float value, int f) {
    return value * f;
  }

  /**
   * On the first attach, adds max(status bar height, cutout safe inset) to the top margin; a later
   * attach keeps it. This applies only for FrameLayout, RelativeLayout or LinearLayout params;
   * other parents are left unchanged.
   */
  public final void adjustForStatusBar(final Context context) {
    addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        int inset = 0;
        // Cutout insets exist only from API 28; on older versions, or when there are no insets or
        // no cutout, inset stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          WindowInsets insets = v.getRootWindowInsets();
          DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
          inset = cutout != null ? cutout.getSafeInsetTop() : 0;
        }
        // Reads the platform status_bar_height dimen; if it is not found, resourceId is 0 and the
        // height counts as 0.
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? context.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0;
        float offset = Math.max(statusBarHeight, inset);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // At most one of the three branches can match, since each LayoutParams class here is a
        // separate subclass of MarginLayoutParams.
        if (lp instanceof FrameLayout.LayoutParams) {
          FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
          flp.topMargin = (int) (flp.topMargin + offset);
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
          RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
          rlp.topMargin = (int) (rlp.topMargin + offset);
        }
        if (lp instanceof LinearLayout.LayoutParams) {
          LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
          llp.topMargin = (int) (llp.topMargin + offset);
        }
        // Setting the params back is what makes the changed margin trigger a new layout pass.
        v.setLayoutParams(lp);
        v.removeOnAttachStateChangeListener(this);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {

      }
    });
  }

  public final void initPaints() {
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setColor(progressColor);
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.STROKE);
    circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    circlePaint.setColor(circleColor);
    circlePaint.setAntiAlias(true);
    circlePaint.setStrokeWidth(strokeWidth);
    circlePaint.setStyle(Paint.Style.FILL);
    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setColor(ringColor);
    ringPaint.setAntiAlias(true);
    ringPaint.setStrokeWidth(strokeWidth / 2);
    ringPaint.setStyle(Paint.Style.STROKE);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(textColor);
    ringPaint.setAntiAlias(true);
    textPaint.setTextSize(textSize);
    // Centre alignment makes drawText at x = 0 sit centred on the translated origin.
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * Runs the ring and the number down together, from their current progress to 0 over arcDuration
   * and numDuration seconds.
   */
  public void start() {
    // A new set is built on each call; the animators it plays are also stored in arcAnimator and
    // numAnimator, which reset cancels one by one.
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(getArcAnim(), getNumAnim());
    animatorSet.start();
    counting = true;
  }

  public void pauseAnimator() {
    try {
      // Before start or after reset the set is null and nothing happens. Any Throwable from pause
      // is swallowed, and resumeAnimator does the same for resume.
      if (animatorSet != null) {
        animatorSet.pause();
      }
    } catch (Throwable th) {
    }
  }

  public void resumeAnimator() {
    try {
      if (animatorSet != null) {
        animatorSet.resume();
      }
    } catch (Throwable th) {
    }
  }

  public void reset() {
    try {
      if (animatorSet != null) {
        animatorSet.cancel();
        animatorSet = null;
      }
      if (spareAnimator != null) {
        spareAnimator.cancel();
        spareAnimator = null;
      }
      if (numAnimator != null) {
        numAnimator.cancel();
        numAnimator = null;
      }
      if (arcAnimator != null) {
        arcAnimator.cancel();
        arcAnimator = null;
      }
      // Progress returns to 1 so the next start runs the full durations. invalidate, unlike the
      // animators' postInvalidate, has to be called on the UI thread.
      arcProgress = 1;
      numProgress = 1;
      counting = false;
      invalidate();
    } catch (Exception e) {
    }
  }

  public final float sp(float sp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
  }

  @Override
  public void onDetachedFromWindow() {
    // Resetting on detach stops the animators from driving a view that is no longer in a window.
    reset();
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Moves the origin to the centre, since the circles, the arc rectangle and the text are all
    // drawn around (0, 0).
    canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
    drawProgressRing(canvas);
    drawText(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    //wrap_content设置为自己定义的大小，否则取系统测量的大小
    setMeasuredDimension(
        (widthMode == MeasureSpec.EXACTLY) ? widthSize : getViewSize(),
        (heightMode == MeasureSpec.EXACTLY) ? heightSize : getViewSize());
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    windowFocused.set(hasWindowFocus);
    // Losing focus pauses and reports onPause. Gaining focus resumes and reports onStart even when
    // no countdown was started, because resumeAnimator only skips the call on a null set.
    if (!windowFocused.get()) {
      pauseAnimator();
      if (countdownListener != null) {
        countdownListener.onPause();
      }
    } else {
      resumeAnimator();
      if (countdownListener != null) {
        countdownListener.onStart();
      }
    }
  }

  public void setCountdownListener(CountdownListener countdownListener) {
    this.countdownListener = countdownListener;
    // windowFocused starts true, so a listener set before any focus change gets no call. One set
    // after focus was lost gets onPause at once, so it starts in the paused state.
    if (!windowFocused.get()) {
      if (countdownListener != null) {
        countdownListener.onPause();
      }
    }
  }

  /**
   * Receives the pause and resume notifications driven by window focus changes.
   */
  public interface CountdownListener {
    void onStart();

    void onPause();
  }
}
