/*
 * Stand-in for the SlidingMenu library (not served by any registry), written here from its callers, with only
 * the members they call. The menu lies on the left behind the content; opening slides the content aside.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0, SLIDING_CONTENT = 1, TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1;
	private static final int DURATION = 250;
	private final GradientDrawable shadow = new GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0, 0x66000000 });
	private final int touchSlop, touchMargin;
	private View menu, content;
	private ObjectAnimator slider;
	private int shadowWidth, behindOffset, touchMode = TOUCHMODE_MARGIN;
	private float fadeDegree, downX, downY;
	private boolean open, gestureDone;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setMode(int mode) { if (mode != LEFT) throw new IllegalArgumentException("only LEFT is supported"); }
	public void setShadowWidthRes(int res) { shadowWidth = getResources().getDimensionPixelSize(res); }
	public void setBehindOffsetRes(int res) { behindOffset = getResources().getDimensionPixelSize(res); }
	public void setFadeDegree(float degree) { fadeDegree = degree; }
	public void setTouchModeAbove(int mode) { touchMode = mode; }

	/** Attaches to the activity: its content view moves into this menu, which takes its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_CONTENT) throw new IllegalArgumentException("only SLIDING_CONTENT is supported");
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = parent.getChildAt(0);
		parent.removeView(content);
		// The content must hide the menu behind it, so it gets the window's background if it has none.
		if (content.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			content.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
		addView(content);
		parent.addView(this);
	}

	public void setMenu(int layoutRes) {
		removeView(menu);
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		menu.setVisibility(open ? VISIBLE : INVISIBLE);
		addView(menu, 0);
	}

	public View getMenu() { return menu; }
	public boolean isMenuShowing() { return open; }
	public void showContent() { slide(false); }
	public void close() { slide(false); }
	public void toggle() { slide(!open); }
	private int menuWidth() { return Math.max(0, getWidth() - behindOffset); }

	private void slide(boolean show) {
		if (show == open || content == null) return;
		open = show;
		if (menu != null) {
			// An animated view is still drawn when invisible, so the menu fades as the content covers it.
			menu.setVisibility(show ? VISIBLE : INVISIBLE);
			AlphaAnimation fade = show ? new AlphaAnimation(1 - fadeDegree, 1) : new AlphaAnimation(1, 1 - fadeDegree);
			fade.setDuration(DURATION);
			menu.startAnimation(fade);
		}
		if (slider != null) slider.cancel();
		slider = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, show ? menuWidth() : 0);
		slider.setDuration(DURATION);
		slider.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) { invalidate(); } // moves the shadow
		});
		slider.start();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The menu is as wide as this view less the behind offset; an open menu keeps the content beside it.
		int width = Math.max(0, MeasureSpec.getSize(widthSpec) - behindOffset);
		if (menu != null) menu.getLayoutParams().width = width;
		if (content != null && (slider == null || !slider.isRunning())) content.setTranslationX(open ? width : 0);
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int edge = content == null ? 0 : (int) (content.getLeft() + content.getTranslationX());
		if (edge > 0 && shadowWidth > 0) {
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}

	/** Takes a sideways drag that opens or closes the menu, or a tap on the content beside an open menu. */
	private boolean handleTouch(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			gestureDone = false;
			return open && downX >= menuWidth();
		}
		float dx = ev.getX() - downX;
		if (action == MotionEvent.ACTION_UP && !gestureDone && open && downX >= menuWidth())
			close();
		else if (action == MotionEvent.ACTION_MOVE && !gestureDone && Math.abs(dx) > touchSlop
				&& Math.abs(dx) > Math.abs(ev.getY() - downY) && (open ? dx < 0 : dx > 0
				&& (touchMode == TOUCHMODE_FULLSCREEN || downX < touchMargin))) {
			gestureDone = true;
			toggle();
		}
		return gestureDone;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) { return handleTouch(ev); }
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return true;
	}
}
