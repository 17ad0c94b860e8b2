// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends BaseEntityModifier {
	private int mCurrentIndex;

	/**
	 * An empty modifier array finishes on the first update here, while AndEngine's
	 * SequenceModifier rejects it with IllegalArgumentException.
	 */
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(null, pEntityModifiers);
	}

	@Override
	protected float onUpdateModifier(final float pSecondsElapsed, final IEntity pEntity, final boolean[] pDone) {
		float secondsLeft = pSecondsElapsed;
		while (this.mCurrentIndex < this.mEntityModifiers.length) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrentIndex];
			secondsLeft -= current.onUpdate(secondsLeft, pEntity);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
		}
		pDone[0] = this.mCurrentIndex == this.mEntityModifiers.length;
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
	}
}
