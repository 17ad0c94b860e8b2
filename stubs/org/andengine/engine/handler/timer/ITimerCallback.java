// Stand-in for AndEngine's ITimerCallback: called when a TimerHandler's time is reached.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
