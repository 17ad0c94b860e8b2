// Stand-in for AndEngine's IEaseFunction: maps elapsed time onto the share of a change.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
