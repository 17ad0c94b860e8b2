// Stand-in for AndEngine's LimitedFPSEngine: an engine that updates at most pFramesPerSecond times a second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions, 1000 / pFramesPerSecond);
	}
}
