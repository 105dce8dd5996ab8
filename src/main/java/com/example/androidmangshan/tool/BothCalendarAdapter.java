/*
 * Builds the day cells of one month, worked out once in the constructor from the system date plus
 * a month offset. The cell count is the leading blanks plus the days in the month; positions below
 * blank show no text, report day "0" and are disabled. Up to two positions can be marked to draw
 * in theme colours. Cells are plain TextViews, reused when the grid hands one back.
 */
package com.example.androidmangshan.tool;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidmangshan.R;

import java.util.Calendar;

/**
 * 日历中一个月的日期格子（周日在第一列）。1号之前的空白格不可点击；
 * setStartDay/setFinishDay标记的格子以主题色显示。
 */
public class BothCalendarAdapter extends BaseAdapter {

	private Context context;
	private Resources res;
	private int sysYear, sysMonth, sysDay;
	private int showYear, showMonth;
	/** 1号之前的空白格数 */
	private int blank;
	private int daysOfMonth;
	private int startPosition = -1;
	private int finishPosition = -1;

	/**
	 * @param jumpMonth 相对于当前月的偏移
	 * @param year_c month_c day_c 系统日期，month_c为1-12
	 */
	public BothCalendarAdapter(Context context, Resources rs, int jumpMonth,
			int year_c, int month_c, int day_c) {
		this.context = context;
		this.res = rs;
		sysYear = year_c;
		sysMonth = month_c;
		sysDay = day_c;
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time of day and other fields, so only the year, month and day
		// set next decide the date.
		calendar.clear();
		// Calendar months are zero-based and lenient, so an offset past December rolls the year:
		// year Y, month_c 11, jumpMonth 3 gives January of Y+1, stored as showMonth 1.
		calendar.set(year_c, month_c - 1 + jumpMonth, 1);
		showYear = calendar.get(Calendar.YEAR);
		showMonth = calendar.get(Calendar.MONTH) + 1;
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month whose 1st is a Wednesday
		// (4) gets 3 blanks in a Sunday-first grid.
		blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// getActualMaximum allows for leap years, giving 29 for February in a leap year.
		daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public int getCount() {
		return blank + daysOfMonth;
	}

	@Override
	public Object getItem(int position) {
		return getDateByClickItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Blank cells are disabled so the grid does not report clicks on them.
		return position >= blank;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);
			textView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int) (40 * res.getDisplayMetrics().density)));
		}
		// With 3 blanks, position 10 shows "8" (10 - 3 + 1).
		textView.setText(position < blank ? "" : getDateByClickItem(position));
		// The position >= blank check keeps a mark on a blank cell from being coloured.
		if (position >= blank && (position == startPosition || position == finishPosition)) {
			textView.setBackgroundColor(res.getColor(R.color.app_theme));
			textView.setTextColor(res.getColor(R.color.app_write));
		} else {
			// Colours are reset on every call because a reused view may still carry the highlight
			// from another position.
			textView.setBackgroundColor(res.getColor(R.color.transparent));
			textView.setTextColor(res.getColor(R.color.app_drak_gray));
		}
		return textView;
	}

	/**
	 * 格子对应的日（1-31）；空白格为"0"。
	 */
	public String getDateByClickItem(int position) {
		return String.valueOf(position < blank ? 0 : position - blank + 1);
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	public int getSysYear() {
		return sysYear;
	}

	public int getSysMonth() {
		return sysMonth;
	}

	public int getSysDay() {
		return sysDay;
	}

	/** 标记入住日的格子，-1清除 */
	public void setStartDay(int position) {
		startPosition = position;
	}

	/** 标记离店日的格子，-1清除 */
	public void setFinishDay(int position) {
		finishPosition = position;
	}
}
