// Stand-in for AndEngine's modifiers made of other modifiers: fires its own listener around its children's run.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class CompositeEntityModifier implements IEntityModifier {
	protected final IEntityModifier[] mEntityModifiers;
	private final IEntityModifierListener mModifierListener;
	private boolean mStarted;
	private boolean mFinished;

	protected CompositeEntityModifier(final IEntityModifierListener pModifierListener, final IEntityModifier... pEntityModifiers) {
		this.mModifierListener = pModifierListener;
		this.mEntityModifiers = pEntityModifiers;
	}

	/** Runs the children for up to pSecondsElapsed; returns the seconds used and whether all is done. */
	protected abstract float onUpdateChildren(final float pSecondsElapsed, final IEntity pEntity, final boolean[] pDone);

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
		final float secondsUsed = this.onUpdateChildren(pSecondsElapsed, pEntity, done);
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
