// Stand-in for AndEngine's IModifier: a change over time applied to an item, with a listener.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Applies up to pSecondsElapsed of the change and returns the seconds it used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public void reset();

	public boolean isFinished();

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
