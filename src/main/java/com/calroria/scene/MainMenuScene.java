/*
 * Builds the main menu scene: a background, a sound toggle, an optional share button, a swaying
 * logo, continue, new game and exit buttons, and a line of text showing the best record, then a
 * HUD that holds an ADboard. createScene initialises GameData first because the later steps read
 * its music switch, share flag, day and record from it. The continue, new game, exit and share
 * buttons grow to 1.1 scale on press and act only on release. Continue and new game hide the
 * banner ads and hand off to SceneManager.loadGameScene. Exit and the back key both call
 * mADboard.show, which relies on createHUD having run at the end of createScene.
 */
package com.calroria.scene;

import android.content.Intent;

import com.calroria.base.BaseScene;
import com.calroria.base.GameData;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.manager.SceneManager;
import com.calroria.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {
    public Sprite logo;
    public Sprite continueGameButton;
    public Sprite newGameButton;
    public Sprite sharebutton;
    public Sprite exitbutton;

    public Text reachGoalText;
    public AnimatedSprite soundMenu;
    private ADboard mADboard;
    private HUD hud;

    @Override
    public void createScene() {
        ResourcesManager.getInstance().activity.showBannerAds();
        // GameData must be initialised here, before getmMusicSwitch, canshowsharebutton, getDay
        // and getRecord are read further down.
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        createBackground();

        //.声音
        soundMenu = new AnimatedSprite(0, 0, ResourcesManager.getInstance().soundMenuRegion, vbom) {
            // Tile 0 means sound on. Releasing on tile 0 switches to tile 1, pauses the music and
            // mutes both sound and music. Releasing on tile 1 unmutes both before it calls
            // playMusic. Returning true consumes every touch phase.
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (this.getCurrentTileIndex() == 0) {
                        this.setCurrentTileIndex(1);
                        SFXManager.pauseMusic();
                        SFXManager.setSoundMuted(true);
                        SFXManager.setMusicMuted(true);
                    } else {
                        this.setCurrentTileIndex(0);

                        SFXManager.setSoundMuted(false);
                        SFXManager.setMusicMuted(false);
                        SFXManager.playMusic();
                    }
                }
                return true;
            }

        };
        // Positions are sprite centres with y pointing up, so this puts the icon in the top-left
        // corner of a 600-high scene. For example, a 64x64 region lands at (32, 568).
        soundMenu.setPosition(soundMenu.getWidth() * 0.5f, 600 - soundMenu.getHeight() * 0.5f);
        registerTouchArea(soundMenu);
        attachChild(soundMenu);

        // Sets the icon to match the stored music switch. When the switch is off, this pauses the
        // music but does not set the mute flags.
        if (!GameData.getInstance().getmMusicSwitch()) {
            soundMenu.setCurrentTileIndex(1);
            SFXManager.pauseMusic();
        } else {
            soundMenu.setCurrentTileIndex(0);
        }

        if (GameData.getInstance().canshowsharebutton) {//.right
            // soundMenu.getX() is its centre, so a 64-wide icon gives x = 32 + 64 + 10 = 106.
            sharebutton = new Sprite(soundMenu.getX() + soundMenu.getWidth() + 10, 600 - soundMenu.getHeight() * 0.5f, ResourcesManager.getInstance().mShareButtonRegion, vbom) {
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        setScale(1.1f);
                    }
                    if (pSceneTouchEvent.isActionUp()) {
                        setScale(1.0f);

                        // Builds a plain-text send intent with a subject and a store link built
                        // from the package name. The chooser is titled with the activity title
                        // plus " SHARE". FLAG_ACTIVITY_NEW_TASK is set because the intent is
                        // launched from a touch callback.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SHARE FUNNY GAME");
                        sendIntent.putExtra(Intent.EXTRA_TEXT,
                                " #Zombie Monopoly# \n" +
                                        "Coming to challenge me!\n" +
                                        "https://play.google.com/store/apps/details?id=" +
                                        resourcesManager.activity.getApplicationContext().getPackageName());
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        resourcesManager.activity
                                .startActivity(Intent.createChooser(sendIntent,
                                        resourcesManager.activity.getTitle()
                                                + " SHARE"));

                                                        }
                    return true;
                }
            };
            registerTouchArea(sharebutton);
            attachChild(sharebutton);
        }
        //.logo
        logo = new Sprite(770, 240, ResourcesManager.getInstance().mLogoRegion, vbom);
        // A loop count of -1 repeats the sequence forever. Each cycle rotates the logo from -2 to
        // 2 degrees over 0.9 s and back again, so one full swing takes 1.8 s.
        logo.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(0.9f, -2f, 2f), new RotationModifier(0.9f, 2f, -2f))));
        logo.setZIndex(9);
        attachChild(logo);
        // Applies the logo's z-index to the children attached so far. Children attached later are
        // drawn in the order they are attached.
        sortChildren();

        //.continue
        continueGameButton = new Sprite(770, 520, ResourcesManager.getInstance().mContinueGameButtonRegion, vbom) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    SFXManager.playBuy(1f,1f);
                    ResourcesManager.getInstance().activity.hideBannerAds();
                    SceneManager.getInstance().loadGameScene(engine);
                }
                return true;
            }
        };
        // On day 1 the button is hidden and moved to (-1000, -1000). It stays registered as a
        // touch area, but touches cannot reach it there.
        if (GameData.getInstance().getDay() == 1) {
            continueGameButton.setPosition(-1000, -1000);
            continueGameButton.setVisible(false);
        }
        registerTouchArea(continueGameButton);
        attachChild(continueGameButton);
        //new game
        newGameButton = new Sprite(770, 440, ResourcesManager.getInstance().mNewGameButtonRegion, vbom) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    SFXManager.playBuy(1f,1f);
                    // Resets the game data before the game scene loads, so the new game starts
                    // from the reset state rather than the saved one.
                    GameData.getInstance().resetGameData();
                    ResourcesManager.getInstance().activity.hideBannerAds();
                    SceneManager.getInstance().loadGameScene(engine);
                }
                return true;
            }
        };
        registerTouchArea(newGameButton);
        attachChild(newGameButton);

        //.exit
        exitbutton = new Sprite(770, 370, ResourcesManager.getInstance().mExitButtonRegion, vbom) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    SFXManager.playBuy(1f,1f);
                    // Exit does not close the app here; it only shows the ad board.
                    mADboard.show();
                }
                return true;
            }
        };
        registerTouchArea(exitbutton);
        attachChild(exitbutton);

        // Place the text next to the share button, or where it would be when hidden
        float shareX = sharebutton != null ? sharebutton.getX() : soundMenu.getX() + soundMenu.getWidth() + 10;
        // The text starts 40 px to the right of shareX and 25 px above the sound icon's centre,
        // and it shows the record day count from GameData.
        reachGoalText = new Text(shareX + 40f, soundMenu.getY() + 25f, ResourcesManager.getInstance().font, "The best score to complete target is " + GameData.getInstance().getRecord() + " days !", vbom);
        reachGoalText.setScale(0.5f);
        // An x anchor of 0 pins the left edge of the text at the chosen x. Longer record values
        // then grow the text to the right, and the 0.5 scale keeps it small.
        reachGoalText.setAnchorCenterX(0.0f);
        attachChild(reachGoalText);

        createHUD();
    }

    private void createHUD() {
        hud = new HUD();
        mADboard = new ADboard(0, 0, 1000, 128, vbom);
        // The board is 1000x128. Centring it at (500, -64) spans the full width and places it just
        // below the bottom edge of the view.
        mADboard.setPosition(500, -mADboard.getHeight() * 0.5f);
        mADboard.init(hud);
        hud.attachChild(mADboard);

        // Attaches the HUD to the shared camera, replacing any HUD that was set on it before.
        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        // Returns false, so scene-level touches go unhandled; the sprites handle input through
        // their registered touch areas.
        return false;
    }

    @Override
    public void onBackKeyPressed() {
        // The back key does the same as the exit button and shows the ad board.
        mADboard.show();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // Detaches the children and clears the modifiers, update handlers and touch areas before
        // dispose. System.gc then requests a garbage collection.
        this.detachChildren();
        this.clearEntityModifiers();
        this.clearUpdateHandlers();
        this.clearTouchAreas();
        this.dispose();
        System.gc();
    }

    private void createBackground() {
        // Centred at (500, 300), the midpoint of the 1000x600 layout the other positions use.
        attachChild(new Sprite(500, 300, resourcesManager.menu_background_region, vbom));
    }
}
