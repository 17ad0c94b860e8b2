// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until the longest ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends BaseEntityModifier {
	/**
	 * An empty modifier array finishes on the first update here, while AndEngine's
	 * ParallelModifier rejects it with IllegalArgumentException.
	 */
	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(null, pEntityModifiers);
	}

	public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener, pEntityModifiers);
	}

	@Override
	protected float onUpdateModifier(final float pSecondsElapsed, final IEntity pEntity, final boolean[] pDone) {
		float secondsUsed = 0;
		pDone[0] = true;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pEntity));
			pDone[0] &= modifier.isFinished();
		}
		return secondsUsed;
	}
}
