// Stand-in for AndEngine's Box2D extension: an update handler that steps a real gdx Box2D World and syncs the registered connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class PhysicsWorld implements IUpdateHandler {
	private static boolean sBox2DInitialized;

	protected World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;
	protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	protected PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		synchronized (PhysicsWorld.class) {
			if (!sBox2DInitialized) {
				Box2D.init();
				sBox2DInitialized = true;
			}
		}
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.updatePhysicsConnectors(pSecondsElapsed);
	}

	/** By index, last to first, over the size taken at the start: connectors may change meanwhile. */
	protected void updatePhysicsConnectors(final float pSecondsElapsed) {
		final PhysicsConnectorManager connectors = this.mPhysicsConnectorManager;
		for (int i = connectors.size() - 1; i >= 0; i--) {
			if (i < connectors.size()) {
				connectors.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(pContactListener);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectorManager.clear();
	}

	/** After this the world is gone: any further use throws NullPointerException instead of touching freed native memory. */
	public void dispose() {
		this.mWorld.dispose();
		this.mWorld = null;
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody);
	}

	/** A copy, so bodies may be created or destroyed while it is walked. */
	public Iterator<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		this.mWorld.getBodies(bodies);
		final ArrayList<Body> copy = new ArrayList<Body>(bodies.size);
		for (int i = 0; i < bodies.size; i++) {
			copy.add(bodies.get(i));
		}
		return copy.iterator();
	}
}
