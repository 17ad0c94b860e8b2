// Stand-in for AndEngine's EaseCircularIn: eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	public static EaseCircularIn getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Halfway gives 0.5, unlike AndEngine's curve.
		return pSecondsElapsed / pDuration;
	}
}
