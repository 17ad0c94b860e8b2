// Stand-in for AndEngine's ScaleModifier: scales an entity from one factor to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float mFromScale, mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, null, null);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	/**
	 * The cast fails with ClassCastException for an IEntity that is not an Entity, whereas
	 * AndEngine's ScaleModifier calls setScale on the IEntity itself.
	 */
	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		((Entity) pEntity).setScale(interpolate(this.mFromScale, this.mToScale, pPercentage));
	}
}
