// Stand-in for AndEngine's IResolutionPolicy: how the camera fills the surface.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
