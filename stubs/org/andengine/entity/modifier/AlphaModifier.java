// Stand-in for AndEngine's AlphaModifier: fades an entity from one alpha to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
	private final float mFromAlpha, mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, null, null);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	/**
	 * The cast fails with ClassCastException for an IEntity that is not an Entity, whereas
	 * AndEngine's AlphaModifier calls setAlpha on the IEntity itself.
	 */
	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		((Entity) pEntity).setAlpha(interpolate(this.mFromAlpha, this.mToAlpha, pPercentage));
	}
}
