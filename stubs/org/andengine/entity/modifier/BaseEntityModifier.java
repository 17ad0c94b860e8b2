// Stand-in for AndEngine's BaseModifier: fires its listener when it starts and when it ends, around the work of its subclass.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class BaseEntityModifier implements IEntityModifier {
	protected final IEntityModifier[] mEntityModifiers;
	private final IEntityModifierListener mModifierListener;
	private boolean mStarted;
	private boolean mFinished;

	protected BaseEntityModifier(final IEntityModifierListener pModifierListener, final IEntityModifier... pEntityModifiers) {
		this.mModifierListener = pModifierListener;
		this.mEntityModifiers = pEntityModifiers;
	}

	/** Runs for up to pSecondsElapsed; returns the seconds used and sets pDone when the change is done. */
	protected abstract float onUpdateModifier(final float pSecondsElapsed, final IEntity pEntity, final boolean[] pDone);

	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierStarted(this, pEntity);
			}
		}
		final boolean[] done = new boolean[1];
		final float secondsUsed = this.onUpdateModifier(pSecondsElapsed, pEntity, done);
		if (done[0]) {
			this.mFinished = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pEntity);
			}
		}
		return secondsUsed;
	}

	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}

	public boolean isFinished() {
		return this.mFinished;
	}
}
