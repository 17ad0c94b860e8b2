// Stand-in for AndEngine's single-value entity modifiers: runs pDuration seconds from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends BaseEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pModifierListener);
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
	}

	/** Sets the value at pPercentage (0 to 1) of the change. */
	protected abstract void onSetValue(final IEntity pEntity, final float pPercentage);

	protected static float interpolate(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	@Override
	protected float onUpdateModifier(final float pSecondsElapsed, final IEntity pEntity, final boolean[] pDone) {
		final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		pDone[0] = this.mSecondsElapsed >= this.mDuration;
		if (pDone[0]) {
			this.onSetValue(pEntity, 1);
		} else {
			// A null ease function gives linear progress here, where an AndEngine modifier would
			// call getPercentage on it.
			this.onSetValue(pEntity, (this.mEaseFunction == null) ? this.mSecondsElapsed / this.mDuration : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}
}
