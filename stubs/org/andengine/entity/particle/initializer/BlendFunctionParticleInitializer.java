// Stand-in for AndEngine's BlendFunctionParticleInitializer: holds its values only.
package org.andengine.entity.particle.initializer;

public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	private final int mBlendFunctionSource, mBlendFunctionDestination;

	/**
	 * AndEngine sets each particle's blend function from these; unused here.
	 */
	public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
