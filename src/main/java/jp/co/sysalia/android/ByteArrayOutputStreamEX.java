package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;

/**
 * 読み込んだデータを蓄えるバッファ
 */
public class ByteArrayOutputStreamEX extends ByteArrayOutputStream {
}
