// Stand-in for AndEngine's TMX extension: a tile <layer>, sized but not drawn (its tiles are not read).
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	/** Centred on the map, so it covers it from the bottom-left origin. */
	TMXLayer(final float pWidth, final float pHeight) {
		super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
	}
}
