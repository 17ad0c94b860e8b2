package com.calroria.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.calroria.manager.ResourcesManager;
import com.calroria.scene.GameScene;
import com.daldatro.activity.GameActivity;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * body and userData are static and are overwritten by each addEntity call. They point at the last
 * entity created.
 */
public class Entities {

	private static Body body;
	private static HashMap<String, String> userData;
	
	/* used to tag entity */
	public static final Object LEVEL_TYPE_WALL = "wall";

	/** this is used to give objects different properties like collisions **/
	public static void addEntity(final GameActivity pParent,
			final GameScene pScene,
			final int pX, 
			final int pY, 
			final int pWidth, 
			final int pHeight, 
			final String pType,
			final Float mapWidth,
			final Float mapHeight,
			final HashMap<String, String> pProperties) {
		/* walls become static bodies */
		/************************* BOX2D specific stuff ***********************/
		if (!pType.equals("")) {
			// Reset first, so a type that creates no body leaves body null and skips the user data
			// below.
			body = null;
			userData = new HashMap<String, String>();
			
			// Only the "wall" type creates a body. The constant is declared as Object, but equals
			// still compares the string contents.
			if (pType.equals(LEVEL_TYPE_WALL))
				Entities.addWall(pScene, pX, (pY), pWidth, pHeight,pProperties);
			
			

			if (Entities.body != null) {
				// WorldContact reads this "type" entry to tell bodies apart.
				Entities.userData.put("type", pType);
				Entities.body.setUserData(userData);						
			}
		}
	}

	/**
	 * Converts a top-left, y-down position to a centred, y-up one for a 600-high scene. For x=50,
	 * w=60, y=100, h=40, the result is (80, 480).
	 */
	private static void TransferPosition(Entity entity){
		//move the origin to the center and flip y within the scene height
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT
				- entity.getY() - entity.getHeight() * 0.5f);		
	}
	private static void addWall(final GameScene pScene, final int pX,
			final int pY, final int pWidth, final int pHeight,HashMap<String, String> properties) {
		
		final Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		/* hide it from current level */
		wall.setVisible(false);

		/************************* BOX2D specific stuff ***********************/
		Entities.body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody,
				GameScene.STATIC_FIXTURE_DEF);
		
		
        // The wall is hidden, so it is attached only to keep it in the scene while its body
        // collides.
        pScene.getFirstChild().attachChild(wall);
		
	}
}
