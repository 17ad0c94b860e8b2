// Stand-in for AndEngine's EaseCircularOut: eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {
	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	public static EaseCircularOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Halfway gives 0.5, unlike AndEngine's curve.
		return pSecondsElapsed / pDuration;
	}
}
