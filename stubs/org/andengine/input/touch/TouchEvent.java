// Stand-in for AndEngine's TouchEvent: a touch in scene coordinates (y up).
package org.andengine.input.touch;

public class TouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;

	private final float mX;
	private final float mY;
	private final int mAction;

	public TouchEvent(final float pX, final float pY, final int pAction) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public boolean isActionDown() { return this.mAction == ACTION_DOWN; }
	public boolean isActionUp() { return this.mAction == ACTION_UP; }

	/** The same touch at other coordinates (for the scene behind a moved camera). */
	public TouchEvent offset(final float pDeltaX, final float pDeltaY) {
		return new TouchEvent(this.mX + pDeltaX, this.mY + pDeltaY, this.mAction);
	}
}
