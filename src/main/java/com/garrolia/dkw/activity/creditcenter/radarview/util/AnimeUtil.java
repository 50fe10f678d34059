/*
 * Runs a three-phase entrance animation for radar chart data, and builds a rotation shake animator
 * for any View. startAnimation dispatches by type. A background zoom ends by starting the polygon
 * zoom with the same delay and duration, and the polygon zoom ends by starting an endless
 * breathing loop with no delay and a 2500 ms duration. Each listener writes state into the
 * RadarData and invalidates the RadarView. Zoom phases are tracked per data in animators, while
 * breathing uses one shared field instead.
 */
package com.garrolia.dkw.activity.creditcenter.radarview.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.garrolia.dkw.activity.creditcenter.radarview.RadarData;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动画类
 */

public class AnimeUtil {

    /**
     * Held weakly so that pending animators don't keep the view alive; every update listener
     * rereads it and cancels its animator once it is gone.
     */
    private WeakReference<RadarView> viewRef;

    public enum AnimeType {
        BG_ZOOM,//背景缩放
        POLYGON_ZOOM,//数据缩放
        BREATHING_ZOOM//呼吸
    }

    /**
     * Holds at most one zoom animator per data, since each zoom phase removes its entry before
     * starting the next; breathing is never added, so isAnimating ignores it.
     */
    private HashMap<RadarData, ValueAnimator> animators;

    public AnimeUtil(RadarView view) {
        viewRef = new WeakReference<>(view);
        animators = new HashMap<>();
    }

    /**
     * Not used by the polygon zoom; each zoom keeps its own step counter.
     */
    int step = 0;

    /**
     * Reveals the values one index per cycle of a 0-to-1 animator. Earlier indices show their
     * saved value, the current index grows to saved × progress (never below 1.0), and later
     * indices stay at 1.0. With three values, cycles run for step 0 to 3, and when step reaches 4
     * the zoom hands over to breathing.
     */
    private void startPolygonZoom(int startDelay, int duration, final RadarData data) {

        final ValueAnimator zoomAnimator = ValueAnimator.ofFloat(0, 1.0f);
        // The returned list is written on every frame; cachedData keeps the real values so they
        // can be restored.
        final List<Float> originData = data.getValues();
        final List<Float> cachedData = new ArrayList<>(originData);

        for (int i = 0; i < originData.size(); i++) {
            originData.set(i, 1.0f);
        }
        final int[] step = {0};
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                RadarView view = viewRef.get();
                if (view == null) {
                    zoomAnimator.cancel();
                    return;
                }
                float animValue = Float.parseFloat(animation.getAnimatedValue().toString());
                // Treated as the end of a cycle. Restarting from inside the listener repeats the
                // animator without a repeat count, and animValue is reset so that this frame draws
                // the new current index at the 1.0 floor.
                if (animValue >= 0.99f) {

                    animValue = 0f;
                    zoomAnimator.setupStartValues();
                    zoomAnimator.start();
                    step[0]++;
                    data.setCurrentStep(step[0]);
                    // step passes size only after a cycle in which every index was already
                    // restored, so the full shape shows for one cycle before breathing starts.
                    if (step[0] > originData.size()) {
                        zoomAnimator.cancel();
                        animators.remove(data);
                        startAnimation(AnimeType.BREATHING_ZOOM, 0, 2500, data);
                    }

                }
                for (int i = 0; i < originData.size(); i++) {
                    if (i < step[0])
                        originData.set(i, cachedData.get(i));//如果已经通过动画则归为原值
                    else if (i == step[0]) {
                        // Clamped so the growing vertex never drops below the floor that later
                        // vertices sit at; for example, saved 6 at progress 0.1 gives 0.6, which
                        // is drawn as 1.0.
                        originData.set(i, cachedData.get(i) * animValue < 1.0f ? 1.0f :
                                cachedData.get(i) * animValue);
                    } else if (i > step[0])
                        originData.set(i, 1.0f);
                }

                view.invalidate();
            }
        });
        zoomAnimator.setStartDelay(startDelay);
        zoomAnimator.setDuration(duration).start();
        animators.put(data, zoomAnimator);
    }


    ValueAnimator breathingAnimator;

    public void startBreathing(int startDelay, int duration, final RadarData data) {
        // One field holds the loop for all data, so a running loop is cancelled here whichever
        // data it was animating.
        if (breathingAnimator != null && breathingAnimator.isRunning()) {
            breathingAnimator.cancel();
            breathingAnimator = null;
        }

        // Not used by the listener, which reads the reference on each update like the zoom listeners.
        final RadarView radarView = viewRef.get();

        data.breathing = true;

        // Counts 1 up to 12 and back to 1 within each duration; REVERSE with an infinite repeat
        // (-1) keeps playing that forever.
        breathingAnimator = ValueAnimator.ofInt(1, 12,1);
        breathingAnimator.setDuration(duration);
        data.setFirstBreath(true);
        breathingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                RadarView view = viewRef.get();
                if (view == null) {
                    animator.cancel();
                    return;
                }
                final int animValue = (int) animator.getAnimatedValue();
                data.setBreathingValue(animValue);
                // The flag clears once the value first reaches 8, and this loop never sets it
                // again.
                if (data.isFirstBreath()) {
                    if (animValue >= 8)
                        data.setFirstBreath(false);
                }
                view.invalidate();
            }
        });
        breathingAnimator.setRepeatMode(ValueAnimator.REVERSE);

        breathingAnimator.setRepeatCount(-1);
        breathingAnimator.setStartDelay(startDelay);
        breathingAnimator.start();
    }

    private void startBackgroundZoom(int startDelay, int duration, final RadarData data) {

        // Overshoots to 1.2 before settling at 1, giving the background a bounce.
        final ValueAnimator zoomAnimator = ValueAnimator.ofFloat(0, 1.2f,1f);

        viewRef.get().invalidate();

        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                RadarView view = viewRef.get();
                if (view == null) {
                    zoomAnimator.cancel();
                    return;
                }
                float animValue = Float.parseFloat(animation.getAnimatedValue().toString());
                data.setBackgroundScale(animValue);
                view.invalidate();
            }
        });
        // On end, the scale is pinned to exactly 1 and the entry is removed before the polygon
        // zoom stores its own animator under the same data.
        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                data.setBackgroundScale(1f);
                zoomAnimator.cancel();
                animators.remove(data);
                startAnimation(AnimeType.POLYGON_ZOOM, startDelay, duration, data);
            }

        });
        zoomAnimator.setStartDelay(startDelay);
        zoomAnimator.setDuration(duration).start();
        animators.put(data, zoomAnimator);
    }

    public void startAnimation(AnimeType type, int startDelay, int duration, RadarData data) {
        switch (type) {
            case BG_ZOOM:
                startBackgroundZoom(startDelay, duration, data);
                break;
            case POLYGON_ZOOM:
                startPolygonZoom(startDelay, duration, data);
                break;
            case BREATHING_ZOOM:
                startBreathing(startDelay, duration, data);
                break;
        }
    }

    /**
     * True if any zoom animator in the map is started, which includes one still waiting out its
     * start delay; breathing is not counted.
     */
    public boolean isAnimating() {
        boolean animating = false;
        for (ValueAnimator anim : animators.values()) {
            animating = anim.isStarted();
            if (animating)
                break;
        }
        return animating;
    }

    /**
     * Same check for one data's current zoom phase; it is false once that data has handed over to
     * breathing.
     */
    public boolean isAnimating(RadarData data) {
        boolean animating = false;
        ValueAnimator anim = animators.get(data);
        if(anim != null) {
            animating = anim.isStarted();
        }
        return animating;
    }

    /**
     * 创建晃动动画
     *
     * @param view      控件
     * @param magnitude 晃动幅度
     * @return 返回一个ObjectAnimator
     */
    public static ObjectAnimator createShakeAnimator(View view, float magnitude) {
        //X轴缩放保持为1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(.1f, 1f), Keyframe.ofFloat(.2f, 1f), Keyframe.ofFloat(.3f, 1f), Keyframe.ofFloat(.4f, 1f), Keyframe.ofFloat(.5f, 1f), Keyframe.ofFloat(.6f, 1f), Keyframe.ofFloat(.7f, 1f), Keyframe.ofFloat(.8f, 1f), Keyframe.ofFloat(.9f, 1f), Keyframe.ofFloat(1f, 1f));
        //Y轴缩放保持为1
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(.1f, 1f), Keyframe.ofFloat(.2f, 1f), Keyframe.ofFloat(.3f, 1f), Keyframe.ofFloat(.4f, 1f), Keyframe.ofFloat(.5f, 1f), Keyframe.ofFloat(.6f, 1f), Keyframe.ofFloat(.7f, 1f), Keyframe.ofFloat(.8f, 1f), Keyframe.ofFloat(.9f, 1f), Keyframe.ofFloat(1f, 1f));
        //旋转晃动
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0, magnitude), Keyframe.ofFloat(.1f, -3 * magnitude), Keyframe.ofFloat(.2f, -3 * magnitude),
                Keyframe.ofFloat(.3f, 3 * magnitude), Keyframe.ofFloat(.4f, -3 * magnitude), Keyframe.ofFloat(.5f, 3 * magnitude), Keyframe.ofFloat(.6f, -3 * magnitude), Keyframe.ofFloat(.7f, 3 * magnitude), Keyframe.ofFloat(.8f, -3 * magnitude), Keyframe.ofFloat(.9f, 3 * magnitude), Keyframe.ofFloat(1f, 0));
        //关联要晃动的view
        ObjectAnimator mShakeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhRotation).setDuration(1500);
        // Rotation starts at magnitude, alternates between -3 and +3 times magnitude degrees over
        // 1500 ms, and ends at 0; both scale tracks stay at 1 throughout.
        return mShakeAnimator;
    }

    /**
     * 创建晃动动画
     *
     * @param view 控件
     * @return 返回一个ObjectAnimator
     */
    public static ObjectAnimator createShakeAnimator(View view) {
        // A magnitude of 0.5 gives swings of ±1.5 degrees.
        return createShakeAnimator(view, 0.5f);
    }

    public static ObjectAnimator createAnimator(View view) {
        return createShakeAnimator(view);
    }
}
