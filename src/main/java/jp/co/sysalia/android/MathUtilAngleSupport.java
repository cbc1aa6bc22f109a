package jp.co.sysalia.android;

/**
 * 角度の計算
 */
public class MathUtilAngleSupport extends MathUtilLengthSupport {
}
