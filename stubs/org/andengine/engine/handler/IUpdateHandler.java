// Stand-in for AndEngine's IUpdateHandler: something that is updated once a frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
