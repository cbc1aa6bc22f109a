/*
 * Reads and sets the year, month and day shown by a DatePicker. Each operation has a DatePicker
 * overload that checks for null and calls the widget. Each also has a View overload that checks
 * the view with ViewUtil.isDatePicker, casts it and calls the DatePicker overload through
 * ViewUtil. On failure, getters log and return -1 and setters log and return false. Months are
 * zero-based, as in DatePicker and Calendar.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * ViewUtilの日付関連サポートクラス。<br>
 * 
 */
public class ViewUtilDateSupport extends ViewUtilTextSupport {

/**
 * 指定したDatePickerから、選択中の日を取得します。
 * @param datePicker 対象DatePicker。
 * @return 選択中の日（1から31）を返します。DataPickerなどの取得に失敗した場合は「-1」を返します。
 */
	public static int getDayOfMonth(DatePicker datePicker) {

		// -1 is never a valid day, so callers can tell a failure from a result.
		int ret = -1;

		if (datePicker == null) {

			Logger.error(ViewUtil.class, "getDayOfMonth", "view is null.");

			return ret;
		}

		ret = datePicker.getDayOfMonth();

		return ret;	
	}

/**
 * 指定したDatePickerから、選択中の日を取得します。
 * @param view 対象DatePicker。
 * @return 選択中の日（1から31）を返します。DataPickerなどの取得に失敗した場合は「-1」を返します。
 */
	public static int getDayOfMonth(View view) {

		int ret = -1;

		// A view that is not a DatePicker gets -1 before any cast is attempted.
		if (!ViewUtil.isDatePicker(view)) {

			Logger.error(ViewUtil.class, "getDayOfMonth", "view is not DatePicker.");

			return ret;
		}

		DatePicker datePicker = (DatePicker)view;

		ret = ViewUtil.getDayOfMonth(datePicker);

		return ret;	
	}

/**
 * 指定したDatePickerから、選択中の月を取得します。
 * @param datePicker 対象DatePicker。
 * @return 選択中の月（0から11）を返します。DataPickerなどの取得に失敗した場合は「-1」を返します。
 */
	public static int getMonth(DatePicker datePicker) {

		// -1 lies outside the month range 0 to 11, so it marks failure.
		int ret = -1;

		if (datePicker == null) {

			Logger.error(ViewUtil.class, "getMonth", "view is null.");

			return ret;
		}

		// The month is zero-based, with January as 0 and December as 11.
		ret = datePicker.getMonth();

		return ret;	
	}

/**
 * 指定したビューから、選択中の月を取得します。
 * @param view 対象DatePicker。
 * @return 選択中の月（0から11）を返します。DataPickerなどの取得に失敗した場合は「-1」を返します。
 */
	public static int getMonth(View view) {

		int ret = -1;

		if (!ViewUtil.isDatePicker(view)) {

			Logger.error(ViewUtil.class, "getMonth", "view is not DatePicker.");

			return ret;
		}

		DatePicker datePicker = (DatePicker)view;

		ret = ViewUtil.getMonth(datePicker);

		return ret;	
	}

/**
 * 対象DatePickerに与えられたCalendarにより表示を更新します。
 * @param datePicker 操作対象DatePicker。
 * @param calendar カレンダー。
 * @return DatePicker操作の成功（失敗）状態を表すbooleanを返します。失敗した場合はfalseを返します。
 */
	public static boolean updateDate(DatePicker datePicker, Calendar calendar) {

		boolean ret = false;

		if (datePicker == null) {

			Logger.error(ViewUtil.class, "updateDate", "view is null.");

			return ret;
		}

		// This check is needed because the calendar's fields are read below.
		if (calendar == null) {

			Logger.error(ViewUtil.class, "updateDate", "calendar is null.");

			return ret;
		}

		// Calendar.MONTH is zero-based like DatePicker, so it is passed unchanged, and March is 2
		// in both.
		ret = ViewUtil.updateDate(datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		return ret;	
	}

/**
 * 対象DatePickerに与えられた年月日により表示を更新します。
 * @param datePicker 操作対象DatePicker。
 * @param year 表示させたい年。
 * @param month 表示させたい月。
 * @param day 表示させたい日。
 * @return DatePicker操作の成功（失敗）状態を表すbooleanを返します。失敗した場合はfalseを返します。
 */
	public static boolean updateDate(DatePicker datePicker, int year, int month, int day) {

		boolean ret = false;

		if (datePicker == null) {

			Logger.error(ViewUtil.class, "updateDate", "view is null.");

			return ret;
		}

		Logger.trace(ViewUtil.class, "updateDate", "year is '%d', month is '%d', dayOfMonth is '%d'.", year, month, day);

		// The values are passed on without range checks, so the widget's own rules decide what
		// happens to out-of-range input.
		datePicker.updateDate(year, month, day);

		ret = true;

		return ret;	
	}

/**
 * ViewがDataPickerだった場合のみ、DatePickerによる年月日の更新をします。
 * @param view 操作対象ビュー。
 * @param calendar カレンダー。
 * @return ViewがDataPickerで更新およびViewの取得に成功した場合はtrue、否の場合はfalseを返します。
 */
	public static boolean updateDate(View view, Calendar calendar) {

		boolean ret = false;

		if (!ViewUtil.isDatePicker(view)) {

			Logger.error(ViewUtil.class, "getYear", "view is not DatePicker.");

			return ret;
		}

		DatePicker datePicker = (DatePicker)view;

		// A null calendar is caught and logged by the DatePicker overload, which returns false.
		ret = ViewUtil.updateDate(datePicker, calendar);

		return ret;	
	}

/**
 * ViewがDataPickerだった場合のみ、DatePickerによる年月日の更新をします。
 * @param view 操作対象ビュー（DatePicker）。
 * @param year 表示させたい年。
 * @param month 表示させたい月。
 * @param dayOfMonth 表示させたい日。
 * @return ViewがDataPickerで更新およびViewの取得に成功した場合はtrue、否の場合はfalseを返します。
 */
	public static boolean updateDate(View view, int year, int month, int dayOfMonth) {

		boolean ret = false;

		if (!ViewUtil.isDatePicker(view)) {

			Logger.error(ViewUtil.class, "getYear", "view is not DatePicker.");

			return ret;
		}

		DatePicker datePicker = (DatePicker)view;

		// Routing through ViewUtil applies the DatePicker overload's null check and trace log here
		// too.
		ret = ViewUtil.updateDate(datePicker, year, month, dayOfMonth);

		return ret;	
	}

/**
 * 指定したDatePicker（view）から、選択中の年を取得します。
 * @param datePicker 対象DatePicker。
 * @return 選択中の年（yyyy）を返します。DataPickerなどの取得に失敗した場合は「-1」を返します。
 */
	public static int getYear(DatePicker datePicker) {

		// -1 cannot be mistaken for a year read from the picker, so it marks failure.
		int ret = -1;

		if (datePicker == null) {

			Logger.error(ViewUtil.class, "getYear", "view is null.");

			return ret;
		}

		ret = datePicker.getYear();

		return ret;	
	}

/**
 * 指定したViewから、選択中の年を取得します。
 * @param view 対象DatePicker。
 * @return 選択中の年（yyyy）を返します。DataPickerなどの取得に失敗した場合は「-1」を返します。
 */
	public static int getYear(View view) {

		int ret = -1;

		// As in the other View overloads, anything that is not a DatePicker yields -1.
		if(!ViewUtil.isDatePicker(view)) {

			Logger.error(ViewUtil.class, "getYear", "view is not DatePicker.");

			return ret;
		}

		DatePicker datePicker = (DatePicker)view;

		ret = ViewUtil.getYear(datePicker);

		return ret;	
	}
}
