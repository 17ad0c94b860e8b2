/*
 * Animated sprite that flags itself dead once its lifetime has passed since creation or the last
 * renewTime. The flag only changes when update is called, and callers can also force it, clear it
 * or replace the lifetime.
 */
package com.calroria.tiledmap;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends AnimatedSprite{

	private Random random = new Random();
	private boolean dead = false;
	/**
	 * nextInt(7) gives 0 to 6, so lifetimes run from 1500 to 4500 ms in 500 ms steps. random is
	 * declared first, so it already exists when this initializer runs.
	 */
	private long lifeTime = (random.nextInt(7) + 3) * 500;	
	private long creationTime = System.currentTimeMillis();
	
	public Shell(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(px, py, textureRegion, pVertexBufferObjectManager);
		animate(100);
	}
	
	public void update()
	{
		// Once the lifetime is reached, any later call keeps dead true until resetDead.
		if(System.currentTimeMillis() - creationTime>=lifeTime)
			dead = true;
	}
	
	public void setDead()
	{
		dead = true;
	}
	
	public boolean isDead()
	{
		return dead;
	}
	
	public void resetDead()
	{
		dead = false;
	}
	
	public void renewTime()
	{
		creationTime = System.currentTimeMillis();
	}
	
	public void setLifeTime(int time)
	{
		lifeTime = time;
	}
}
