// Stand-in for AndEngine's IParticleModifier: changes particles over their life.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
