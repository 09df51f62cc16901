/*
 * Slides the storm list in from its left by a full width and back out, using one show animation
 * and one hide animation built in init. The three package-level flags are written by the animation
 * listeners and read by show, hide, toggle and isShowing, so a new slide never starts while
 * another runs. A leftward fling calls hide through the gesture listener, which reads the
 * thresholds set in init.
 */
package com.solnelia.stormeye.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * An extension of StormListView that adds sliding functionality so the view can be slid on and off screen.
 *
 */
public class StormListSlidingView extends StormListView {

	/**
	 * A factor of 1 gives the plain ease-in curve, which speeds up through the slide.
	 */
	private static final float ACCELERATION_FACTOR = 1.0f;

	private static final long ANIMATION_DURATION = 300L;

	private Animation showAnimation;
	private Animation hideAnimation;

	boolean shown = false;
	boolean animatingIn = false;
	boolean animatingOut = false;

	/**
	 * Read by SlidingGestureListener; set from ViewConfiguration in init.
	 */
	int pagingTouchSlop;
	int verticalSlop;
	int minFlingVelocity;

	public StormListSlidingView(Context context) {
		super(context);
	}

	public StormListSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void attachGestureDetector(Context context, View view) {
		GestureDetector detector = new GestureDetector(context, new SlidingGestureListener(this));
		view.setOnTouchListener(new SlidingTouchListener(this, detector));
	}

	private Animation createShowAnimation() {

		Animation moveIntoView = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f
		);

		moveIntoView.setDuration(StormListSlidingView.ANIMATION_DURATION);
		moveIntoView.setInterpolator(new AccelerateInterpolator(StormListSlidingView.ACCELERATION_FACTOR));
		moveIntoView.setAnimationListener(new ShowAnimationListener(this));

		return moveIntoView;
	}

	private Animation createHideAnimation() {

		Animation hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f
		);

		hideAnimation.setDuration(StormListSlidingView.ANIMATION_DURATION);
		hideAnimation.setInterpolator(new AccelerateInterpolator(StormListSlidingView.ACCELERATION_FACTOR));
		hideAnimation.setAnimationListener(new HideAnimationListener(this));

		return hideAnimation;
	}

	public void show() {
		if (!shown) {
			if (!animatingIn && !animatingOut) {

				// The view starts GONE from init, so it is made visible as the slide begins; shown
				// becomes true only when the animation ends.
				startAnimation(showAnimation);
				this.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void init(Context context) {
		super.init(context);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		pagingTouchSlop = configuration.getScaledPagingTouchSlop();
		// Vertical drift up to four times the paging slop still counts as a horizontal fling.
		verticalSlop = configuration.getScaledPagingTouchSlop() * 4;
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

		setVisibility(View.GONE);

		showAnimation = createShowAnimation();
		hideAnimation = createHideAnimation();

		attachGestureDetector(context, this);
		// The detector is attached to the list too, so flings that start over the rows are also
		// detected.
		attachGestureDetector(context, listView);
	}

	public void hide() {
		if (shown) {
			if (!animatingOut && !animatingIn) {

				startAnimation(hideAnimation);
			}
		}
	}

	public void toggle() {
		// While sliding in, shown is still false, so toggle calls show, which does nothing until
		// the slide ends.
		if (shown) {
			hide();
		} else {
			show();
		}
	}

	public boolean isShowing() {
		// A slide in counts as showing and a slide out does not; for example, shown with
		// animatingOut gives false.
		return (shown || animatingIn) && !animatingOut;
	}
}
