// Stand-in for AndEngine's ScaleParticleModifier: holds its values only.
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromScale, mToScale;

	/**
	 * AndEngine scales particles between these times; nothing applies it here.
	 */
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}
}
