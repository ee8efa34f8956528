/*
 * Counts down on the main looper with one Runnable that reposts itself through schedule() until a
 * stop time on SystemClock.elapsedRealtime has passed. pause() turns the stop time back into
 * milliseconds left, and resume() turns them into a new stop time. mTicks keeps counting across
 * pauses, so ticks stay whole intervals apart in counted time. After onFinish or cancel(), mDone
 * keeps the timer stopped for good.
 */
package zenroLix.res;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count down, like android.os.CountDownTimer on the main thread's looper, that can be paused and
 * resumed with the time it had left. onTick comes at the start and then every countDownInterval,
 * onFinish when the time is up.
 */
public abstract class CountDownTimerWithPause {

	private final long mMillisOnTimer;
	private final long mCountdownInterval;
	private final boolean mRunAtStart;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mMillisLeft;
	private long mStopTime;
	private int mTicks;
	private boolean mRunning;
	private boolean mDone;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = mStopTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				mRunning = false;
				mDone = true;
				onFinish();
			} else {
				onTick(left);
				mTicks++;
				schedule();
			}
		}
	};

	public CountDownTimerWithPause(long millisOnTimer, long countDownInterval, boolean runAtStart) {
		mMillisOnTimer = millisOnTimer;
		mCountdownInterval = countDownInterval;
		mRunAtStart = runAtStart;
		mMillisLeft = millisOnTimer;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/** Starts the count when runAtStart was given, else leaves it paused for resume(). */
	public void create() {
		if (mRunAtStart)
			resume();
	}

	/** Stops the count and keeps the time left; a count that is not running is left as it is. */
	public void pause() {
		if (!mRunning)
			return;
		mHandler.removeCallbacks(mTick);
		mMillisLeft = mStopTime - SystemClock.elapsedRealtime();
		mRunning = false;
	}

	/** Goes on with the time left; a running, cancelled or finished count is left as it is. */
	public void resume() {
		if (mRunning || mDone)
			return;
		mRunning = true;
		mStopTime = SystemClock.elapsedRealtime() + mMillisLeft;
		schedule();
	}

	public void cancel() {
		mHandler.removeCallbacks(mTick);
		mRunning = false;
		mDone = true;
	}

	// The next call comes at the next tick that is due, or at the end when no tick is left before it.
	private void schedule() {
		long left = mStopTime - SystemClock.elapsedRealtime();
		// Tick n is due after n intervals of counted time, and counted time is mMillisOnTimer
		// minus left. For example, with 20000 on the timer, a 1000 interval and a pause at 12500
		// after 13 ticks, resume gives 13000 - 12500 = 500.
		long untilTick = mTicks * mCountdownInterval - (mMillisOnTimer - left);
		// The delay is zero when a tick is already late.
		mHandler.postDelayed(mTick, Math.max(0, Math.min(left, untilTick)));
	}
}
