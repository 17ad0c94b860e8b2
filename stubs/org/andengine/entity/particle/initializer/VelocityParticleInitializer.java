// Stand-in for AndEngine's VelocityParticleInitializer: holds its values only.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mVelocityMinimumX, mVelocityMaximumX, mVelocityMinimumY, mVelocityMaximumY;

	/**
	 * AndEngine picks each particle's velocity randomly within these bounds; unused here.
	 */
	public VelocityParticleInitializer(final float pVelocityMinimumX, final float pVelocityMaximumX, final float pVelocityMinimumY, final float pVelocityMaximumY) {
		this.mVelocityMinimumX = pVelocityMinimumX;
		this.mVelocityMaximumX = pVelocityMaximumX;
		this.mVelocityMinimumY = pVelocityMinimumY;
		this.mVelocityMaximumY = pVelocityMaximumY;
	}
}
