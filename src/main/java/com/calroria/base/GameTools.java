/*
 * Geometry helpers for a 480 by 800 camera: point distances, rounding to two decimals, a heading
 * angle between two points, and moving an entity from a top-left, downward-y position to a centre,
 * upward-y one. All are instance methods, so callers need an object.
 */
package com.calroria.base;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;

public class GameTools {

	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;

	public float DistanceFromOneToOne(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public float KeepTwoDecimals(float number) {
		// Example: 3.14159 becomes 314.159, rounds to 314, then 3.14.
		return Math.round(number * 100f) / 100f;
	}

	/**
	 * atan of the slope covers only -90 to 90 degrees, so 180 is added when the target lies left,
	 * then the sign is flipped. Example: (0,0) to (1,1) gives 45, returned as -45.
	 */
	public float rotateFromPointToPoint(float fromx, float fromy, float tox, float toy) { // reverse Rotation degree
																							// because of different
																							// angle system
		float k1 = toy - fromy;
		float k2 = tox - fromx;
		float tan = k1 / k2;
		float angle = (float) Math.atan(tan);
		float rotation = (float) Math.toDegrees(angle);
		if (tox < fromx)
			rotation = (float) Math.toDegrees(angle) + 180;
		rotation = -rotation;
		return rotation;
	}
	 
	
	public float getDistance(Vector2 src, Vector2 des) {

		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x) + (des.y - src.y) * (des.y - src.y));

	}
	public void TransferPosition (Entity entity){
		// Shifts by half the size and mirrors y against CAMERA_HEIGHT; the result is not
		// idempotent, so calling it twice moves the entity again.
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f, CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);
	}

}
