// Stand-in for AndEngine's Box2D extension: the list of a PhysicsWorld's connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	/** Matches by identity; null when no connector holds the entity. */
	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
		for (int i = 0; i < this.size(); i++) {
			final PhysicsConnector physicsConnector = this.get(i);
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
