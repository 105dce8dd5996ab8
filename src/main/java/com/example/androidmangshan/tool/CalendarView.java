/*
 * Inflates a one-month calendar and keeps only the shown month's grid inside a ViewFlipper. The
 * constructor records today's date and shows offset 0; a fling over the grid changes jumpMonth by
 * one and builds a fresh adapter and grid. A tap on an allowed day sends {year, month, day} to the
 * callback, so setOnCalendarCallBack must be called before the first tap.
 */
package com.example.androidmangshan.tool;

import android.content.Context;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.androidmangshan.R;
import com.example.androidmangshan.inteface.HotelActivityCalendarCallBack;

import java.util.Calendar;

/**
 * 选一个日期的日历（酒店列表的入住、离店）。与BothCalendarView共用calendar_layout和
 * BothCalendarAdapter：点今天或以后的日期回调{年, 月, 日}；左右滑动翻月，不早于本月。
 */
public class CalendarView {

	private Context context;
	private Resources resources;
	private View convertView;
	private TextView currentMonth;
	private ViewFlipper flipper;
	private GestureDetector gestureDetector;
	private BothCalendarAdapter calV;
	private int jumpMonth = 0;
	private int year_c, month_c, day_c;
	private HotelActivityCalendarCallBack callBack;

	public CalendarView(Context context, Resources resources, WindowManager wm) {
		this.context = context;
		this.resources = resources;
		convertView = LayoutInflater.from(context).inflate(R.layout.calendar_layout, null, false);
		currentMonth = (TextView) convertView.findViewById(R.id.current_month_tv);
		flipper = (ViewFlipper) convertView.findViewById(R.id.flipper);
		// Removes any children from the layout so the flipper holds only grids added by showMonth.
		flipper.removeAllViews();
		Calendar calendar = Calendar.getInstance();
		year_c = calendar.get(Calendar.YEAR);
		// Stored as 1-12, the form BothCalendarAdapter expects.
		month_c = calendar.get(Calendar.MONTH) + 1;
		day_c = calendar.get(Calendar.DAY_OF_MONTH);
		gestureDetector = new GestureDetector(context, new SimpleOnGestureListener() {
			// 向左滑超过120像素到下个月，向右滑回上个月
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 is where the fling began, so a drop of more than 120 px in x is a leftward
				// fling.
				if (e1.getX() - e2.getX() > 120) {
					showMonth(1);
				} else if (e1.getX() - e2.getX() < -120 && jumpMonth > 0) {
					showMonth(-1);
				}
				return false;
			}
		});
		showMonth(0);
	}

	/** 显示相对当前显示月偏移step个月的月份，step为0时只建第一页 */
	private void showMonth(int step) {
		// jumpMonth is the total offset from the system month; step only moves it.
		jumpMonth += step;
		// The click handler reads the calV field, so it always uses the newest adapter.
		calV = new BothCalendarAdapter(context, resources, jumpMonth, year_c, month_c, day_c);
		GridView gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setAdapter(calV);
		gridView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Sends grid touches to the gesture detector so a fling over the day cells turns
				// the month.
				return gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = Integer.valueOf(calV.getDateByClickItem(position));
				// 本月只接受今天及以后，之后的月份都可以
				if (jumpMonth > 0 || day >= day_c) {
					// Year and month come from the adapter, so a month rolled into the next year
					// reports the new year.
					callBack.CallBackDate(new int[] { Integer.valueOf(calV.getShowYear()),
							Integer.valueOf(calV.getShowMonth()), day });
				}
			}
		});
		currentMonth.setText(calV.getShowYear() + "年" + calV.getShowMonth() + "月");
		flipper.addView(gridView);
		// For step 0 the new grid is the only child and is shown as is; otherwise it is added
		// after the old one, slid in, and the old grid at index 0 removed so one grid remains.
		if (step != 0) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(context,
					step > 0 ? R.anim.push_left_in : R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
					step > 0 ? R.anim.push_left_out : R.anim.push_right_out));
			flipper.showNext();
			flipper.removeViewAt(0);
		}
	}

	public View getCalendarView() {
		return convertView;
	}

	public void setOnCalendarCallBack(HotelActivityCalendarCallBack callBack) {
		this.callBack = callBack;
	}
}
