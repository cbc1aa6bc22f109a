/*
 * Builds Intent objects for common tasks: opening another screen with extras, viewing a URL,
 * picking an image or video, showing a package's market page, installing an APK file, speech
 * recognition, dialing or calling a number, and composing mail. Screen and picker intents take
 * their Context from Resource. The pickers also ask the PackageManager whether any activity can
 * handle them. Several overloads hand off to IntentUtil rather than to this class's own methods,
 * and failures are logged through Logger and reported as null.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class IntentUtilRequestSupport {

	/**
	 * インテントを取得する
	 * @param clazz クラス
	 * @return インテント
	 */
	public static Intent get(Class clazz) {
		return IntentUtil.get(clazz, null);
	}

	/**
	 * 遷移先にパラメータを渡す
	 * @param clazz クラス
	 * @param parameters キーとパラメータの組み合わせ
	 * @return インテント
	 */
	public static Intent get(Class clazz, HashMapEX parameters) {
		// Returns null when Resource holds no Context, because the explicit Intent constructor
		// needs one together with the target class.
		Context context = null;
		if (false == Resource.hasContext()) {
			Logger.error(IntentUtil.class, "get", "context is null.");
			return null;
		}
		context = Resource.getContext();

		Intent intent = new Intent(context, clazz);
		// With null parameters the intent carries no extras; otherwise IntentUtil adds them.
		if (null != parameters) {
			intent = IntentUtil.get(intent, parameters);
		}
		return intent;
	}

	/**
	 * インテントに値をセットする
	 * @param intent インテント
	 * @param parameters キーとパラメータの組み合わせ
	 * @return インテント
	 */
	public static Intent get(Intent intent, HashMapEX parameters) {
		// Each map key becomes an extra of the same name; a map that HashMapEX.empty reports as
		// empty leaves the intent unchanged.
		if (false == HashMapEX.empty(parameters)) {
			Iterator<String> i = parameters.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();
				intent.putExtra(key, parameters.get(key));
			}
		}
		return intent;
	}

	/**
	 * ブラウザを表示するためのインテントを取得する
	 * @param url URL
	 * @return インテント
	 */
	public static Intent getBrowser(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * 画像選択時ピッカーインテントを取得する
	 * @return インテント
	 */
	public static Intent getImagePicker() {
		Intent i = null;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// EXTRA_LOCAL_ONLY asks the picker to offer only media already on the device.
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		// MATCH_DEFAULT_ONLY limits the query to activities in the default category, which are the
		// ones an implicit startActivity can reach. An empty list therefore makes the method
		// return null.
		List<ResolveInfo> resolveInfos = Resource.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfos.size() < 1) {
			Logger.error(IntentUtil.class, "getImagePicker", "no image picker intent on this hardware.");
		} else {
			i = intent;
		}
		return i;
	}

	/**
	 * 動画選択時ピッカーインテントを取得する
	 * @return インテント
	 */
	public static Intent getMoviePicker() {
		Intent i = null;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		// Same check as for images: null when no activity can pick video.
		List<ResolveInfo> resolveInfos = Resource.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfos.size() < 1) {
			Logger.error(IntentUtil.class, "getMoviePicker", "no video picker intent on this hardware.");
		} else {
			i = intent;
		}
		return i;
	}

	/**
	 * 自アプリのパッケージのマーケットインテントを取得する<br>
	 * @return インテント
	 */
	public static Intent getMarket() {
		// Uses the running app's own package name as reported by PackageManagerUtil.
		return IntentUtil.getMarket(PackageManagerUtil.getPackageName());
	}

	/**
	 * 指定したパッケージ名のマーケットインテントを取得する
	 * @param packageName パッケージ名
	 * @return インテント
	 */
	public static Intent getMarket(String packageName) {
		// パッケージ名の設定
		Uri uri = Uri.parse(String.format("market://details?id=%s", packageName));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		return intent;
	}

	/**
	 * アプリケーションのインストールインテントを取得する
	 * @param fullPath APKファイルのフルパス
	 * @return インテント
	 */
	public static Intent getInstaller(String fullPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(fullPath));
		// The package-archive MIME type routes this view intent to the system installer for the
		// file URI.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * ボイスレコグナイザー起動用のインテントを取得する
	 * @param message ボイスレコグナイザー上に表示するメッセージ
	 * @return インテント
	 */
	public static Intent getRecognizer(String message) {
		Intent intent = null;
		try {
			intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// FREE_FORM selects the general speech model, and the message is shown as the prompt
			// while listening.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, message);
		} catch (Exception e) {
			Logger.error(IntentUtil.class, "getRecognizer", "failed to create RecognizerIntent.");
			intent = null;
		}
		return intent;
	}

	/**
	 * 指定した電話番号のダイヤルを表示するためのインテントを取得する
	 * @param phoneNumber 電話番号
	 * @return インテント
	 */
	public static Intent getDial(String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms
		// the call.
		return new Intent(Intent.ACTION_DIAL, Uri.parse(StringUtil.format("tel:%s", phoneNumber)));
	}

	/**
	 * 指定した電話番号をコールするためのインテントを取得する
	 * @param phoneNumber 電話番号
	 * @return インテント
	 */
	public static Intent getCall(String phoneNumber) {
		// ACTION_CALL places the call at once and needs the CALL_PHONE permission.
		return new Intent(Intent.ACTION_CALL, Uri.parse(StringUtil.format("tel:%s", phoneNumber)));
	}

	/**
	 * 指定したメールアドレス宛へのメーラーを表示するためのインテントを取得する
	 * @param mailAddress メールアドレス
	 * @return インテント
	 */
	public static Intent getMailto(String mailAddress) {
		// ACTION_SENDTO with a mailto: URI narrows the handlers to mail apps.
		return new Intent(Intent.ACTION_SENDTO, Uri.parse(StringUtil.format("mailto:%s", mailAddress)));
	}

	/**
	 * 指定したメールアドレス宛へのメーラーを表示するためのインテントを取得する
	 * @param mailAddress メールアドレス
	 * @param subject 件名
	 * @param text テキスト
	 * @return インテント
	 */
	public static Intent getMailto(String mailAddress, String subject, String text) {
		// The subject and body go in as extras, so the mailto: URI carries only the address.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse(StringUtil.format("mailto:%s", mailAddress)));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}
}
