/*
 * Recycles Shell sprites so they are not created and attached each time. A new shell is attached
 * once to the scene's first child and stays attached. Recycling hides it and stops its updates,
 * and obtainSprite brings it back at a position with a fresh lifetime clock.
 */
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

	public ShellPool(ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) 
	{
		if(pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = pScene;
	}
	
	@Override
	public synchronized Shell obtainPoolItem() 
	{
		Shell shell = super.obtainPoolItem();
		
		// reset runs on every shell handed out, whether it is new or reused.
		shell.reset();
		
		return shell;
	}

	@Override
	public synchronized void recyclePoolItem(Shell shell) 
	{
		shell.clearEntityModifiers();
		shell.setVisible(false);
		// Recycled shells are parked off-screen, hidden and not updated. obtainSprite undoes
		// each of these.
		shell.setPosition(0, -700);
		shell.setIgnoreUpdate(true);	
		shell.resetDead();
		super.recyclePoolItem(shell);
	}	

	@Override
	protected Shell onAllocatePoolItem() {
		// Each shell gets its own deep copy of the texture region, so the region passed to the
		// constructor is never handed out itself.
		final Shell shell = new Shell(0, -580, this.mTextureRegion.deepCopy(),ResourcesManager.getInstance().vbom);

		shell.setCullingEnabled(true);
		shell.setVisible(true);		
		// mScene must already have a child at this point, since each newly allocated shell
		// attaches to it.
		mScene.getFirstChild().attachChild(shell);
		
		return shell;
	}
	
	public Shell obtainSprite(float pX, float pY)
	{
		final Shell shell = obtainPoolItem();
		shell.setIgnoreUpdate(false);
		shell.setVisible(true);
		shell.setPosition(pX, pY);
		// Restarting the clock gives a reused shell its full lifetime from now rather than from
		// its first creation.
		shell.renewTime();
		return shell;
	}
}
