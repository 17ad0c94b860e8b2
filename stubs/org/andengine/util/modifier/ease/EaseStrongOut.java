// Stand-in for AndEngine's EaseStrongOut: eases linearly.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Halfway gives 0.5, unlike AndEngine's curve.
		return pSecondsElapsed / pDuration;
	}
}
