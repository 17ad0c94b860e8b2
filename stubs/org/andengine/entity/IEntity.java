// Stand-in for AndEngine's IEntity: a node of the entity tree (y up, placed by its anchor).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.ITouchArea;

public interface IEntity extends ITouchArea, IUpdateHandler {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getWidth();

	public float getHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public float getRotation();

	public void setRotation(final float pRotation);

	public boolean isVisible();

	public int getZIndex();

	public IEntity getParent();

	public void setParent(final IEntity pParent);

	public int getChildCount();

	public IEntity getChildByIndex(final int pIndex);

	public void attachChild(final IEntity pEntity);

	public boolean detachSelf();

	public boolean detachChild(final IEntity pEntity);

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalCoordinatesToParentCoordinates(final float pX, final float pY);

	public float[] convertParentCoordinatesToLocalCoordinates(final float pX, final float pY);

	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY);
}
