package com.daldatro.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * A camera that can jolt its view around its centre for a while, then puts the centre back.
 */
public class ShakeCamera extends Camera {
	private boolean mShaking = false;
	private float mDuration;
	private float mIntensity;
	private float mElapsed;
	private float mCenterX;
	private float mCenterY;
	private Random mRandom = new Random();

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * @param duration seconds the view shakes
	 * @param intensity largest offset of the centre, in pixels
	 */
	public void shake(float duration, float intensity) {
		if (!mShaking) {
			mCenterX = getCenterX();
			mCenterY = getCenterY();
		}
		mShaking = true;
		mDuration = duration;
		mIntensity = intensity;
		mElapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mElapsed += pSecondsElapsed;
			if (mElapsed < mDuration) {
				setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity, mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
			} else {
				mShaking = false;
				setCenter(mCenterX, mCenterY);
			}
		}
	}
}
