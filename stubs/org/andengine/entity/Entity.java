// Stand-in for AndEngine's Entity (GLES2-AnchorCenter): the entity tree, its transforms and its updates. Renders nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	private float mX;
	private float mY;
	protected float mWidth;
	protected float mHeight;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX = 0.5f;
	private float mScaleCenterY = 0.5f;
	private float mAnchorCenterX = 0.5f;
	private float mAnchorCenterY = 0.5f;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mCullingEnabled;
	private boolean mIgnoreUpdate;
	private boolean mDisposed;
	private int mZIndex;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// Position and size
	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public void setPosition(final float pX, final float pY) { this.mX = pX; this.mY = pY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }
	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	// Visibility, colour and flags
	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void setColor(final Color pColor) {
		this.mRed = pColor.getRed();
		this.mGreen = pColor.getGreen();
		this.mBlue = pColor.getBlue();
		this.mAlpha = pColor.getAlpha();
	}
	public void setCullingEnabled(final boolean pCullingEnabled) { this.mCullingEnabled = pCullingEnabled; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	/**
	 * A second call only sets the flag again here, while AndEngine's Entity throws
	 * AlreadyDisposedException when an entity is disposed twice.
	 */
	public void dispose() { this.mDisposed = true; }

	// Scale and anchor
	public void setScale(final float pScale) { this.setScale(pScale, pScale); }
	public void setScale(final float pScaleX, final float pScaleY) { this.mScaleX = pScaleX; this.mScaleY = pScaleY; }
	public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }
	public void setScaleCenterY(final float pScaleCenterY) { this.mScaleCenterY = pScaleCenterY; }
	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) { this.mAnchorCenterX = pAnchorCenterX; this.mAnchorCenterY = pAnchorCenterY; }
	public void setAnchorCenterX(final float pAnchorCenterX) { this.mAnchorCenterX = pAnchorCenterX; }
	public void setAnchorCenterY(final float pAnchorCenterY) { this.mAnchorCenterY = pAnchorCenterY; }

	// Children
	public int getZIndex() { return this.mZIndex; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	public IEntity getParent() { return this.mParent; }
	public void setParent(final IEntity pParent) { this.mParent = pParent; }
	public int getChildCount() { return this.mChildren.size(); }
	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }
	public IEntity getFirstChild() { return this.mChildren.isEmpty() ? null : this.mChildren.get(0); }
	public IEntity getLastChild() { return this.mChildren.isEmpty() ? null : this.mChildren.get(this.mChildren.size() - 1); }

	/**
	 * Attaching and detaching here call no onAttached or onDetached hook on the child, unlike
	 * AndEngine's Entity, which calls them.
	 */
	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.setParent(this);
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<IEntity>() {
			@Override
			public int compare(final IEntity pA, final IEntity pB) {
				return Integer.compare(pA.getZIndex(), pB.getZIndex());
			}
		});
	}

	// Modifiers and update handlers
	public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { this.mEntityModifiers.clear(); }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Lists may change while they are walked, so each is walked by index from last to first. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = this.mEntityModifiers.size() - 1; i >= 0; i--) {
			if (i < this.mEntityModifiers.size()) {
				final IEntityModifier modifier = this.mEntityModifiers.get(i);
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		for (int i = this.mUpdateHandlers.size() - 1; i >= 0; i--) {
			if (i < this.mUpdateHandlers.size()) {
				this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
			}
		}
		for (int i = this.mChildren.size() - 1; i >= 0; i--) {
			if (i < this.mChildren.size()) {
				this.mChildren.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mCullingEnabled = false;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (final IEntity child : this.mChildren) {
			child.reset();
		}
	}

	// Coordinates: a local point (0..width, 0..height) is scaled about the scale centre, rotated
	// (clockwise, in degrees) about the middle, then placed so that the anchor lies at (x, y).
	public float[] convertLocalCoordinatesToParentCoordinates(final float pX, final float pY) {
		float x = this.mScaleCenterX * this.mWidth + (pX - this.mScaleCenterX * this.mWidth) * this.mScaleX;
		float y = this.mScaleCenterY * this.mHeight + (pY - this.mScaleCenterY * this.mHeight) * this.mScaleY;
		if (this.mRotation != 0) {
			final double angle = Math.toRadians(-this.mRotation);
			final float dx = x - this.mWidth * 0.5f;
			final float dy = y - this.mHeight * 0.5f;
			x = this.mWidth * 0.5f + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
			y = this.mHeight * 0.5f + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
		}
		return new float[] { x + this.mX - this.mAnchorCenterX * this.mWidth, y + this.mY - this.mAnchorCenterY * this.mHeight };
	}

	public float[] convertParentCoordinatesToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX + this.mAnchorCenterX * this.mWidth;
		float y = pY - this.mY + this.mAnchorCenterY * this.mHeight;
		if (this.mRotation != 0) {
			final double angle = Math.toRadians(this.mRotation);
			final float dx = x - this.mWidth * 0.5f;
			final float dy = y - this.mHeight * 0.5f;
			x = this.mWidth * 0.5f + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
			y = this.mHeight * 0.5f + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
		}
		x = this.mScaleCenterX * this.mWidth + (x - this.mScaleCenterX * this.mWidth) / this.mScaleX;
		y = this.mScaleCenterY * this.mHeight + (y - this.mScaleCenterY * this.mHeight) / this.mScaleY;
		return new float[] { x, y };
	}

	/**
	 * Each call here returns a new array. AndEngine's Entity returns a shared temporary array from
	 * its scene conversions, and its next such call overwrites that array, so a result kept across
	 * calls stays valid here but not there.
	 */
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		float[] point = this.convertLocalCoordinatesToParentCoordinates(pX, pY);
		for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
			point = parent.convertLocalCoordinatesToParentCoordinates(point[0], point[1]);
		}
		return point;
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] point = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return this.convertParentCoordinatesToLocalCoordinates(point[0], point[1]);
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalCoordinatesToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** True when the two quads overlap in scene space (separating axis test). */
	public boolean collidesWith(final IEntity pOtherEntity) {
		final float[] a = this.getSceneVertices(this);
		final float[] b = this.getSceneVertices(pOtherEntity);
		return !this.isSeparated(a, b) && !this.isSeparated(b, a);
	}

	private float[] getSceneVertices(final IEntity pEntity) {
		final float w = pEntity.getWidth();
		final float h = pEntity.getHeight();
		final float[] vertices = new float[8];
		final float[][] corners = { { 0, 0 }, { w, 0 }, { w, h }, { 0, h } };
		for (int i = 0; i < 4; i++) {
			final float[] point = pEntity.convertLocalCoordinatesToSceneCoordinates(corners[i][0], corners[i][1]);
			vertices[2 * i] = point[0];
			vertices[2 * i + 1] = point[1];
		}
		return vertices;
	}

	private boolean isSeparated(final float[] pA, final float[] pB) {
		for (int i = 0; i < 4; i++) {
			final int j = (i + 1) % 4;
			final float nx = pA[2 * j + 1] - pA[2 * i + 1];
			final float ny = pA[2 * i] - pA[2 * j];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int k = 0; k < 4; k++) {
				final float projectionA = pA[2 * k] * nx + pA[2 * k + 1] * ny;
				final float projectionB = pB[2 * k] * nx + pB[2 * k + 1] * ny;
				minA = Math.min(minA, projectionA);
				maxA = Math.max(maxA, projectionA);
				minB = Math.min(minB, projectionB);
				maxB = Math.max(maxB, projectionB);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
