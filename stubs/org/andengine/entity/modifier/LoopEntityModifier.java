// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier pLoopCount times, or forever for -1.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final int mLoopCount;
	private final ILoopEntityModifierListener mLoopModifierListener;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopModifierListener, final IEntityModifier pEntityModifier) {
		super(pEntityModifierListener, pEntityModifier);
		this.mLoopCount = pLoopCount;
		this.mLoopModifierListener = pLoopModifierListener;
	}

	@Override
	protected float onUpdateModifier(final float pSecondsElapsed, final IEntity pEntity, final boolean[] pDone) {
		final IEntityModifier modifier = this.mEntityModifiers[0];
		float secondsLeft = pSecondsElapsed;
		while (secondsLeft > 0) {
			final float secondsUsed = modifier.onUpdate(secondsLeft, pEntity);
			secondsLeft -= secondsUsed;
			if (!modifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if (this.mLoopModifierListener != null) {
				this.mLoopModifierListener.onLoopFinished(this, this.mLoop, this.mLoopCount);
			}
			if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
				pDone[0] = true;
				break;
			}
			modifier.reset();
			if (secondsUsed == 0) {
				break;
			}
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
	}

	/**
	 * AndEngine's loop listener also declares onLoopStarted, but this one has only onLoopFinished,
	 * so nothing is told when a pass begins.
	 */
	public static interface ILoopEntityModifierListener {
		public void onLoopFinished(final LoopEntityModifier pLoopEntityModifier, final int pLoop, final int pLoopCount);
	}
}
