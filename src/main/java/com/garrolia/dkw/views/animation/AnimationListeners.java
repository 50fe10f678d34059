/*
 * Holds the two callback interfaces ViewAnimator invokes when its animator set starts and ends.
 */
package com.garrolia.dkw.views.animation;

/**
 * 动画监听器
 */


public class AnimationListeners
{
    /**
     * 监听动画开始
     */
    public static interface OnStartListener
    {
        public void onStart();
    }

    /**
     * 监听动画结束
     */
    public  static interface OnEndListener
    {
        public void onEnd();
    }
}
