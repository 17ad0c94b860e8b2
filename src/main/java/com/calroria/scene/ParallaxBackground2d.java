package com.calroria.scene;

import com.calroria.manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;

/**
 * A background of layers that follow the camera by their factors: a layer with factor 0 stays
 * fixed on screen, a layer with factor 1 scrolls with the scene.
 */
public class ParallaxBackground2d implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		float cameraOffsetX = ResourcesManager.getInstance().camera.getCenterX() - ResourcesManager.CAMERA_WIDTH * 0.5f;
		float cameraOffsetY = ResourcesManager.getInstance().camera.getCenterY() - ResourcesManager.CAMERA_HEIGHT * 0.5f;
		for (ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
			parallaxEntity.follow(cameraOffsetX, cameraOffsetY);
			parallaxEntity.mEntity.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	public static class ParallaxBackground2dEntity {
		final float mParallaxFactorX;
		final float mParallaxFactorY;
		final IEntity mEntity;
		final boolean mRepeatX;
		final boolean mRepeatY;
		final boolean mShouldCull;
		private final float mX;
		private final float mY;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity, boolean pRepeatX, boolean pRepeatY, boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = pShouldCull;
			mX = pEntity.getX();
			mY = pEntity.getY();
		}

		/** The layer is drawn in screen space, so it moves against the camera by its factor. */
		void follow(float pCameraOffsetX, float pCameraOffsetY) {
			mEntity.setPosition(mX - pCameraOffsetX * mParallaxFactorX, mY - pCameraOffsetY * mParallaxFactorY);
		}
	}
}
