package jp.co.sysalia.android;

import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

/**
 * ウィジェットの操作関連を集約したクラスです。<br>
 * 
 */
public class ViewUtil extends ViewUtilWidgetSupport {

/**
 * 指定したid（R.id.radioButton等）のRadioButtonにチェックを入れるか、はずすかします。
 * @param radioGroup 操作対象の、RadioButtonを含んだ親のViewGroup。
 * @param radioButtonId 操作対象のRadioButtonのID（R.id）。
 * @return 操作対象のRadioButtonのチェックの成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean check(RadioGroup radioGroup, int radioButtonId) {

		// True only means the group was non-null. The id is passed on without checking that the
		// group holds such a button.
		boolean ret = false;

		if (radioGroup == null) {

			Logger.error(String.format("[%s::%s] RadioGroup is null.", ViewUtil.class, "check"));
		}
		else {

			radioGroup.check(radioButtonId);

			ret = true;
		}

		return ret;
	}

/**
 * Viewに対しid指定でViewを取得します。<br>
 * エラーが発生した場合はnullを返します。
 * @param view 対象のView。
 * @param viewId 取得対象のView（R.id）。
 * @return 取得したView。失敗した場合はnullを返します。
 */
	public static View findViewById(View view, int viewId) {

		View ret = null;

		// Id 0 is turned away before any lookup and logged.
		if (viewId == 0) {

			Logger.error(ViewUtil.class, "findViewById", "id '%d' is not valid.", viewId);

			return ret;
		}

		if (view == null) {

			Logger.error(ViewUtil.class, "findViewById", "View is null, id is '%d'.", viewId);

			return ret;
		}

		// Searches the given view itself as well as its descendants.
		ret = view.findViewById(viewId);

		if (ret == null) {

			Logger.error(ViewUtil.class, "findViewById", "failed to get id '%d'.", viewId);

			return ret;
		}

		return ret;
	}
	
/**
 * Viewサイズの取得。
 * @param view 対象View。
 * @return 対象Viewサイズ。
 */
	public static Size getSize(View view) {
		
		Size size = new Size(getWidth(view), getHeight(view));
		
		return size;
	}
	
/**
 * チェック状態の取得。
 * @param checkBox CheckBox。
 * @return チェック状態。
 */
	public static boolean isChecked(CheckBox checkBox) {
		
		// A null CheckBox reads as unchecked.
		if (checkBox == null) {
			
			return false;
		}
		
		return checkBox.isChecked();
	}
	
/**
 * チェック状態の取得。
 * @param radioButton RadioButton。
 * @return チェック状態。
 */
	public static boolean isChecked(RadioButton radioButton) {

		if (radioButton == null) {
			
			return false;
		}
		
		return radioButton.isChecked();
	}
	
/**
 * チェック状態の取得。
 * @param toggleButton 操作対象ToggleButton。
 * @return チェック状態。ToggleButtonがnullの場合はfalseが返ります。
 */
	public static boolean isChecked(ToggleButton toggleButton) {

		if (toggleButton == null) {
			
			return false;
		}
		
		return toggleButton.isChecked();
	}
	
/**
 * リストビュー表示のセット。
 * @param listView リストビュー。
 * @param adapter 表示対象データアダプタ。
 * @return 結果。
 */
	public static boolean setAdapter(ListView listView, BaseAdapter adapter) {
		
		boolean ret = false;
		
		// Each null argument is logged and gives false, and the adapter is left as it was.
		if (listView == null) {
			
			Logger.error(ViewUtil.class, "setAdapter", "listView is null.");
			
			return ret;
		}
		
		if (adapter == null) {
			
			Logger.error(ViewUtil.class, "setAdapter", "adapter is null.");
			
			return ret;
		}
		
		listView.setAdapter(adapter);
		
		ret = true;
		
		return ret;
	}
	
/**
 * リストビュー表示のセット。
 * @param spinner スピナービュー。
 * @param adapter 表示対象データアダプタ。
 * @return 結果。
 */
	public static boolean setAdapter(Spinner spinner, BaseAdapter adapter) {
		
		boolean ret = false;
		
		if (spinner == null) {
			
			Logger.error(ViewUtil.class, "setAdapter", "spinner is null.");
			
			return ret;
		}
		
		if (adapter == null) {
			
			Logger.error(ViewUtil.class, "setAdapter", "adapter is null.");
			
			return ret;
		}
		
		spinner.setAdapter(adapter);
		
		ret = true;
		
		return ret;
	}
	
/**
 * リストビュー表示のセット。
 * @param view リストビュー、または、スピナービュー。
 * @param adapter 表示対象データアダプタ。
 * @return 結果。
 */
	public static boolean setAdapter(View view, BaseAdapter adapter) {
		
		boolean ret = false;
		
		// A null view matches neither type and ends up in the failure branch.
		if (view instanceof ListView) {
			
			ListView listView = (ListView)view;
			
			ret = setAdapter(listView, adapter);
		}
		else if (view instanceof Spinner) {
			
			Spinner spinner = (Spinner)view;
			
			ret = setAdapter(spinner, adapter);
		}
		else {

			Logger.error(ViewUtil.class, "setAdapter", "failed to set adapter.");
		}
		
		return ret;
	}

/**
 * 背景色設定。
 * @param targetView 操作対象View。
 * @param color 背景色。
 * @return 結果。
 */
	public static boolean setBackgroundColor(View targetView, int color) {

		boolean ret = false;

		if (targetView == null) {

			Logger.error(ViewUtil.class, "setBackground", "view is null.");

			return ret;
		}

		targetView.setBackgroundColor(color);

		ret = true;

		return ret;
	}

/**
 * CheckBoxの操作。
 * @param checkBox 操作対象CheckBox。
 * @param isChecked チェック状態。
 * @return 結果。
 */
	public static boolean setChecked(CheckBox checkBox, boolean isChecked) {

		boolean ret = false;

		if (checkBox == null) {

			Logger.error(ViewUtil.class, "setChecked", "checkBox is null.");

			return ret;
		}

		checkBox.setChecked(isChecked);

		ret = true;

		return ret;
	}

/**
 * RadioButtonの操作。
 * @param radioButton 操作対象RadioButton。
 * @param isChecked チェック状態
 * @return 操作対象のRadioButtonのチェック操作の成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean setChecked(RadioButton radioButton, boolean isChecked) {

		boolean ret = false;

		if (radioButton == null) {

			Logger.error(ViewUtil.class, "setChecked", "radioButton is null.");

			return ret;
		}

		radioButton.setChecked(isChecked);

		ret = true;

		return ret;
	}

/**
 * ToggleButtonの操作。
 * @param toggleButton ToggleButton。
 * @param isChecked チェック状態
 * @return 操作対象のToggleButtonのチェック操作の成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean setChecked(ToggleButton toggleButton, boolean isChecked) {

		boolean ret = false;

		if (toggleButton == null) {

			Logger.error(ViewUtil.class, "setChecked", "toggleButton is null.");

			return ret;
		}

		toggleButton.setChecked(isChecked);

		ret = true;

		return ret;
	}

/**
 * 指定したviewのvisibilityの値を渡すことで、visibilityを設定します。
 * @param targetView 操作対象のView。
 * @param visibility 操作対象のViewのvisibilityの値。
 * @return view操作の成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean setVisibility(View targetView, boolean visibility) {

		// false maps to GONE, not INVISIBLE, so the hidden view also gives up its layout space.
		return setVisibility(targetView, visibility ? View.VISIBLE : View.GONE);
	}

/**
 * 指定したviewのvisibilityの値を渡すことで、visibilityを設定します。
 * @param targetView 操作対象のView。
 * @param visibility 操作対象のViewのvisibilityの値。
 * @return 操作対象のViewのvisibilityの成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean setVisibility(View targetView, int visibility) {

		boolean ret = false;

		if (targetView == null) {

			Logger.error(ViewUtil.class, "setVisibility", "View is null.");

			return ret;
		}

		targetView.setVisibility(visibility);

		ret = true;

		return ret;
	}
	
/**
 * 指定したviewのvisibilityの値を渡すことで、visibilityを設定します。
 * @param targetView 操作対象のView。
 * @param visibility 操作対象のViewのvisibilityの値。
 * @return 操作対象のViewのvisibilityの成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean setVisibility(ViewParent targetView, boolean visibility) {

		// ViewParent has no setVisibility of its own, so the call is made by name through
		// ClassUtil.
		return setVisibility(targetView, visibility ? View.VISIBLE : View.GONE);
	}

/**
 * 指定したviewのvisibilityの値を渡すことで、visibilityを設定します。
 * @param targetView 操作対象のView。
 * @param visibility 操作対象のViewのvisibilityの値。
 * @return 操作対象のViewのvisibilityの成功（失敗）状態を表すbooleanを返します。失敗した場合にfalseが返ります。
 */
	public static boolean setVisibility(ViewParent targetView, int visibility) {
		
		boolean ret = false;
		
		if (targetView == null) {
			
			Logger.error(ViewUtil.class, "setVisibility", "view is null.");

			return ret;
		}
		
		// ret becomes true once targetView is non-null, whatever ClassUtil.call does.
		ClassUtil.call(targetView, "setVisibility", visibility);

		ret = true;

		return ret;
	}
}
