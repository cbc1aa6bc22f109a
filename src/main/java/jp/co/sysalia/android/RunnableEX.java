package jp.co.sysalia.android;

/**
 * ArrayUtilで配列として扱うRunnable
 */
public abstract class RunnableEX implements Runnable {
}
