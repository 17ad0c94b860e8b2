// Stand-in for AndEngine's AnimatedSprite: a tiled sprite whose tile advances with its updates.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Extends Sprite here, whereas AndEngine's AnimatedSprite extends TiledSprite, so the current tile
 * index is only a field and selects no tile of the region.
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private boolean mAnimationStarted;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private long mAnimationDuration;
	private float mAnimationProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() { return this.mCurrentTileIndex; }
	public void setCurrentTileIndex(final int pCurrentTileIndex) { this.mCurrentTileIndex = pCurrentTileIndex; }

	/** Loops over all tiles forever, each shown for the given milliseconds. */
	public void animate(final long pFrameDurationEach) {
		final long[] frameDurations = new long[this.mTileCount];
		java.util.Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, 0, this.mTileCount - 1, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/** A loop count of n plays n + 1 passes, then calls onAnimationFinished; -1 loops forever. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFirstTileIndex == pLastTileIndex || pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have a length of " + (pLastTileIndex - pFirstTileIndex + 1) + " and the first and last tile must differ.");
		}
		this.mFrameDurations = pFrameDurations.clone();
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationDuration = 0;
		for (final long frameDuration : pFrameDurations) {
			this.mAnimationDuration += frameDuration;
		}
		this.mAnimationProgress = 0;
		this.mAnimationStarted = false;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFirstTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStarted) {
			this.mAnimationStarted = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mLoopCount);
			}
		}
		this.mAnimationProgress += pSecondsElapsed * 1000;
		while (this.mAnimationProgress >= this.mAnimationDuration) {
			if (this.mRemainingLoopCount == 0) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrameDurations.length - 1;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			this.mAnimationProgress -= this.mAnimationDuration;
			if (this.mRemainingLoopCount > 0) {
				this.mRemainingLoopCount--;
			}
			if (listener != null) {
				listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
			}
		}
		int frame = 0;
		for (long time = this.mFrameDurations[0]; time <= this.mAnimationProgress; time += this.mFrameDurations[++frame]) {
		}
		final int oldTileIndex = this.mCurrentTileIndex;
		this.mCurrentTileIndex = this.mFirstTileIndex + frame;
		if (listener != null && oldTileIndex != this.mCurrentTileIndex) {
			listener.onAnimationFrameChanged(this, oldTileIndex, this.mCurrentTileIndex);
		}
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);

		public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);

		public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);

		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
