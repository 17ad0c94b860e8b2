// Stand-in for AndEngine's IParticleEmitter: where particles appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
