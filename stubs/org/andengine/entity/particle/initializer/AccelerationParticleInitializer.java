// Stand-in for AndEngine's AccelerationParticleInitializer: holds its values only.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mAccelerationX, mAccelerationY;

	/**
	 * AndEngine gives each particle this acceleration; nothing reads it here.
	 */
	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}
}
