/*
 * Slides a view up and down and stretches or shrinks its height with property animations, keeping
 * one AnimatorSet per direction in fields so that each call can cancel or defer to the animation
 * already running. animateHide and animateBack flip isHidden and move translationY between 0 and a
 * distance equal to the view's height, or the screen height when the view has no height yet.
 * animateLonger records the view's current height before growing it to the screen height, and
 * animateLongerBack shrinks it back to that recorded height, so animateLonger has to run first.
 * The static translate helpers run one-off view animations that touch none of this state.
 */
package com.milavan.wireless.components.hybrid.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

/**
 * 动画辅助类
 *
 */
public class MAnimationUtil {
	/**
	 * Height of the default display in pixels, read once in the constructor; used as the hide
	 * distance for an unmeasured view and as the target height for animateLonger.
	 */
	private int screenHeight;
	/**
	 * Set before any animation starts, so a second hide or show call in the same direction returns
	 * at once even while the first animation is still playing.
	 */
	private boolean isHidden = false;
	AnimatorSet hideAnimatorSet;
	AnimatorSet backAnimatorSet;


	public MAnimationUtil(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.screenHeight = dm.heightPixels;
	}

	/**
	 * 向上移动指定距离
	 */
	public static void translateUp(View view, int moveDistance, long startTime,
								   long duration, boolean isFillAfter) {
		// Only the y values matter for the vertical move: they go from 0 to -moveDistance, so
		// moveDistance 100 draws the view sliding 100 px upward.
		TranslateAnimation animaUp = new TranslateAnimation(view.getLeft(),
				view.getLeft(), 0, -moveDistance);
		// The start offset delays the start by startTime ms, and fillAfter keeps the view drawn at
		// the end position instead of snapping back.
		animaUp.setStartOffset(startTime);
		animaUp.setDuration(duration);
		animaUp.setFillAfter(isFillAfter);
		view.startAnimation(animaUp);
	}

	/**
	 * 向下移动至指定位置
	 */
	public static void translateBack(View view, int toPositionY,
									 long startTime, long duration, boolean isFillAfter) {
		// Starts the drawing toPositionY px above the view and ends at its layout position;
		// toPositionY 100 slides it down 100 px into place.
		TranslateAnimation animaUp = new TranslateAnimation(view.getLeft(),
				view.getLeft(), -toPositionY, 0);
		animaUp.setStartOffset(startTime);
		animaUp.setDuration(duration);
		animaUp.setFillAfter(isFillAfter);
		view.startAnimation(animaUp);
	}

	/**
	 * 动态向下移动
	 * 
	 * @param target
	 */
	public void animateBack(final View target) {
		// The order matters: the flag flips first, then a running hide is cancelled, and only a
		// show that is already running stops a second one from starting.
		if(!isHidden) return;
		isHidden = false;
		if(hideAnimatorSet!=null&&hideAnimatorSet.isRunning()){
			hideAnimatorSet.cancel();
		}
		if(backAnimatorSet!=null&&backAnimatorSet.isRunning())
			return;
		
		backAnimatorSet = new AnimatorSet();
		
		// Only the listener for SDK_INT below 11 uses this; the negative height moves the layout
		// bounds back up by the same amount that hide moved them down.
		int toPositionY = -target.getHeight();
		
		// With a single value the animator runs from the current translationY to 0, so a show
		// after a cancelled hide starts where the hide stopped.
		ObjectAnimator transAnim = ObjectAnimator.ofFloat(target,
				"translationY", 0f).setDuration(300);
		if (Build.VERSION.SDK_INT < 11) {
			transAnim
					.addListener(new PreHoneyComeAnimationListener(target,
							toPositionY));
		}
		
				
		backAnimatorSet.playTogether(transAnim);
		backAnimatorSet.start();
	}


	/**
	 * 隐藏
	 * 
	 * @param target
	 */
	public void animateHide(final View target) {
		if(isHidden)return;
		isHidden = true;
		if(backAnimatorSet!=null&&backAnimatorSet.isRunning()){
			backAnimatorSet.cancel();
		}
		
		if(hideAnimatorSet!=null&&hideAnimatorSet.isRunning())
			return;
			
		hideAnimatorSet = new AnimatorSet();
		int down;
		// A view that has not been laid out reports height 0, so the screen height is used to be
		// sure the view moves fully off screen.
		if (target.getHeight() > 0) {
			down = target.getHeight();
		} else {
			down = screenHeight;
		}

		
		ObjectAnimator transAnim = ObjectAnimator.ofFloat(target,
				"translationY", down).setDuration(300);

			if (Build.VERSION.SDK_INT < 11) {

				transAnim
						.addListener(new PreHoneyComeAnimationListener(target,
								down));
			}
		hideAnimatorSet.playTogether(transAnim);
		hideAnimatorSet.start();
	}



	private class PreHoneyComeAnimationListener implements
			Animator.AnimatorListener {
		private View target;
		private int moveDistance;

		public PreHoneyComeAnimationListener(View target, int moveDistance) {
			this.target = target;
			this.moveDistance = moveDistance;
		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {

			// Moves the real layout bounds by moveDistance at the end of the animation; for
			// example top 500 and moveDistance 300 give a new top of 800.
			this.target.layout(this.target.getLeft(), this.target.getTop()
					+ moveDistance, this.target.getRight(),
					this.target.getBottom() + moveDistance);



		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

	}

		/**
		 * Height before the last animateLonger, which is the target for animateLongerBack; it
		 * stays 0 until animateLonger has run once.
		 */
		private int originHeight = 0;
		public void animateLonger(final View target) {
			// Either set running blocks the call, so growing and shrinking never write the layout
			// height at the same time.
			if (decreaseHeightAnimatorSet != null && decreaseHeightAnimatorSet.isRunning())
				return;
			if(increaseHeightAnimatorSet!=null&&increaseHeightAnimatorSet.isRunning())
				return;

			this.increaseHeightAnimatorSet = new AnimatorSet();
			originHeight = target.getHeight();

			ValueAnimator valueAnimator = ValueAnimator.ofInt(target.getHeight(), screenHeight);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame writes the interpolated int into the layout height and sets the
					// params again so that layout runs again; height 600 with screenHeight 1920
					// goes from 600 to 1920 in 100 ms.
					int animatedValue = (int) animation.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
					layoutParams.height = animatedValue;
					target.setLayoutParams(layoutParams);
				}
			});
			valueAnimator.setDuration(100);
			increaseHeightAnimatorSet.play(valueAnimator);
			increaseHeightAnimatorSet.start();
		}

	public void animateLongerBack(final View target) {
		if (increaseHeightAnimatorSet != null && increaseHeightAnimatorSet.isRunning())
			return;
		if(decreaseHeightAnimatorSet!=null&&decreaseHeightAnimatorSet.isRunning())
			return;

		this.decreaseHeightAnimatorSet = new AnimatorSet();

		// Starts from screenHeight rather than from the view's current height.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(screenHeight, originHeight);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
				layoutParams.height = animatedValue;
				target.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.setDuration(100);
		decreaseHeightAnimatorSet.play(valueAnimator);
		decreaseHeightAnimatorSet.start();
	}
	AnimatorSet increaseHeightAnimatorSet;
	AnimatorSet decreaseHeightAnimatorSet;
}
