/*
 * Pools AnimatedItem sprites for a game scene. A new item is attached to the scene's first child
 * only when it is first allocated, and recycling never detaches it, so pooled items stay in the
 * scene, hidden and parked. Recycling clears modifiers, hides the item, moves it to (0, -700),
 * stops its updates and clears its dead and attracted flags. obtainSprite reverses that by
 * re-enabling updates, showing the item and placing it. Callers should use obtainSprite rather
 * than obtainPoolItem alone, which would leave a recycled item hidden and not updating.
 */
package com.calroria.tiledmap;

import com.calroria.base.BaseScene;
import com.calroria.manager.ResourcesManager;
import com.calroria.scene.GameScene;
import com.daldatro.activity.GameActivity;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class AnimatedItemPool extends GenericPool<AnimatedItem>
{
        // ---------------------------------------------
        // VARIABLES
        // ---------------------------------------------

        private ITiledTextureRegion mTextureRegion;
        private BaseScene mScene;
       protected final GameActivity mParent;
        
        // ---------------------------------------------
        // CONSTRUCTORS
        // ---------------------------------------------

        public AnimatedItemPool(final ITiledTextureRegion pTextureRegion,GameActivity pParent,GameScene pScene)
        {

                // Fails right away in the constructor, before any item can be allocated without a
                // texture.
                if (pTextureRegion == null)
                {
                        throw new IllegalArgumentException("The texture region must not be NULL");
                }
mTextureRegion = pTextureRegion;
mParent = pParent;
mScene = pScene;
        }

        // ---------------------------------------------
        // METHODS FROM SUPERCLASS
        // ---------------------------------------------

        @Override
        public synchronized AnimatedItem obtainPoolItem()
        {
                final AnimatedItem item = super.obtainPoolItem();
                // reset is applied to every item handed out, whether it was newly allocated or
                // recycled.
                item.reset();
                return item;
        }

        @Override
        public synchronized void recyclePoolItem(final AnimatedItem item)
        {
              

                item.clearEntityModifiers();
                item.setVisible(false);
                item.setPosition(0f, -700f);
                // Stops per-frame updates, including the frame animation, while the item waits in
                // the pool.
                item.setIgnoreUpdate(true);
                // With false, setDead only clears the flag, so a recycled item comes back live.
                item.setDead(false);
                item.setAttracted(false);
                super.recyclePoolItem(item);
        }

        @Override
        protected AnimatedItem onAllocatePoolItem()
        {
        	
        	
        	AnimatedItem item = new AnimatedItem(0f,-580f,this.mTextureRegion,ResourcesManager.getInstance().vbom);
        	
        	item.setCullingEnabled(true);
        	  	
            // This is the only place items are attached; the first child ends up holding every
            // item this pool ever allocated.
            mScene.getFirstChild().attachChild(item);	        	            
                        
            return item;
        }
        
        // ---------------------------------------------
        // OBTAIN SPRITE
        // ---------------------------------------------

        public AnimatedItem obtainSprite(final float pX, final float pY)
        {
                final AnimatedItem item = this.obtainPoolItem();

                item.setIgnoreUpdate(false);
                item.setVisible(true);
                item.setPosition(pX, pY);

                return item;
        }
}
