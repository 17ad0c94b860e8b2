package com.calroria.tiledmap;

import com.calroria.base.BaseScene;
import com.calroria.manager.ResourcesManager;
import com.calroria.scene.GameScene;
import com.daldatro.activity.GameActivity;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ShellPool extends GenericPool<Shell>{

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public ShellPool(ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene toothscene) 
	{
		if(pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = toothscene;
	}
	
	@Override
	public synchronized Shell obtainPoolItem() 
	{
		Shell bullet = super.obtainPoolItem();
		
		bullet.reset();
		
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(Shell bullet) 
	{
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		// Recycled shells are parked off-screen, hidden and not updated. obtainNinjaSprite undoes
		// each of these.
		bullet.setPosition(0, -700);
		bullet.setIgnoreUpdate(true);	
		bullet.restDead();
		super.recyclePoolItem(bullet);
	}	

	@Override
	protected Shell onAllocatePoolItem() {
		final Shell bullet = new Shell(0, -580, this.mTextureRegion.deepCopy(),ResourcesManager.getInstance().vbom);

		bullet.setCullingEnabled(true);
		bullet.setVisible(true);		
		// Shells are attached to the scene's first child only when allocated. Recycling never
		// detaches them, so each one stays attached for the pool's life.
		mScene.getFirstChild().attachChild(bullet);
		
		return bullet;
	}
	
	public Shell obtainNinjaSprite(float pX, float pY)
	{
		final Shell bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		// Restarts the life timer. Without it, a reused shell is already past its lifetime.
		bs.renewTime();
		return bs;
	}
}
