// Stand-in for AndEngine's DebugDraw extension: an entity that would outline a PhysicsWorld's bodies; here it only holds what it is given.
package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DebugRenderer extends Entity {
	private final PhysicsWorld mPhysicsWorld;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public DebugRenderer(final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mPhysicsWorld = pPhysicsWorld;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
}
