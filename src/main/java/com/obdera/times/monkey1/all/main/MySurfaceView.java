/*
 * Runs the main pet screen: a screen-sized frame animation over a fixed background, with scaled
 * buttons around it, all held by one SurfaceRenderer. The constructor loads the button textures
 * through one atlas, registers sounds, builds seventeen frame animations from numbered JPEG files,
 * lays out the buttons and starts the prologue. For body regions and action buttons, onTouchDown
 * calls stopAnimation and then starts the matching animation, recording its code in mStatus. That
 * code also selects a frame-path pattern in mHash, so the photo button can name the frame on
 * screen and pass it to another activity. The surface callbacks create the background thread, and
 * on teardown they stop the animations, the thread and recording.
 */
package com.obdera.times.monkey1.all.main;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obdera.times.monkey1.all.CandroidSurfaceView;
import com.obdera.times.monkey1.all.background.Background;
import com.obdera.times.monkey1.all.background.FixedBackground;
import com.obdera.times.monkey1.all.background.MultibleBackground;
import com.obdera.times.monkey1.all.game.GameActivity;
import com.obdera.times.monkey1.all.renderable.FileAnimation;
import com.obdera.times.monkey1.all.renderable.Sprite;
import com.obdera.times.monkey1.all.renderer.SurfaceRenderer;
import com.obdera.times.monkey1.all.sound.SFXManager;
import com.obdera.times.monkey1.all.texture.Texture;
import com.obdera.times.monkey1.all.texture.TextureAtlas;
import com.obdera.times.monkey1.all.texture.TextureManager;
import com.pritatro.birzzle.game.BirzzleActivity;

import java.util.HashMap;

public class MySurfaceView extends CandroidSurfaceView{
	/**
	 * Maps each mStatus code from 0 to 15 to the printf pattern of that animation's frame files.
	 * initMap fills it, and the photo button formats the pattern with the current frame number.
	 */
	public HashMap<Integer, String> mHash=new HashMap<Integer, String>();
	/**
	 * Starts true, but the constructor always sets it false after starting the prologue. While it
	 * is true, onTouchDown only answers the photo button.
	 */
	public boolean isFirstComing=true;
	/**
	 * Each IMG_ count sizes its texture array and bounds the loop in loadAnimation that names
	 * frames from 000 up to count minus one. For example, 96 gives action1_000.jpg through
	 * action1_095.jpg.
	 */
	int IMG_ACTION1 = 96;
    	FileAnimation petAni_action1;
    	Texture[] petTexture_action1 = new Texture[IMG_ACTION1];
    	
    	int IMG_ACTION2 = 71;
    	FileAnimation petAni_action2;
    	Texture[] petTexture_action2 = new Texture[IMG_ACTION2];
    	
    	int IMG_ACTION3 = 91;
    	FileAnimation petAni_action3;
    	Texture[] petTexture_action3 = new Texture[IMG_ACTION3];
    	
    	int IMG_ACTION4 = 131;
    	FileAnimation petAni_action4;
    	Texture[] petTexture_action4 = new Texture[IMG_ACTION4];
    	
    	int IMG_ACTION5 = 71;
    	FileAnimation petAni_action5;
    	Texture[] petTexture_action5 = new Texture[IMG_ACTION5];
    	
    	int IMG_IDLE1 = 31;
    	FileAnimation petAni_idle1;
    	Texture[] petTexture_idle1 = new Texture[IMG_IDLE1];
    	
    	int IMG_IDLE2 = 37;
    	FileAnimation petAni_idle2;
    	Texture[] petTexture_idle2 = new Texture[IMG_IDLE2];
    	
    	int IMG_IDLE3 = 20;
    	FileAnimation petAni_idle3;
    	Texture[] petTexture_idle3 = new Texture[IMG_IDLE3];
    	
    	int IMG_PROLOGUE = 46;
    	FileAnimation petAni_prologue;
    	Texture[] petTexture_prologue = new Texture[IMG_PROLOGUE];
    	
    	int IMG_LEFT = 31;
    	FileAnimation petAni_left;
    	Texture[] petTexture_left = new Texture[IMG_LEFT];
    	
    	int IMG_RIGHT = 31;
    	FileAnimation petAni_right;
    	Texture[] petTexture_right = new Texture[IMG_RIGHT];
    	
    	int IMG_LAUGH = 31;
    	FileAnimation petAni_laugh;
    	Texture[] petTexture_laugh = new Texture[IMG_LAUGH];
    	
    	int IMG_HEAD = 31;
    	FileAnimation petAni_head;
    	Texture[] petTexture_head = new Texture[IMG_HEAD];
    	
    	int IMG_TRUNL = 37;
    	FileAnimation petAni_trunl;
    	Texture[] petTexture_trunl = new Texture[IMG_TRUNL];
    	
    	int IMG_TRUNR = 37;
    	FileAnimation petAni_trunr;
    	Texture[] petTexture_trunr = new Texture[IMG_TRUNR];
    	
    	/**
    	 * Listen has a single frame, loaded from one fixed file name rather than a numbered
    	 * pattern.
    	 */
    	int IMG_LISTEN = 1;
    	public FileAnimation petAni_listen;
    	Texture[] petTexture_listen = new Texture[IMG_LISTEN];
    
    	int IMG_SPEAK = 22;
    	public FileAnimation petAni_speak;
    	Texture[] petTexture_speak = new Texture[IMG_SPEAK];
    	

    	
    	public DisplayMetrics dismetric;
    	/**
    	 * A new thread is assigned on every surfaceCreated. Touch and surface handlers call
    	 * setStopFlag on whichever thread is current, so they depend on surfaceCreated having run
    	 * first.
    	 */
    	public GameBackGroundThread gThread;
    	MainActivity mcontext;
    	/**
    	 * Code of the animation last started: 3 head, 4 belly, 5 and 6 the two feet, 7 to 11 the
    	 * action buttons, 12 the prologue. The other mHash keys (0, 1, 2, 13, 14, 15) are not
    	 * assigned in this class. The code picks the photo path pattern and, at 12, makes
    	 * surfaceCreated replay the prologue.
    	 */
    	public int mStatus;
    	private SFXManager sfx;
    	
    	/**
    	 * Holds the background plus every animation and button sprite; the constructor hands it to
    	 * setRendererAndStart once all are added.
    	 */
    	private SurfaceRenderer spriteRenderer;
    	private Texture blueBackground;

    	private Texture btnAction1;
    	private Sprite btnAction1_spt;
    	private Texture btnAction2;
    	private Sprite btnAction2_spt;
    	private Texture btnAction3;
    	private Sprite btnAction3_spt;
    	private Texture btnAction4;
    	private Sprite btnAction4_spt;
    	private Texture btnAction5;
    	private Sprite btnAction5_spt;
    	private Texture btnActiontip;
    	private Sprite btnActionTip_spt;
    	
    	private Texture btnGame;
	private Sprite btnGame_spt;
    	private Texture btnPhoto;
    	private Sprite btnPhoto_spt;
    	private Texture btnMore;
    	private Sprite btnMore_spt;
    	private Texture btnOther;
    	private Sprite btnOther_spt;
    	private Texture btnBirzzle;
    	private Sprite btnBirzzle_spt;
    	
    	
    	
    	/**
    	 * Wraps the single fixed background so it can be given to the renderer as one Background.
    	 */
    	MultibleBackground allinone;
    	FixedBackground bluescreen;
    	/**
    	 * Maps a touch point to a region number; onTouchDown treats 1 to 4 as head, belly and the
    	 * two feet.
    	 */
    	private PointingStick ps;
    	
    	private RateDialog rDialog; 
    	
    	private GoogleAnalytics analytics;
    	private Tracker tracker;
    	
    	/**
    	 * The context is cast to MainActivity without a check, so constructing this view from any
    	 * other context throws ClassCastException.
    	 */
    	public MySurfaceView(Context context,DisplayMetrics dm) {
             super(context,dm);
             mcontext = (MainActivity) context;
             dismetric = dm;
             spriteRenderer = new SurfaceRenderer();
            
             // The background and all button textures go into this atlas and are loaded by the
             // single TextureManager.load call. The frame textures made later in loadAnimation are
             // not added to it.
             TextureAtlas atlas = new TextureAtlas();

             
             blueBackground = new Texture("drawable/bg.jpg");
             atlas.addTexture(blueBackground);
             
             btnAction1 = new Texture("drawable/btn_act1_normal.png");
             atlas.addTexture(btnAction1);
             
             btnAction2 = new Texture("drawable/btn_act2_normal.png");
             atlas.addTexture(btnAction2);
             
             btnAction3 = new Texture("drawable/btn_act3_normal.png");
             atlas.addTexture(btnAction3);
             
             btnAction4= new Texture("drawable/btn_act4_normal.png");
             atlas.addTexture(btnAction4);

             btnAction5 = new Texture("drawable/btn_act5_normal.png");
             atlas.addTexture(btnAction5);

             btnActiontip = new Texture("drawable/btn_tip_normal.png");
             atlas.addTexture(btnActiontip);

             btnGame = new Texture("drawable/game.png");
             atlas.addTexture(btnGame);
             btnPhoto = new Texture("drawable/camera.png");
             atlas.addTexture(btnPhoto);
             
             btnMore =new Texture("drawable/more.png");
             atlas.addTexture(btnMore);
             
             
             btnOther = new Texture("drawable/other.png");
             atlas.addTexture(btnOther);
             
             btnBirzzle = new Texture("drawable/game1.png");
             atlas.addTexture(btnBirzzle);
             
             
             TextureManager.load(context, atlas);
                          
             // loadSound must run before loadAnimation, because loadAnimation copies the sfx
             // reference into each animation. With the order swapped, those animations would hold
             // null.
             loadSound();
             loadAnimation();
             bluescreen = new FixedBackground(blueBackground,dismetric);
             ps = new PointingStick(dismetric);
             Background[] myBGs = {bluescreen};
             allinone = new MultibleBackground(myBGs);
             
             rDialog = new RateDialog(mcontext);
            

                          
             // Add resources to spriteRenderer
             spriteRenderer.addRenderable(petAni_action1);
             spriteRenderer.addRenderable(petAni_action2);
             spriteRenderer.addRenderable(petAni_action3);
             spriteRenderer.addRenderable(petAni_action4);
             spriteRenderer.addRenderable(petAni_action5);
             spriteRenderer.addRenderable(petAni_idle1);
             spriteRenderer.addRenderable(petAni_idle2);
             spriteRenderer.addRenderable(petAni_idle3);
             spriteRenderer.addRenderable(petAni_prologue);
             spriteRenderer.addRenderable(petAni_laugh);
             spriteRenderer.addRenderable(petAni_left);
             spriteRenderer.addRenderable(petAni_head);
             spriteRenderer.addRenderable(petAni_right);
             spriteRenderer.addRenderable(petAni_trunr);
             spriteRenderer.addRenderable(petAni_trunl);
             spriteRenderer.addRenderable(petAni_listen);
             spriteRenderer.addRenderable(petAni_speak);
             
             // Called after all seventeen animations are added, so the button sprites come after
             // them in the renderer's list. Each button field is assigned here before onTouchDown
             // can test it.
             addButton();
             initMap();

             
             spriteRenderer.setBackground(allinone);                   
             setRendererAndStart(spriteRenderer);
             
             // isFirstComing is still at its initial true here, so this branch always runs and
             // mStatus starts at 12. On the first surfaceCreated, the prologue is therefore left
             // alone while it plays, and restarted if it has already ended.
             if(isFirstComing){
            	 stopAnimation();
            	 isFirstComing = false;
            	 petAni_prologue.start();
            	 mStatus = 12;
             }
             
             	// Each construction of the view creates a tracker, sets its screen name and sends
             	// one UX click event.
             	analytics = GoogleAnalytics.getInstance(context);

        		tracker = analytics.newTracker("UA-00000000-0");
        		tracker.setScreenName("Talking Monkey");
        		tracker.send(new HitBuilders.EventBuilder()
        	    .setCategory("UX")
        	    .setAction("click")
        	    .setLabel("submit")
        	    .build());
             
    	}
    	
    	/**
    	 * These patterns must match the ones in loadAnimation, because the photo button rebuilds a
    	 * frame's path from them. For example, key 7 with frame 5 gives
    	 * animation/action1/action1_005.jpg, the same name loadAnimation gave that texture. All
    	 * sixteen keys from 0 to 15 are present, matching the loop bound in onTouchDown.
    	 */
    	private void initMap() {
    		mHash.put(13, "animation/speak/speak_%03d.jpg");
    		mHash.put(12, "animation/prologue/prologue_%03d.jpg");
    		mHash.put(1, "animation/turnr/turnright_%03d.jpg");
    		mHash.put(2, "animation/turnl/turnleft_%03d.jpg");
    		mHash.put(3, "animation/head/touchhead_%03d.jpg");
    		mHash.put(4, "animation/belly/touchbelly_%03d.jpg");
    		mHash.put(5, "animation/feet/touchfeet1_%03d.jpg");
    		mHash.put(6, "animation/feet2/touchfeet2_%03d.jpg");
    		mHash.put(7, "animation/action1/action1_%03d.jpg");
    		mHash.put(8, "animation/action2/action2_%03d.jpg");
    		mHash.put(9, "animation/action3/action3_%03d.jpg");
    		mHash.put(10, "animation/action4/action4_%03d.jpg");
    		mHash.put(11, "animation/action5/action5_%03d.jpg");
    		mHash.put(0, "animation/idle1/idle1_%03d.jpg");
    		mHash.put(14, "animation/idle2/idle2_%03d.jpg");
    		mHash.put(15, "animation/idle3/idle3_%03d.jpg");
	}

	/**
	 * Registers each sound under a name. The animations' soundlist entries and stopAnimation refer
	 * to these names, so renaming one here must be repeated in both places. The two turn
	 * animations share TRUN.
	 */
	private void loadSound() {
    		sfx = new SFXManager(mcontext);
            sfx.addSound("PROLOGUE", "sounds/prologue.mp3");
            sfx.addSound("ACTION1", "sounds/action1.mp3");
            sfx.addSound("ACTION2", "sounds/action2.mp3");
            sfx.addSound("ACTION3", "sounds/action3.mp3");
            sfx.addSound("ACTION4", "sounds/action4.mp3");
            sfx.addSound("ACTION5", "sounds/action5.mp3");
            sfx.addSound("LEFT", "sounds/leftfoot.mp3");
            sfx.addSound("RIGHT", "sounds/rightfoot.mp3");
            sfx.addSound("HEAD", "sounds/head.mp3");
            sfx.addSound("LAUGH", "sounds/laugh.mp3");
            sfx.addSound("TRUN", "sounds/trun.mp3");
	}

	/**
	 * Each animation is built the same way: numbered frame textures, then a FileAnimation sized to
	 * the screen, then an immediate stop so nothing plays until something starts it. Most then get
	 * the shared sfx and one soundlist entry whose value is a sound name from loadSound. The three
	 * idle animations, listen and speak get no sound.
	 */
	private void loadAnimation() {
    		for(int i=0;i<IMG_ACTION1;i++){
    			petTexture_action1[i] = new Texture(String.format("animation/action1/action1_%03d.jpg", i));
    		}
    		// Width and height come from the DisplayMetrics passed to the constructor. The value
    		// 70 is used for every animation except listen and speak, which get 80.
    		petAni_action1 = new FileAnimation(mcontext, petTexture_action1,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		
    		petAni_action1.stop();
    		petAni_action1.sfx=sfx;
    		petAni_action1.soundlist.put("5", "ACTION1");
    		
    		for(int i=0;i<IMG_ACTION2;i++){
    			petTexture_action2[i] = new Texture(String.format("animation/action2/action2_%03d.jpg", i));
    		}
    		petAni_action2 = new FileAnimation(mcontext, petTexture_action2,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_action2.stop();
    		petAni_action2.sfx=sfx;
    		petAni_action2.soundlist.put("8", "ACTION2");
    		for(int i=0;i<IMG_ACTION3;i++){
    			petTexture_action3[i] = new Texture(String.format("animation/action3/action3_%03d.jpg", i));
    		}
    		petAni_action3 = new FileAnimation(mcontext, petTexture_action3,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_action3.stop();
    		petAni_action3.sfx=sfx;
    		petAni_action3.soundlist.put("1", "ACTION3");
    		
    		for(int i=0;i<IMG_ACTION4;i++){
    			petTexture_action4[i] = new Texture(String.format("animation/action4/action4_%03d.jpg", i));
    		}
    		petAni_action4 = new FileAnimation(mcontext, petTexture_action4,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_action4.stop();
    		petAni_action4.sfx=sfx;
    		petAni_action4.soundlist.put("10", "ACTION4");
    		
    		
    		for(int i=0;i<IMG_ACTION5;i++){
    			petTexture_action5[i] = new Texture(String.format("animation/action5/action5_%03d.jpg", i));
    		}
    		petAni_action5 = new FileAnimation(mcontext, petTexture_action5,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_action5.stop();
    		petAni_action5.sfx=sfx;
    		petAni_action5.soundlist.put("5", "ACTION5");
    		
    		for(int i=0;i<IMG_IDLE1;i++){
    			petTexture_idle1[i] = new Texture(String.format("animation/idle1/idle1_%03d.jpg", i));
    		}
    		petAni_idle1 = new FileAnimation(mcontext, petTexture_idle1,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_idle1.stop();
    		
    		for(int i=0;i<IMG_IDLE2;i++){
    			petTexture_idle2[i] = new Texture(String.format("animation/idle2/idle2_%03d.jpg", i));
    		}
    		petAni_idle2 = new FileAnimation(mcontext, petTexture_idle2,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_idle2.stop();
    		
    		for(int i=0;i<IMG_IDLE3;i++){
    			petTexture_idle3[i] = new Texture(String.format("animation/idle3/idle3_%03d.jpg", i));
    		}
    		petAni_idle3 = new FileAnimation(mcontext, petTexture_idle3,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_idle3.stop();
    		
    		for(int i=0;i<IMG_PROLOGUE;i++){
    			petTexture_prologue[i] = new Texture(String.format("animation/prologue/prologue_%03d.jpg", i));
    		}
    		petAni_prologue = new FileAnimation(mcontext, petTexture_prologue,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_prologue.stop();
    		petAni_prologue.sfx=sfx;
    		petAni_prologue.soundlist.put("2", "PROLOGUE");
    		
    		for(int i=0;i<IMG_LEFT;i++){
    			petTexture_left[i] = new Texture(String.format("animation/feet/touchfeet1_%03d.jpg", i));
    		}
    		petAni_left = new FileAnimation(mcontext, petTexture_left,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_left.stop();
    		petAni_left.sfx=sfx;
    		petAni_left.soundlist.put("4", "LEFT");
    		
    		for(int i=0;i<IMG_RIGHT;i++){
    			petTexture_right[i] = new Texture(String.format("animation/feet2/touchfeet2_%03d.jpg", i));
    		}
    		petAni_right = new FileAnimation(mcontext, petTexture_right,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_right.stop();
    		petAni_right.sfx=sfx;
    		petAni_right.soundlist.put("4", "RIGHT");
    		
    		for(int i=0;i<IMG_HEAD;i++){
    			petTexture_head[i] = new Texture(String.format("animation/head/touchhead_%03d.jpg", i));
    		}
    		petAni_head = new FileAnimation(mcontext, petTexture_head,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_head.stop();
    		petAni_head.sfx=sfx;
    		petAni_head.soundlist.put("2", "HEAD");
    		
    		for(int i=0;i<IMG_LAUGH;i++){
    			petTexture_laugh[i] = new Texture(String.format("animation/belly/touchbelly_%03d.jpg", i));
    		}
    		petAni_laugh = new FileAnimation(mcontext, petTexture_laugh,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_laugh.stop();
    		petAni_laugh.sfx=sfx;
    		petAni_laugh.soundlist.put("2", "LAUGH");
    		
    		for(int i=0;i<IMG_TRUNL;i++){
    			petTexture_trunl[i] = new Texture(String.format("animation/turnl/turnleft_%03d.jpg", i));
    		}
    		petAni_trunl = new FileAnimation(mcontext, petTexture_trunl,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_trunl.stop();
    		petAni_trunl.sfx=sfx;
    		petAni_trunl.soundlist.put("2", "TRUN");
    		
    		for(int i=0;i<IMG_TRUNR;i++){
    			petTexture_trunr[i] = new Texture(String.format("animation/turnr/turnright_%03d.jpg", i));
    		}
    		petAni_trunr = new FileAnimation(mcontext, petTexture_trunr,dismetric.widthPixels ,dismetric.heightPixels,70, this);
    		petAni_trunr.stop();
    		petAni_trunr.sfx=sfx;
    		petAni_trunr.soundlist.put("2", "TRUN");
    		
    		petTexture_listen[0]=new Texture("animation/listen/listen.jpg");
    		petAni_listen = new FileAnimation(mcontext, petTexture_listen, dismetric.widthPixels, dismetric.heightPixels, 80, this);
    		petAni_listen.stop();
    		// Only listen and speak are set to repeat in this method.
    		petAni_listen.setRepeat();
    		
    		for(int i=0;i<IMG_SPEAK;i++){
    			petTexture_speak[i] = new Texture(String.format("animation/speak/speak_%03d.jpg", i));
    		}
    		petAni_speak = new FileAnimation(mcontext, petTexture_speak, dismetric.widthPixels, dismetric.heightPixels, 80, this);
    		petAni_speak.stop();
    		petAni_speak.setRepeat();
	}
	
	/**
	 * Stops all seventeen animations and each registered sound, so the animation started next runs
	 * alone. TRUN is stopped once after both turn animations. Idle, listen and speak have no sound
	 * to stop. A new animation field must be added here as well, or it is not stopped when another
	 * one starts.
	 */
	public void stopAnimation(){
		petAni_action1.stop();
		sfx.stop("ACTION1");
		petAni_action2.stop();
		sfx.stop("ACTION2");
		petAni_action3.stop();
		sfx.stop("ACTION3");
		petAni_action4.stop();
		sfx.stop("ACTION4");
		petAni_action5.stop();
		sfx.stop("ACTION5");
		
		petAni_idle1.stop();
		petAni_idle2.stop();
		petAni_idle3.stop();
		
		petAni_prologue.stop();
		sfx.stop("PROLOGUE");
		petAni_left.stop();
		sfx.stop("LEFT");
		petAni_right.stop();
		sfx.stop("RIGHT");
		petAni_head.stop();
		sfx.stop("HEAD");
		petAni_laugh.stop();
		sfx.stop("LAUGH");
		petAni_trunl.stop();
		petAni_trunr.stop();
		sfx.stop("TRUN");
		
		petAni_listen.stop();
		petAni_speak.stop();
	}


    	/**
    	 * Places buttons in two columns. The left column sits at x = 10 × bitmpScaleX; the right
    	 * column is measured back from the screen's right edge. Action rows are offsets up from
    	 * the bottom, and the other buttons are offsets down from the top, all multiplied by
    	 * bitmpScaleY. Every sprite is scaled by bitmpScaleX × scale_float on both axes.
    	 */
    	private void addButton() {
    		///////////////////////////////////////////ACTION BUTTON////////////////////////////////////////////////////////
        	btnAction1_spt  = new Sprite(btnAction1, (int)(10*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-240*GameUtil.bitmpScaleY));
        	btnAction1_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 	spriteRenderer.addRenderable(btnAction1_spt);
       	 
       	 	btnAction2_spt  = new Sprite(btnAction2, (int)(10*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-170*GameUtil.bitmpScaleY));
       	 	btnAction2_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 	spriteRenderer.addRenderable(btnAction2_spt);
       	 
       	 	btnAction3_spt  = new Sprite(btnAction3, (int)(10*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-100*GameUtil.bitmpScaleY));
       	 	btnAction3_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 	spriteRenderer.addRenderable(btnAction3_spt);
       	 
       	 	// When bitmpScaleX is at or below 1, the first layout is used with a right inset of
       	 	// 70. Above 1, the inset is 55 and the top buttons move (more 65 instead of 80, other
       	 	// 115 instead of 150). For example, width 1080 with bitmpScaleX 1.5 puts the right
       	 	// column at 1080 − 82.5, truncated to 997 by the int cast.
       	 	float scale_MINUS=GameUtil.bitmpScaleX-1.0f;
       	 	if(scale_MINUS<=0.0){
       	 		btnAction4_spt  = new Sprite(btnAction4, (int)(dismetric.widthPixels-70*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-240*GameUtil.bitmpScaleY));
       	 		btnAction4_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnAction4_spt);
       	 	
       	 		btnAction5_spt  = new Sprite(btnAction5, (int)(dismetric.widthPixels-70*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-170*GameUtil.bitmpScaleY));
       	 		btnAction5_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnAction5_spt);
       	 	
       	 		btnActionTip_spt  = new Sprite(btnActiontip, (int)(dismetric.widthPixels-70*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-100*GameUtil.bitmpScaleY));
       	 		btnActionTip_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnActionTip_spt);
       	 	
       	 		btnBirzzle_spt  = new Sprite(btnBirzzle, (int)(dismetric.widthPixels-70*GameUtil.bitmpScaleX), (int)(80*GameUtil.bitmpScaleY));
       	 		btnBirzzle_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnBirzzle_spt);
       	 	
       	 		btnGame_spt  = new Sprite(btnGame, (int)(dismetric.widthPixels-70*GameUtil.bitmpScaleX), (int)(10*GameUtil.bitmpScaleY));
       	 		btnGame_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnGame_spt);
       	     	
       	 		btnMore_spt  = new Sprite(btnMore, (int)(10*GameUtil.bitmpScaleX), (int)(80*GameUtil.bitmpScaleY));
       	 		btnMore_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnMore_spt );
          	
       	 		btnOther_spt  = new Sprite(btnOther, (int)(10*GameUtil.bitmpScaleX), (int)(150*GameUtil.bitmpScaleY));
       	 		btnOther_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnOther_spt );
       	 		
       	 	} else {
       	 		btnAction4_spt  = new Sprite(btnAction4, (int)(dismetric.widthPixels-55*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-240*GameUtil.bitmpScaleY));
       	 		btnAction4_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnAction4_spt);
       	 	
       	 		btnAction5_spt  = new Sprite(btnAction5, (int)(dismetric.widthPixels-55*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-170*GameUtil.bitmpScaleY));
       	 		btnAction5_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnAction5_spt);
       	 	
       	 		btnActionTip_spt  = new Sprite(btnActiontip, (int)(dismetric.widthPixels-55*GameUtil.bitmpScaleX), (int)(dismetric.heightPixels-100*GameUtil.bitmpScaleY));
       	 		btnActionTip_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnActionTip_spt);
       	 	
       	 		btnBirzzle_spt  = new Sprite(btnBirzzle, (int)(dismetric.widthPixels-55*GameUtil.bitmpScaleX), (int)(65*GameUtil.bitmpScaleY));
       	 		btnBirzzle_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnBirzzle_spt);
       	 
       	 		btnGame_spt  = new Sprite(btnGame, (int)(dismetric.widthPixels-55*GameUtil.bitmpScaleX), (int)(15*GameUtil.bitmpScaleY));
       	 		btnGame_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnGame_spt);
       	 
       	 		btnMore_spt  = new Sprite(btnMore, (int)(10*GameUtil.bitmpScaleX), (int)(65*GameUtil.bitmpScaleY));
       	 		btnMore_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnMore_spt );
       	 	
       	 		btnOther_spt  = new Sprite(btnOther, (int)(10*GameUtil.bitmpScaleX), (int)(115*GameUtil.bitmpScaleY));
       	 		btnOther_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 		spriteRenderer.addRenderable(btnOther_spt );
       	 	 
       	 	}
       	 	// The photo button gets the same top-left position in both layouts.
       	 	btnPhoto_spt   = new Sprite(btnPhoto, (int)(10*GameUtil.bitmpScaleX), (int)(15*GameUtil.bitmpScaleY));
       	 	btnPhoto_spt.scale(GameUtil.bitmpScaleX*GameUtil.scale_float, GameUtil.bitmpScaleX*GameUtil.scale_float);
       	 	spriteRenderer.addRenderable(btnPhoto_spt );
       	   
    	}

	    @Override
	    public void onTouchDown(int touchX, int touchY, int pressure){
	    	
	    	// The photo branch is repeated in both arms. It is the only hit test made when
	    	// isFirstComing is true.
	    	if(isFirstComing){
	    		
	    		 // mStatus picks the path pattern and the static FileAnimation.mCurrent supplies
	    		 // the number. For example, mStatus 7 with mCurrent 5 yields
	    		 // animation/action1/action1_005.jpg, which is sent to PopActivity as bmpValue.
	    		 if(btnPhoto_spt.pointOnSprite(touchX, touchY)){
	    			 gThread.setStopFlag();
	    			 mcontext.stopRecord();
	    			 // If mStatus is outside 0 to 15, no key matches. fileName then keeps the
	    			 // value from an earlier photo touch, or null if there was none.
	    			 for(int i=0;i<16;i++){
	    				 if(i==mStatus){
	    					 fileName=String.format(mHash.get(i),FileAnimation.mCurrent);
	    				 }
	    			 }
	    			 Intent pIntent =new Intent(mcontext,PopActivity.class); 
	    			 pIntent.putExtra("bmpValue", fileName);
	    			 mcontext.startActivity(pIntent);
	    			 
	    		 }
	    		 
	    		 
	    	}
	    	else{

	    		 // Tested before the regions and the other buttons, and the tests then run in
	    		 // order with only the first match acting. A touch inside the photo button
	    		 // therefore never also counts as a region or button hit.
	    		 if(btnPhoto_spt.pointOnSprite(touchX, touchY)){
	    			 gThread.setStopFlag();
	    			 mcontext.stopRecord();
	    			 for(int i=0;i<16;i++){
	    				 if(i==mStatus){
	    					 fileName=String.format(mHash.get(i),FileAnimation.mCurrent);
	    				 }
	    			 }
	    			 Intent pIntent =new Intent(mcontext,PopActivity.class); 
	    			 pIntent.putExtra("bmpValue", fileName);
	    			 mcontext.startActivity(pIntent);
	    			 
	    			 
	    		 }else if(ps.touchLocale(touchX, touchY) == 1){
	    		    	//head
	    				stopAnimation();
	    				// Every region and action branch follows one order: stop everything, start
	    				// one animation, record its mStatus code, then flag the thread and stop
	    				// recording.
	    				petAni_head.start();
	    				mStatus=3;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    		    }else if(ps.touchLocale(touchX, touchY) == 2){
	    		    	//belly
	    				stopAnimation();
	    				petAni_laugh.start();
	    				mStatus=4;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    		    }else if(ps.touchLocale(touchX, touchY) == 3){
	    				stopAnimation();
	    				petAni_left.start();
	    				mStatus=5;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    		    }else if(ps.touchLocale(touchX, touchY) == 4){
	    				stopAnimation();
	    				petAni_right.start();
	    				mStatus=6;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    		    }else if(btnAction1_spt.pointOnSprite(touchX, touchY)){
	    		    	stopAnimation();
	    		    	petAni_action1.start();
	    		    	mStatus=7;
	    		    	gThread.setStopFlag();
	    		    	mcontext.stopRecord();
	    		    }else if(btnAction2_spt.pointOnSprite(touchX, touchY)){
	    		    	stopAnimation();
	    		    	petAni_action2.start();
	    		    	mStatus=8;
	    		    	gThread.setStopFlag();
	    		    	mcontext.stopRecord();
	    		    }else if(btnAction3_spt.pointOnSprite(touchX, touchY)){
	    		    	stopAnimation();
	    		    	petAni_action3.start();
	    		    	mStatus=9;
	    		    	gThread.setStopFlag();
	    		    	mcontext.stopRecord();
	    		    }else if(btnAction4_spt.pointOnSprite(touchX, touchY)){
	    		    	stopAnimation();
	    		    	petAni_action4.start();
	    		    	mStatus=10;
	    		    	gThread.setStopFlag();
	    		    	mcontext.stopRecord();
	    		    }else if(btnAction5_spt.pointOnSprite(touchX, touchY)){
	    		    	stopAnimation();
	    		    	petAni_action5.start();
	    		    	mStatus=11;
	    		    	gThread.setStopFlag();
	    		    	mcontext.stopRecord();
	    		    }else if(btnGame_spt.pointOnSprite(touchX, touchY)){
	    		    	// Set before leaving for another activity, so later touches on this view
	    		    	// reach every button.
	    		    	isFirstComing = false;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    				// Only this branch sets MainActivity's isReturnFromPuzzle. The mStatus 12
	    				// set below makes surfaceCreated replay the prologue when the surface
	    				// comes back.
	    				mcontext.isReturnFromPuzzle=true;
	    		    	Intent gIntent=new Intent(mcontext, GameActivity.class);
	    		    	mcontext.startActivity(gIntent);
	    		    	mStatus=12;
	    		    } else if(btnActionTip_spt.pointOnSprite(touchX, touchY)){
	    		    	// The tip button stops recording and shows the RateDialog, but leaves the
	    		    	// animation, the thread and mStatus unchanged.
	    		    	mcontext.stopRecord();
	    		    	rDialog.show();
	    		    }else if(btnMore_spt.pointOnSprite(touchX, touchY)){
	    				// Opens DialogActivity without touching mStatus or isFirstComing. On
	    				// return, the prologue is replayed only if mStatus was already 12 and it
	    				// is no longer playing.
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    				Intent mIntent = new Intent(mcontext,DialogActivity.class);
	    				mcontext.startActivity(mIntent);
	    					    				
	    			}else if(btnBirzzle_spt.pointOnSprite(touchX, touchY)){
	    				// Like the game button, this clears isFirstComing and sets mStatus to 12,
	    				// so the prologue plays again when the surface is recreated.
	    				isFirstComing = false;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    				Intent pIntent=new Intent(mcontext, BirzzleActivity.class);
	    				mcontext.startActivity(pIntent);
	    				
	    		    	mStatus=12;
	    					    				
	    			}else if(btnOther_spt.pointOnSprite(touchX, touchY)){
	    				// Same exit steps as the two branches above, leading to OtherGameActivity.
	    				isFirstComing = false;
	    				gThread.setStopFlag();
	    				mcontext.stopRecord();
	    				Intent pIntent=new Intent(mcontext, OtherGameActivity.class);
	    				mcontext.startActivity(pIntent);
	    				
	    		    	mStatus=12;
	    					    				
	    			}
	    	} 
	    	
	    	// Runs on every touch, whether one branch matched or none did.
	    	super.onTouchDown(touchX, touchY, pressure);
	    }


	    
		/**
		 * Last frame path built by the photo button; it is kept between touches.
		 */
		private String fileName;

		/**
		 * Stops every animation and sound, runs the inherited onDestroy, then flags the current
		 * thread and stops recording. gThread must already exist from surfaceCreated.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			super.surfaceDestroyed(holder);
			stopAnimation();
			onDestroy();
			gThread.setStopFlag();
			mcontext.stopRecord();
			
        }

	    /**
	     * Each new surface gets its own thread, which is started and then immediately given
	     * setStopFlag, the same call every touch handler makes.
	     */
	    @Override
	    public void surfaceCreated (SurfaceHolder holder){
	    	super.surfaceCreated(holder);
	    	// Back from a game screen, which set mStatus 12: the prologue plays again.
	    	if(mStatus==12&&!petAni_prologue.isPlaying()){
	    		stopAnimation();
	    		petAni_prologue.start();
	    	}
	    	// The thread from an earlier surface was flagged in surfaceDestroyed; here the
	    	// reference is simply replaced.
	    	gThread= new GameBackGroundThread(this);
	    	gThread.start();
	    	gThread.setStopFlag();
	    	
	    }
	    
	    /**
	     * Only delegates to the superclass. The button layout computed in the constructor from its
	     * DisplayMetrics is not recomputed for the new size.
	     */
	    @Override
	    public void surfaceChanged (SurfaceHolder holder, int format, int w, int h){
	    	super.surfaceChanged(holder, format, w, h);
	    	
	    }
    	
}
