/*
 * Reacts to Box2D contacts between the player's body and item bodies and applies their effect to
 * the game scene. Each body carries a string map as its user data. beginContact compares the two
 * "type" entries through isTouching. It then finds the touched item by matching its hash code
 * against the body's "item" entry, and hands the item to the scene for removal. Type "1" hurts the
 * player: it sets the scene's isSick flag, and because every branch requires !isSick, all item
 * contacts are ignored until a 2.5 s timer clears the flag. The scene's isover flag blocks every
 * branch the same way.
 */
package com.calroria.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.calroria.manager.SFXManager;
import com.calroria.tiledmap.AnimatedItem;
import com.daldatro.activity.GameActivity;

import java.util.HashMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class WorldContact implements ContactListener {
	
	
	protected final GameActivity mParent;
	/**
	 * Scene whose flags (isover, isSick, isFaceToLeft, the fire flags) and mItems list
	 * beginContact reads and writes, and whose player, effects and timers it drives.
	 */
	protected final GameScene mGame;
	
	public WorldContact(GameActivity pParent,GameScene game)
	{
		mParent = pParent;
		mGame = game;
	}
	
	
	

	/***
	 * Make sure that two of these fixtures are touching somehow.
	 * This is Box2D Contact class, by the object usedata 
	 * and compare their user data to know who is who
	 * @return someshape is touching
	 */
	public boolean isTouching(Contact pContact,String actualTypeA,
			String expectedTypeA,
            String actualTypeB,String expectedTypeB){
		
		// Either type being null means the body has no "type" entry, and the method returns false
		// before calling equals on it.
		if( actualTypeA!=null && actualTypeB!=null){
			// The pair matches in either order. For example, actual "1"/"player" against expected
			// "player"/"1" passes the first clause, and "player"/"1" passes the second, so it does
			// not matter which fixture Box2D lists first.
			if(  (actualTypeB .equals(expectedTypeA) && actualTypeA .equals(expectedTypeB)) 
				|| (actualTypeA .equals(expectedTypeA) && actualTypeB .equals(expectedTypeB)) ){
				// Even with a type match, the result is true only if Box2D also reports this
				// contact as touching.
				if(pContact.isTouching() ){				
					return true;					
				}		
			}
		}
		return false;
		
	}
	
	/**
	 * Map A is checked first, so when both maps hold the key, A's value is returned; the result is
	 * null only when neither map has it.
	 */
	public String findUserData(HashMap<String,String> pDataA, HashMap<String,String> pDataB,String key){
		if (pDataA.containsKey(key))
			return pDataA.get(key);
		else if (pDataB.containsKey(key) )
			return pDataB.get(key);
		else 
			return null;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void beginContact(Contact contact) {
		
		// Both bodies are expected to carry a HashMap<String,String> as user data; the unchecked
		// cast fails on any other object.
		HashMap<String,String> data1 = (HashMap<String, String>) contact.getFixtureA().getBody().getUserData();
		HashMap<String,String> data2 = (HashMap<String, String>) contact.getFixtureB().getBody().getUserData();
		// The item body is the fixture that is not the player's. Type "1" is the harmful item;
		// types "0" and "2" to "10" are eaten. Any other type matches no branch and has no effect.
		Body itemBody	 = "player".equals(data1.get("type")) ? contact.getFixtureB().getBody() : contact.getFixtureA().getBody();
		
		////////////////////	////////////////////	////////////////////
		//Collide to the item
		if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"1") && !mGame.isover && !mGame.isSick)
		{								 
			// The item is found by the "item" entry of this body's map, so the check stops the
			// search when the body has no map at all.
			if (  itemBody.getUserData()!=null	){	

	             	
					    AnimatedItem item = findTouchedItem(itemBody);
						if (!item.isDead()){
							// The player state passed depends on facing: 4 when facing left, 5
							// otherwise. The eat branches use 2 and 3 in the same way.
							if (mGame.isFaceToLeft)
								mGame.updatePlayer(4);
							else
								mGame.updatePlayer(5);
							mGame.showEffectStar();
							
							// While isSick is true, every branch of this method is skipped, so the
							// player cannot eat or be hurt again until the timer below clears it.
							mGame.isSick = true;
							mGame.isLeftFireOn = false;
							mGame.isRightFireOn = false;
							// Fires once after 2.5 s. The callback unregisters its own handler so
							// it does not keep firing on later frames.
							mGame.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback()  
							{  
							    public void onTimePassed(final TimerHandler pTimerHandler) 
							    {  
							    	 mGame.isSick = false;
							    	 mGame.unregisterUpdateHandler(pTimerHandler);
							    }  
							}));
							
							SFXManager.playHit(1.0f,1.0f);
					    	// Removal happens after the player update and effects, so it is the
					    	// last step for the harmful item.
					    	removeTouchedItems(item);
						}											
		    			    
			}
			
			////////////////////	////////////////////	////////////////////
			//Collide to the item
			}else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"0") && !mGame.isover && !mGame.isSick)
			{								 
				if (  itemBody.getUserData()!=null	){	

		            	     // Same lookup as the harmful branch. An eat branch changes the player
		            	     // and effects but not isSick, so several items can be eaten in a row.
		            	     AnimatedItem item = findTouchedItem(itemBody);   
		            	     // Items already flagged dead are skipped, with no sound, effect or
		            	     // removal.
		            	     if (!item.isDead()){
		            	    	 if (mGame.isFaceToLeft)
		            	    		 mGame.updatePlayer(2);
		            	    	 else 
		            	    		 mGame.updatePlayer(3);
		            	    	 
		            	    	 // Type "0" is the only type that plays the third eat sound; types
		            	    	 // "2" to "6" play the first, and "7" to "10" the second.
		            	    	 SFXManager.playEat3(1.0f,1.0f);
		            	    	 removeTouchedItems(item);
		            	    	 // The gold effect is shown for every eaten type. Only the harmful
		            	    	 // type shows the star effect instead.
		            	    	 mGame.showEffectGold();
		            	    	 
		            	    	 
		            	     }
				    			    
				}
							            		
		     }  
			else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"2") && !mGame.isover && !mGame.isSick)
			{								 
				if (  itemBody.getUserData()!=null	){	

		            	     AnimatedItem item = findTouchedItem(itemBody);   
		            	     if (!item.isDead()){
		            	    	 if (mGame.isFaceToLeft)
		            	    		 mGame.updatePlayer(2);
		            	    	 else 
		            	    		 mGame.updatePlayer(3);
		            	    	 
		            	    	 SFXManager.playEat1(1.0f,1.0f);
		            	    	 removeTouchedItems(item);
		            	    	 mGame.showEffectGold();
		            	    	 
		            	     }
					
				    			    
				}
		     }  
			else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"3") && !mGame.isover && !mGame.isSick)
			{								 
				if (  itemBody.getUserData()!=null	){	

		            	     AnimatedItem item = findTouchedItem(itemBody);   
		            	     if (!item.isDead()){
		            	    	 if (mGame.isFaceToLeft)
		            	    		 mGame.updatePlayer(2);
		            	    	 else 
		            	    		 mGame.updatePlayer(3);
		            	    	 
		            	    	 SFXManager.playEat1(1.0f,1.0f);
		            	    	 removeTouchedItems(item);
		            	    	 mGame.showEffectGold();
		            	    	 
		            	     }
					
				    			    
				}
		     }  
			else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"4") && !mGame.isover && !mGame.isSick)
			{								 
				if (  itemBody.getUserData()!=null	){	

		            	     AnimatedItem item = findTouchedItem(itemBody);   
		            	     if (!item.isDead()){
		            	    	 if (mGame.isFaceToLeft)
		            	    		 mGame.updatePlayer(2);
		            	    	 else 
		            	    		 mGame.updatePlayer(3);
		            	    	 
		            	    	 SFXManager.playEat1(1.0f,1.0f);
		            	    	 removeTouchedItems(item);
		            	    	 mGame.showEffectGold();
		            	    	 
		            	     }
					
				    			    
				}
		     }  
			
			else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"5") && !mGame.isover && !mGame.isSick)
			{								 
				if (  itemBody.getUserData()!=null	){	

		            	     AnimatedItem item = findTouchedItem(itemBody);   
		            	     if (!item.isDead()){
		            	    	 if (mGame.isFaceToLeft)
		            	    		 mGame.updatePlayer(2);
		            	    	 else 
		            	    		 mGame.updatePlayer(3);
		            	    	 
		            	    	 SFXManager.playEat1(1.0f,1.0f);
		            	    	 removeTouchedItems(item);
		            	    	 mGame.showEffectGold();
		            	    	 
		            	     }
					
				    			    
				}
		     }  
			  else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"6") && !mGame.isover && !mGame.isSick)
				{								 
					if (  itemBody.getUserData()!=null	){	

			            	     AnimatedItem item = findTouchedItem(itemBody);   
			            	     if (!item.isDead()){
			            	    	 if (mGame.isFaceToLeft)
			            	    		 mGame.updatePlayer(2);
			            	    	 else 
			            	    		 mGame.updatePlayer(3);
			            	    	 
			            	    	 SFXManager.playEat1(1.0f,1.0f);
			            	    	 removeTouchedItems(item);
			            	    	 mGame.showEffectGold();
			            	    	 
			            	     }
						
					    			    
					}
			     }  
			  else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"7") && !mGame.isover && !mGame.isSick)
				{								 
					if (  itemBody.getUserData()!=null	){	

			            	     AnimatedItem item = findTouchedItem(itemBody);   
			            	     if (!item.isDead()){
			            	    	 if (mGame.isFaceToLeft)
			            	    		 mGame.updatePlayer(2);
			            	    	 else 
			            	    		 mGame.updatePlayer(3);
			            	    	 
			            	    	 // From here through type "10", the branches differ from the
			            	    	 // earlier ones only in using the second eat sound.
			            	    	 SFXManager.playEat2(1.0f,1.0f);
			            	    	 removeTouchedItems(item);
			            	    	 mGame.showEffectGold();
			            	    	 
			            	     }
						
					    			    
					}
			     } 
			  else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"8") && !mGame.isover && !mGame.isSick)
				{								 
					if (  itemBody.getUserData()!=null	){	

			            	     AnimatedItem item = findTouchedItem(itemBody);   
			            	     if (!item.isDead()){
			            	    	 if (mGame.isFaceToLeft)
			            	    		 mGame.updatePlayer(2);
			            	    	 else 
			            	    		 mGame.updatePlayer(3);
			            	    	 
			            	    	 SFXManager.playEat2(1.0f,1.0f);
			            	    	 removeTouchedItems(item);
			            	    	 mGame.showEffectGold();
			            	    	 
			            	     }
						
					    			    
					}
			     } 
			  else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"9") && !mGame.isover && !mGame.isSick)
				{								 
					if (  itemBody.getUserData()!=null	){	

			            	     AnimatedItem item = findTouchedItem(itemBody);   
			            	     if (!item.isDead()){
			            	    	 if (mGame.isFaceToLeft)
			            	    		 mGame.updatePlayer(2);
			            	    	 else 
			            	    		 mGame.updatePlayer(3);
			            	    	 
			            	    	 SFXManager.playEat2(1.0f,1.0f);
			            	    	 removeTouchedItems(item);
			            	    	 mGame.showEffectGold();
			            	    	 
			            	     }
						
					    			    
					}
			     } 
			  else if (isTouching(contact,data1.get("type"),"player",data2.get("type"),"10") && !mGame.isover && !mGame.isSick)
				{								 
					if (  itemBody.getUserData()!=null	){	

			            	     AnimatedItem item = findTouchedItem(itemBody);   
			            	     if (!item.isDead()){
			            	    	 if (mGame.isFaceToLeft)
			            	    		 mGame.updatePlayer(2);
			            	    	 else 
			            	    		 mGame.updatePlayer(3);
			            	    	 
			            	    	 // This is the last branch. Any other item type ends the chain
			            	    	 // with no effect.
			            	    	 SFXManager.playEat2(1.0f,1.0f);
			            	    	 removeTouchedItems(item);
			            	    	 mGame.showEffectGold();
			            	    	 
			            	     }
						
					    			    
					}
			     } 			
			
	}
	
	
		/**
		 * Returns null if the item body has no user data or no item's hash code equals its "item"
		 * entry. The loop does not stop at the first hit, so the last matching index in mItems
		 * wins.
		 */
		private AnimatedItem findTouchedItem(Body itemBody){
			// -1 marks "no match yet". It is still -1 after the loop only when no item's hash code
			// matched.
			int whichIndex = -1;
			AnimatedItem item = null;
			if (itemBody.getUserData()!=null){
					//Find the item whose hash code is the body's "item" entry
					for (int i=0;i<mGame.mItems.size();i++){
						// The hash code is turned into its decimal string before comparing; an
						// item whose hashCode() is 12345 matches an "item" entry of "12345".
						if (String.valueOf(mGame.mItems.get(i).hashCode()).equals(((HashMap<String, String>) itemBody.getUserData()).get("item"))){
							whichIndex = i;
						}
					}
					if (whichIndex!=-1){
						item = mGame.mItems.get(whichIndex);		                			
					}	
			}	                			
			
			return item;
		}
		
		private void removeTouchedItems(AnimatedItem item){
			// Removal is left entirely to the scene, which owns mItems.
			mGame.removeItem(item);
		}


		/**
		 * Only beginContact reacts to contacts; ending and solving a contact change nothing.
		 */
		@Override
		public void endContact(Contact contact) {
			
		}


		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			
		}


		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
			
		}
	
	
}
