package com.calroria.tiledmap;

import com.calroria.base.BaseScene;
import com.calroria.manager.ResourcesManager;
import com.calroria.scene.GameScene;
import com.daldatro.activity.GameActivity;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pools AnimatedItem sprites that all share one texture region. Each sprite is attached to the
 * scene's first child once, at allocation, and stays attached while it sits in the pool.
 */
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

        public AnimatedItemPool(final ITiledTextureRegion pTextureRegion,GameActivity pParent,GameScene toothscene)
        {

                // The region is rejected here, because every sprite the pool allocates is built
                // from it.
                if (pTextureRegion == null)
                {
                        throw new IllegalArgumentException("The texture region must not be NULL");
                }
mTextureRegion = pTextureRegion;
mParent = pParent;
mScene = toothscene;
        }

        // ---------------------------------------------
        // METHODS FROM SUPERCLASS
        // ---------------------------------------------

        @Override
        public synchronized AnimatedItem obtainPoolItem()
        {
                final AnimatedItem bullet = super.obtainPoolItem();
                // reset runs on every obtain, for freshly allocated and recycled sprites alike.
                bullet.reset();
                return bullet;
        }

        @Override
        public synchronized void recyclePoolItem(final AnimatedItem bullet)
        {
              

                // Recycling stops modifiers, hides the sprite, parks it at y=-700 and stops its
                // updates, so an idle sprite neither animates nor draws. It also clears both flags
                // so the next obtain returns a live item.
                bullet.clearEntityModifiers();
                bullet.setVisible(false);
                bullet.setPosition(0f, -700f);
                bullet.setIgnoreUpdate(true);
                bullet.setDead(false);
                bullet.setAttracked(false);
                super.recyclePoolItem(bullet);
        }

        @Override
        protected AnimatedItem onAllocatePoolItem()
        {
        	
        	
        	AnimatedItem bullet = new AnimatedItem(0f,-580f,this.mTextureRegion,ResourcesManager.getInstance().vbom);
        	
        	bullet.setCullingEnabled(true);
        	  	
            // The sprite is attached here and never detached by the pool.
            mScene.getFirstChild().attachChild(bullet);	        	            
                        
            return bullet;
        }
        
        // ---------------------------------------------
        // OBTAIN BULLET
        // ---------------------------------------------

        public AnimatedItem obtainNinjaSprite(final float pX, final float pY)
        {
                // Turns updates and visibility back on, since recycle switched both off.
                final AnimatedItem bs = this.obtainPoolItem();

                bs.setIgnoreUpdate(false);
                bs.setVisible(true);
                bs.setPosition(pX, pY);

                return bs;
        }
}
