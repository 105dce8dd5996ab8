/*
 * Splits the view's height into 26 equal slices, draws one letter centred in each, and on touch
 * maps the finger's y position to a slice and passes the event and letter to the listener. Drawing
 * and hit testing use the same slices, so a touched letter is the one drawn there.
 */
package com.example.androidmangshan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.androidmangshan.R;

/**
 * 城市列表右侧的A-Z字母栏，触摸时把手指下的字母交给监听器
 */
public class SlideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private Paint paint;
	private OnTouchLetterChangeListenner listenner;

	public SlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getResources().getColor(R.color.app_drak_gray));
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 字母从上到下平分整个高度，每个字母画在自己那一格的中间
		float single = (float) getHeight() / LETTERS.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// ascent is negative, so subtracting the mean of ascent and descent moves the baseline
			// down until the glyph, not its baseline, sits on the slice's middle.
			float y = single * i + single / 2 - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	/**
	 * Every touch event (down, move, up, cancel) is passed on with the letter under the finger;
	 * a finger above or below the bar counts as the first or last letter.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 520 px each letter owns 20 px, so y = 45 gives index 2, "C".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		if (listenner != null) {
			listenner.onTouchLetterChange(event, LETTERS[index]);
		}
		// Returns true for every event so the view keeps getting move and up events after a down.
		return true;
	}

	public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
		this.listenner = listenner;
	}

	public interface OnTouchLetterChangeListenner {
		void onTouchLetterChange(MotionEvent event, String str);
	}

}
