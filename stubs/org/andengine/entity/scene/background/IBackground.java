// Stand-in for AndEngine's IBackground: a scene's background, updated before the scene's own content.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IUpdateHandler {
}
