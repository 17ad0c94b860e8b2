/*
 * An animated sprite that loops through its frames every 200 ms from creation. It carries flags
 * for dead and attracted, plus integer type and money values. Marking it dead hides it and moves
 * it to (-1000, -1000).
 */
package com.calroria.tiledmap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedItem extends AnimatedSprite{
	
	private boolean isdead = false;	
	private boolean isattracted = false;
	private int type=0;
	private int money = 0;
	public AnimatedItem(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// Frames advance every 200 ms, looping, as soon as the item is created.
		animate(200);
		
	}
	
	public boolean isDead(){
		return isdead;
	}
		
	/**
	 * setDead(false) only clears the flag. It does not restore visibility or position;
	 * obtainSprite does that.
	 */
	public void setDead(boolean dead){
		isdead = dead;
		if (dead){
			
			//Hide it and move it off screen
			setVisible(false);
			// Moving it far off screen keeps a hidden dead item away from where visible items are
			// placed.
			setPosition(-1000,-1000);
		}
	}
	
	public boolean isAttracted(){
		return isattracted;
	}
		
	public void setAttracted(boolean attract){
		isattracted = attract;
		
	}
	
	public void setType(int t){
		type = t;
	}
	
	public int getType(){
		return type;
	}
	
	
	public void setMoney(int m){
		money = m;
	}
	
	public int getMoney(){
		return money;
	}
	
	
}
