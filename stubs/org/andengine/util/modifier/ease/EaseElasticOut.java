// Stand-in for AndEngine's EaseElasticOut: eases linearly.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Halfway gives 0.5, unlike AndEngine's curve.
		return pSecondsElapsed / pDuration;
	}
}
