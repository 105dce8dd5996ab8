/*
 * Builds a swipeable month calendar for picking a start date and a finish date. The constructor
 * reads today's date, creates an adapter for the month offset jumpMonth, and puts a single
 * GridView in a ViewFlipper. A horizontal fling of more than 120 px builds a new grid and adapter
 * for the next or previous month. It animates the new grid in and removes the old one, so the
 * flipper holds one grid again. Taps on cells update the startDay and finishDay arrays and tell
 * the current adapter which cell to mark.
 */
package com.example.androidmangshan.tool;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.androidmangshan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BothCalendarView {

    private GridView gridView;

    /**
     * The offset in months from today. It is static, so every instance shares it and it survives
     * the view. A new BothCalendarView opens on the last month shown.
     */
    private static int jumpMonth = 0;

    private Context context;

    private Resources resources;

    private WindowManager windowManager;

    private ViewFlipper flipper = null;

    private View convertView;

    private String currentDate = "";

    private int year_c = 0;

    private int month_c = 0;

    /**
     * Stays 0 in this class, so each new grid is inserted at flipper index 1.
     */
    private int gvFlag = 0;

    private TextView currentMonth;

    private int day_c = 0;

    private GestureDetector gestureDetector = null;

    private BothCalendarAdapter calV = null;

    /**
     * Holds {year, month, day} of the chosen start. A value of -1 in slot 0 means no start has
     * been picked.
     */
    private int[] startDay = new int[] { -1, -1, -1 };

    /**
     * Holds the finish in the same {year, month, day} form, with -1 meaning unset.
     */
    private int[] finishDay = new int[] { -1, -1, -1 };

    @SuppressWarnings("deprecation")
    public BothCalendarView(Context context, Resources resources,
	    WindowManager wm) {
	this.context = context;
	this.resources = resources;
	this.windowManager = wm;
	// 初始化自定义View布局对象
	convertView = LayoutInflater.from(context).inflate(
		R.layout.calendar_layout, null, false);

	// 通过Date获取系统日期信息
	Date date = new Date();
	// The pattern has no zero padding, and splitting on "-" always gives the year, month and day
	// as three integer strings.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	currentDate = sdf.format(date);
	year_c = Integer.parseInt(currentDate.split("-")[0]);
	month_c = Integer.parseInt(currentDate.split("-")[1]);
	day_c = Integer.parseInt(currentDate.split("-")[2]);

	// 布局当前月份
	currentMonth = (TextView) convertView
		.findViewById(R.id.current_month_tv);

	// 初始化ViewFlipper翻转组件
	gestureDetector = new GestureDetector(context, new MyGestureListener());
	flipper = (ViewFlipper) convertView.findViewById(R.id.flipper);
	// Clears any children from the inflated layout so the flipper starts with only the current
	// month's grid.
	flipper.removeAllViews();

	calV = new BothCalendarAdapter(context, resources, jumpMonth, year_c,
		month_c, day_c);
	// Assigns the gridView field, which the next two lines fill and add.
	addGridView();
	gridView.setAdapter(calV);
	flipper.addView(gridView);

	addTextToTopTextView(currentMonth);
    }

    private void addTextToTopTextView(TextView currentMonth) {
	StringBuffer textDate = new StringBuffer();
	// The title shows the year and month that the adapter is displaying, not today's.
	textDate.append(calV.getShowYear()).append("年").append(calV.getShowMonth())
		.append("月");
	currentMonth.setText(textDate);
    }

    @SuppressWarnings("deprecation")
    private void enterNextMonth(int gvFlag) {
	addGridView(); // 添加一个gridView
	jumpMonth++; // 下一个月
	calV = new BothCalendarAdapter(context, resources, jumpMonth, year_c,
		month_c, day_c);
	gridView.setAdapter(calV);
	addTextToTopTextView(currentMonth); // 移动到下一月后，将当月显示在头标题中
	// With gvFlag 0, the new grid goes to index 1 after the current one. showNext displays it, and
	// removeViewAt(0) then drops the old grid.
	flipper.addView(gridView, gvFlag + 1);// 添加一个gridView
	flipper.setInAnimation(AnimationUtils.loadAnimation(context,
		R.anim.push_left_in));
	flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
		R.anim.push_left_out));
	flipper.showNext();

	flipper.removeViewAt(0);
    }

    private void enterPrevMonth(int gvFlag) {
	// Offset 0 is today's month. Going back stops there, so earlier months are never shown.
	if (jumpMonth != 0) {
	    addGridView(); // 添加一个gridView
	    jumpMonth--;
	    calV = new BothCalendarAdapter(context, resources, jumpMonth,
		    year_c, month_c, day_c);
	    gridView.setAdapter(calV);
	    addTextToTopTextView(currentMonth);
	    flipper.addView(gridView, gvFlag + 1);
	    flipper.setInAnimation(AnimationUtils.loadAnimation(context,
		    R.anim.push_right_in));
	    flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
		    R.anim.push_right_out));
	    // The shown child is at index 0, so showPrevious wraps to index 1, the new grid. Removing
	    // index 0 then drops the old one.
	    flipper.showPrevious();

	    flipper.removeViewAt(0);
	}
    }

    private void addGridView() {
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT);
	Display display = windowManager.getDefaultDisplay();
	int gvWidth = display.getWidth(); // 得到宽
	int gvHeight = display.getHeight(); // 得到高

	gridView = new GridView(context);
	// Uses seven columns, one per weekday.
	gridView.setNumColumns(7);
	gridView.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中

	gridView.setVerticalSpacing(1); // 垂直间隔
	gridView.setHorizontalSpacing(1); // 水平间隔
	gridView.setOnTouchListener(new OnTouchListener() {
	    // 将gridview中的触摸事件回传给gestureDetector
	    public boolean onTouch(View v, MotionEvent event) {
		// Passes every touch to the gesture detector so that flings over the grid change the
		// month.
		return BothCalendarView.this.gestureDetector.onTouchEvent(event);
	    }
	});

	gridView.setOnItemClickListener(new OnItemClickListener() {

	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// 只处理不早于今天的日期
		if (calV.getSysYear() != Integer.valueOf(calV.getShowYear())
			|| calV.getSysMonth() < Integer.valueOf(calV
				.getShowMonth())
			|| calV.getSysDay() <= Integer.valueOf(calV
				.getDateByClickItem(position))) {

		    if (startDay[0] == -1) {
			startDay[0] = Integer.valueOf(calV.getShowYear());
			startDay[1] = Integer.valueOf(calV.getShowMonth());
			startDay[2] = Integer.valueOf(calV
				.getDateByClickItem(position));
			// The adapter receives the cell position rather than the date. notifyDataSetChanged
			// redraws the marks.
			calV.setStartDay(position);
			calV.notifyDataSetChanged();
		    } else if (Integer.valueOf(calV.getShowYear()) >= startDay[0]
			    && (Integer.valueOf(calV.getShowYear()) != startDay[0] || Integer
				    .valueOf(calV.getShowMonth()) >= startDay[1])
			    && (Integer.valueOf(calV.getShowYear()) != startDay[0]
				    || Integer.valueOf(calV.getShowMonth()) != startDay[1] || Integer
				    .valueOf(calV.getDateByClickItem(position)) >= startDay[2])) {

			// No finish is set yet, so the tapped date becomes the finish. Tapping the start day
			// itself makes both dates the same.
			if (finishDay[0] == -1) {
			    finishDay[0] = Integer.valueOf(calV.getShowYear());
			    finishDay[1] = Integer.valueOf(calV.getShowMonth());
			    finishDay[2] = Integer.valueOf(calV
				    .getDateByClickItem(position));
			    calV.setFinishDay(position);
			    calV.notifyDataSetChanged();
			} else if (Integer.valueOf(calV.getShowYear()) >= finishDay[0]
				&& (Integer.valueOf(calV.getShowYear()) != finishDay[0] || Integer
					.valueOf(calV.getShowMonth()) >= finishDay[1])
				&& (Integer.valueOf(calV.getShowYear()) != finishDay[0]
					|| Integer.valueOf(calV.getShowMonth()) != finishDay[1] || Integer
					.valueOf(calV
						.getDateByClickItem(position)) >= finishDay[2])) {

			    // Tapping the finish date again clears the finish and passes -1 to the adapter.
			    if (Integer.valueOf(calV.getShowYear()) == finishDay[0]
				    && Integer.valueOf(calV.getShowMonth()) == finishDay[1]
				    && Integer.valueOf(calV
					    .getDateByClickItem(position)) == finishDay[2]) {
				finishDay[0] = -1;
				finishDay[1] = -1;
				finishDay[2] = -1;
				calV.setFinishDay(-1);
				calV.notifyDataSetChanged();
			    } else {
				finishDay[0] = Integer
					.valueOf(calV.getShowYear());
				finishDay[1] = Integer.valueOf(calV
					.getShowMonth());
				finishDay[2] = Integer.valueOf(calV
					.getDateByClickItem(position));
				calV.setFinishDay(position);
				calV.notifyDataSetChanged();
			    }
			} else {
			    startDay[0] = Integer.valueOf(calV.getShowYear());
			    startDay[1] = Integer.valueOf(calV.getShowMonth());
			    startDay[2] = Integer.valueOf(calV
				    .getDateByClickItem(position));
			    calV.setStartDay(position);
			    calV.notifyDataSetChanged();
			}
		    } else {
			startDay[0] = Integer.valueOf(calV.getShowYear());
			startDay[1] = Integer.valueOf(calV.getShowMonth());
			startDay[2] = Integer.valueOf(calV
				.getDateByClickItem(position));
			calV.setStartDay(position);
			calV.notifyDataSetChanged();
		    }
		}
	    }
	});

    }

    /**
     * 获取布局对象
     * 
     * @return
     */
    public View getCalendarView() {
	// Returns the inflated root layout for a caller to add to its own view tree.
	return convertView;
    }

    private class MyGestureListener extends SimpleOnGestureListener {
	// 添加手势监听事件
	public boolean onFling(MotionEvent e1, MotionEvent e2,
		float velocityX, float velocityY) {
	    // A right-to-left swipe of more than 120 px goes to the next month. For example, x from
	    // 400 to 200 gives a difference of 200.
	    if (e1.getX() - e2.getX() > 120) {
		enterNextMonth(gvFlag);
	    } else if (e1.getX() - e2.getX() < -120) {
		enterPrevMonth(gvFlag);
	    }
	    // Returns the superclass result after the month change.
	    return super.onFling(e1, e2, velocityX, velocityY);
	}
    }

}
