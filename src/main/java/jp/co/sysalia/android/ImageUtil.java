package jp.co.sysalia.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageUtil {
	/**
	 * 指定したURLよりDrawableを作成する
	 * @param context
	 * @param spUrl イメージのURL
	 * @return Drawable
	 */
	public static Drawable ImageOperations(Context context, String spUrl) {

		Drawable drawable = null;

		// The URL content is cast to InputStream; content of another type, a bad URL or a
		// network error all end in a null Drawable.
		try (InputStream is = (InputStream) fetch(spUrl)) {
			drawable = Drawable.createFromStream(is, "src");
		} catch (Exception e) {
			// do nothing
		}
		return drawable;
	}

	public static Object fetch(String spUrl) throws MalformedURLException, IOException {
		URL url = new URL(spUrl);
		return url.getContent();
	}


	public static Bitmap getSDKResourceBitmap(String spPath) {
		InputStream is = null;
		try {
			is = ResourceUtil.getSDKResource(spPath);
			return BitmapFactory.decodeStream(is);
		} finally {
			if ( null != is) {
				try { is.close(); } catch (Exception e) { }
			}
		}
	}

	/**
	 * bitmapからdrawableへの変換
	 * @param mBitmap
	 * @param context
	 * @return Drawable
	 */
	public static Drawable exchangeDrawable(Bitmap mBitmap, Context context) {


		return new BitmapDrawable(context.getResources(), mBitmap);


	}

	/**
	 * dp -> px
	 * @param dp : dp
	 * @param context
	 * @return px
	 */
	public static int exchangeDp2Pixel(int dp, Context context){
		float density = context.getResources().getDisplayMetrics().density;
		// Truncates: 3dp at density 1.5 is 4.5, returned as 4.
		return (int)(dp * density);
	}

	/**
	 * px -> dp
	 * @param pixel : pixel
	 * @param context
	 * @return dp
	 */
	public static int exchangePixel2dp(int pixel, Context context){
		float density = context.getResources().getDisplayMetrics().density;
		// Truncates: 10px at density 1.5 is 6.67, returned as 6.
		return (int)(pixel / density);
	}


	/**
	 * Viewの背景画像をセット
	 * @param v
	 * @param d
	 */
	@SuppressLint("NewApi")
	public static void setViewBackGround(View v,Drawable d){

		/* Android4.2以降の場合*/
		if(Build.VERSION.SDK_INT > 16){
			v.setBackground(d);
		}
		else{
			v.setBackgroundDrawable(d);
		}
		/*drawableのコールバックを解除*/
		if(d!=null){
			d.setCallback(null);
		}

	}

	/**
	 * byte配列からdrawableのインスタンスを作成する
	 * @param d : byte配列
	 * @return drawable
	 */
	public static Drawable exByteArray2Drawable(byte[] d){

		ByteArrayInputStream bais = null;
		Drawable ret = null;
		// A null array throws NullPointerException here; it is not caught.
		bais = new ByteArrayInputStream(d);
		ret = Drawable.createFromStream(bais, null);

		return ret;

	}

	/**
	 * 文字列のパスから、Drawableを作成する
	 * @param p
	 * @return drawable
	 */
	public static Drawable drawableFromLocalPath(String p){

		Drawable drawable = Drawable.createFromPath(p);

		return drawable;

	}

	/**
	 * ImageViewから画像を解除する
	 * @param v : ImageView
	 */
	public static void clearImageView(ImageView v){
		v.setImageResource(android.R.color.transparent);
	}




	/**
	 * base64の画像データをInputstreamにデコードする
	 * @param string : BASE64エンコードされた画像データ
	 * @return InputStream : デコード後のInputStream
	 */
	@SuppressLint("NewApi")
	public InputStream base64ToInputStream(String string) {
		// Only a PNG data-URI prefix is stripped; any other prefix stays in the string passed to
		// the decoder.
		string = string.replaceFirst("data:image/png;base64,", "");
		final byte[] decodedBytes = Base64.decode(string, Base64.DEFAULT);
		return new ByteArrayInputStream(decodedBytes);
	}


	/**
	 * dip値をピクセル値に変換する（切り捨て）
	 * @param dip
	 * @param context
	 * @return
	 */
	public static int getDipToPix(int dip,Context context){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale);
	}

	/**
	 * AtributeSetのデータをHashMapデータに置き換えます。
	 * @param mAttrs
	 * @return
	 */
	public static HashMap<String,String> getMapFromAttributeSet(AttributeSet mAttrs){
		// A null AttributeSet gives null, not an empty map.
		HashMap<String, String> attributes = null;
		if(mAttrs != null){
			attributes = new HashMap<String, String>();
			for (int i = 0; i < mAttrs.getAttributeCount(); ++i) {
	            // Skips any attribute whose name also has a value in the android namespace; the
	            // rest are keyed by name alone, so a repeated name keeps the last value.
	            if(mAttrs.getAttributeValue("http://schemas.android.com/apk/res/android", mAttrs.getAttributeName(i)) == null){/*android*/
	            	attributes.put(mAttrs.getAttributeName(i), mAttrs.getAttributeValue(i));
	            }


			}
		}
		return attributes;
	}

	/**
	 * DIPによる数値をピクセル値データに変更します。
	 * （レイアウト影響するのでご注意）
	 * @param dpValue
	 * @param activity
	 * @return
	 */
	public static float px2Dip(int dpValue,Activity activity){
		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Multiplies by scaledDensity, which includes the user's font scale: density 2 with font
		// scale 1.3 gives 2.6, so 10 becomes 26.0.
		return	metrics.scaledDensity * dpValue;

	}

	/**
	 * dip値  → ピクセル値 との変換
	 * @param dpValue
	 * @param context
	 * @return
	 */
	public static int dip2Px(int dpValue ,Context context){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3dp at density 1.5 gives 5, where getDipToPix gives 4.
		return	(int) (dpValue * scale + 0.5f);
	}

}
