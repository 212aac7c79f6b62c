/*
 * Runs the main menu, which plays looping background music and shows play, instructions and quit
 * buttons. It also lets the player toggle music and sound effects, stored as "true"/"false"
 * strings in the sounds table. A menu tap plays the pop sound, disables the menu buttons, records
 * the choice in button and starts timer. When timer finishes, it opens the character screen or the
 * instructions, or shows the quit popup. The quit flag stays 1 while the popup is up, so back
 * presses and the timer cannot open a second one.
 */
package com.syrero;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class MainMenu extends Activity{

	/**
	 * player loops the background music for the life of this activity; effect holds the most
	 * recent pop sound.
	 */
	MediaPlayer player, effect;
	
	RelativeLayout main, container;
	Button music, effects;
	Button btnPlay, btnIns, btnQuit;
	
 	Button title;
 	Button credits;
 	
 	/**
 	 * musicStat and effectsStat hold the last values read by database(); newStatus is the value
 	 * the next update writes.
 	 */
 	String musicStat, newStatus, effectsStat;
 	
	DbHelper db = new DbHelper(this);
	SQLiteDatabase myDB;
	Cursor c;
	
	RelativeLayout.LayoutParams[] imgParam;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.mainmenu);
	getWindow().setBackgroundDrawableResource(R.drawable.mainmenubg);
	
	container = (RelativeLayout) findViewById(R.id.container);
	main = (RelativeLayout) findViewById(R.id.relativeLayout1);
	
	music = (Button) findViewById(R.id.music);
	music.setOnClickListener(musicOnclick); 
	
	effects = (Button) findViewById(R.id.effects);
	effects.setOnClickListener(effectsOnclick); 
	
	btnPlay = (Button) findViewById(R.id.play);
	btnPlay.setOnClickListener(playOnclick); 
	btnPlay.setText("");
	btnPlay.setBackgroundResource(R.drawable.playbtn);

	btnIns = (Button) findViewById(R.id.instruction);
	btnIns.setOnClickListener(instructionOnclick); 
	btnIns.setText("");
	btnIns.setBackgroundResource(R.drawable.instruction);

	btnQuit = (Button) findViewById(R.id.quit);
	btnQuit.setOnClickListener(quitOnclick); 
	btnQuit.setText("");
	btnQuit.setBackgroundResource(R.drawable.quit);

	title = (Button) findViewById(R.id.title);
	title.setText("");
	title.setBackgroundResource(R.drawable.word);
	Animation titleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale2); 
	title.startAnimation(titleAnim);  
	
	credits = (Button) findViewById(R.id.credits);
	credits.setText("");
	credits.setBackgroundResource(R.drawable.info);
	credits.setOnClickListener(creditsOnclick);
	
	// Slots hold the following positions: slot 0 is the bottom-centred 350 by 200 container, and
	// slots 1 to 3 stack the play, instructions and quit buttons from the top centre. Slot 4 is a
	// centred slot used by the quit popup, slot 5 puts music at the top right, and slot 6 puts
	// effects just left of music.
	imgParam = new RelativeLayout.LayoutParams[7];
    for(int i = 0;i < 7;i++)
    	imgParam[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    imgParam[0] = new RelativeLayout.LayoutParams(350, 200);
    imgParam[0].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    imgParam[0].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    
    imgParam[1].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    imgParam[1].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    
    imgParam[2].addRule(RelativeLayout.BELOW, btnPlay.getId());
    imgParam[2].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    
    imgParam[3].addRule(RelativeLayout.BELOW, btnIns.getId());
    imgParam[3].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    
    imgParam[4].addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
   
    imgParam[5].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    imgParam[5].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    
    imgParam[6].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    imgParam[6].addRule(RelativeLayout.LEFT_OF, music.getId());
    
	container.setLayoutParams(imgParam[0]);
	btnPlay.setLayoutParams(imgParam[1]);
	btnIns.setLayoutParams(imgParam[2]);
	btnQuit.setLayoutParams(imgParam[3]);
	
	music.setLayoutParams(imgParam[5]);
	effects.setLayoutParams(imgParam[6]);
	
	music.setText("");
	effects.setText("");
	
	// database() must run first because the checks below compare its strings, and bgm() must also
	// come before them because they set the new player's volume.
	database();
	bgm();
	
	// Only "true" or "false" change anything; any other value leaves the icon from the layout and
	// the player's default volume.
	if(musicStat.compareTo("true")==0){
		music.setBackgroundResource(R.drawable.musicon);
		player.setVolume(1, 1); //max volume
	}
	else if(musicStat.compareTo("false")==0){
		music.setBackgroundResource(R.drawable.musicoff);
		player.setVolume(0, 0); //mute
	}
	
	if(effectsStat.compareTo("true")==0)
		effects.setBackgroundResource(R.drawable.effectson);
	else if(effectsStat.compareTo("false")==0)
		effects.setBackgroundResource(R.drawable.effectsoff);
	
	}
	
	/**
	 * Waits about 300 ms so the flip animation can play, then acts on button. The 1000 ms tick
	 * interval is longer than the whole count, and onTick has no work, so only onFinish matters.
	 */
	public void timer(){
		new CountDownTimer(300, 1000){
			public void onTick(long millisUntilFinished){}
			
	   		public void onFinish(){
	   			if(button == 1){
					Intent second = new Intent(MainMenu.this, SelectChar.class);
					MainMenu.this.startActivity(second);
					// Finishing the menu destroys it, which releases the music player in
					// onDestroy.
					MainMenu.this.finish();
	   			}
				else if(button == 2){
					Intent second = new Intent(MainMenu.this, Instructions.class);
					MainMenu.this.startActivity(second);
					MainMenu.this.finish();
				}
				else if(button == 3){
					// Skips the popup if one is already showing from a back press.
					if(quit==0){
						quit = 1;
						getPopup();
					}
				}
	   		}
		}.start();
	}
	
	/**
	 * Blocks further menu taps while timer runs, so a second choice cannot start another timer;
	 * the popup's no button enables these buttons again.
	 */
	public void unclick(){
		btnPlay.setClickable(false);
		btnIns.setClickable(false);
		btnQuit.setClickable(false);
	}
	protected void onDestroy() {
	     super.onDestroy();
	     // bgm makes a new player each time the menu opens, so this one ends with the menu.
	     player.release();
	}
	protected void onPause() {
	     super.onPause();
	     // Pausing here and starting again in onResume silences the music while another screen or
	     // app is in front. onResume also follows onCreate, when the player is already playing.
	     player.pause();
	}
	
	public void bgm(){
		player = MediaPlayer.create(MainMenu.this, R.raw.main);
		player.setLooping(true);
		player.start();
	}
	
	protected void onResume() {
	     super.onResume();
	     player.start();
	}
	
	private View.OnClickListener playOnclick = new View.OnClickListener() {
	public void onClick(View v) {
		// The pop plays before the buttons are disabled, and button is set before timer() so that
		// onFinish sees this choice.
		effects();
		unclick();
		button = 1;
		
		Animation play = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip2); 
		btnPlay.startAnimation(play);  

		timer();
	}
	};

	private View.OnClickListener instructionOnclick = new View.OnClickListener() {
	public void onClick(View v) {
		effects();
		unclick();
		button = 2;
		
		Animation instruction = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip2);
		btnIns.startAnimation(instruction);
		
		timer();
	}
	};

	private View.OnClickListener quitOnclick = new View.OnClickListener() {
	public void onClick(View v) {
		effects();
		unclick();
		button = 3;
		
		Animation exit = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip2);
		btnQuit.startAnimation(exit);
		
		timer();
	}
	};
	
private View.OnClickListener musicOnclick = new View.OnClickListener() {
@Override
public void onClick(View v) {
	// effects() plays the pop using the setting read before this toggle, then database() rereads
	// both settings so the toggle starts from the stored value. For example, a stored "true" gives
	// newStatus "false", the off icon, volume 0 and an update of the music row.
	effects();
	
	database();
	    
    if(musicStat.compareTo("true")==0){
    	newStatus = "false";
    	music.setBackgroundResource(R.drawable.musicoff);
    	
    	player.setVolume(0, 0); //mute
    	
    	updateMusic();
    }
    else if(musicStat.compareTo("false")==0){
    	newStatus = "true";
    	music.setBackgroundResource(R.drawable.musicon);
    	
    	player.setVolume(1, 1); //max volume
    	
    	updateMusic();
    }
}
};

private View.OnClickListener effectsOnclick = new View.OnClickListener() {
@Override
public void onClick(View v) {
	// Only the stored setting and the icon change here; each later pop reads the new value through
	// database() inside effects().
	effects();
	
	database();
	
    if(effectsStat.compareTo("true")==0){
    	newStatus = "false";	
    	
    	effects.setBackgroundResource(R.drawable.effectsoff);

    	updateEffects();
    }
    else if(effectsStat.compareTo("false")==0){
    	newStatus = "true";
    	
    	effects.setBackgroundResource(R.drawable.effectson);
    	
    	updateEffects();
    }
}
};
	
	/**
	 * button records the last menu choice (1 play, 2 instructions, 3 quit) for timer; quit is 1
	 * while the quit popup is open.
	 */
	int button, quit = 0;
	
	/**
	 * Builds the quit box in code, with two 175 by 60 buttons: yes at the bottom left and no at
	 * the bottom right. They sit inside a box laid out with imgParam[4]. The later setHeight and
	 * setWidth calls override the fill-parent size, so the window is 350 by 200, centred and
	 * offset by 13 pixels each way. The menu container stays hidden while the window shows.
	 */
	public void getPopup(){
		Button btnYes = new Button(this);
		Button btnNo = new Button(this);
		RelativeLayout rMsgBox = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams[] param = new RelativeLayout.LayoutParams[3];
		
		for(int i = 0;i < 3;i++)
	    	param[i] = new RelativeLayout.LayoutParams(175, 60);
		
		param[0].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		param[0].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		param[1].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		param[1].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		rMsgBox.setLayoutParams(imgParam[4]);
		
		final PopupWindow window = new PopupWindow(this);
		window.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		window.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		container.setVisibility(View.INVISIBLE);
		window.setTouchable(true);
		// Because the window is not focusable, the back key still reaches onBackPressed, which
		// ignores it while quit is 1.
		window.setFocusable(false);
		window.setOutsideTouchable(false);
		window.setContentView(rMsgBox);
		window.setHeight(200);
		window.setWidth(350);
		window.showAtLocation(container, Gravity.CENTER, 13, 13);
		
		btnYes.setLayoutParams(param[1]);
		btnNo.setLayoutParams(param[0]);
		
		rMsgBox.setBackgroundResource(R.drawable.quitalert);
		btnYes.setBackgroundResource(R.drawable.yes);
		btnNo.setBackgroundResource(R.drawable.no);
		
		rMsgBox.addView(btnYes);
		rMsgBox.addView(btnNo);
		
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Yes ends the whole process.
				System.exit(0);
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No undoes the popup's state. It shows the container again, enables the menu
				// buttons that the quit tap disabled, and clears quit so the popup can open again.
				window.dismiss();
				container.setVisibility(View.VISIBLE);
				btnPlay.setClickable(true);
				btnIns.setClickable(true);
				btnQuit.setClickable(true);
				quit = 0;
			}
		});
	}
		
	/**
	 * The back key never leaves the menu directly; it opens the quit popup unless one is already
	 * showing.
	 */
	public void onBackPressed(){
		if(quit == 0){
			getPopup();
			quit = 1;
		}
	}
	
	/**
	 * Reads by row position, 0 as music and 1 as effects, while the update methods pick rows by
	 * soundsFld, so the table's row order must match those names.
	 */
	public void database(){
		myDB = null;
		myDB = db.open();
		c = myDB.rawQuery("SELECT * FROM " + "sounds",null);
		c.moveToPosition(0);
		musicStat = c.getString(1);
		c.moveToPosition(1);
		effectsStat = c.getString(1);
		c.close();
		db.close();
	}
	
	public void updateMusic(){
		myDB = null;
		myDB = db.open();
		ContentValues args = new ContentValues();
		args.put("status", newStatus);
		// Updates the row whose soundsFld is "music", setting its status column to newStatus
		// ("true" or "false").
		myDB.update("sounds", args, "soundsFld='music'", null);
		db.close();
	}
	
	/**
	 * Reads the settings from the database before every pop, so a change made with the effects
	 * button applies to the next tap.
	 */
	public void effects(){
		effect = MediaPlayer.create(MainMenu.this, R.raw.pop);
		
		database();
		
		if(effectsStat.compareTo("true")==0)
			effect.setVolume(1, 1); //max volume
		else if(effectsStat.compareTo("false")==0)
			effect.setVolume(0, 0); //mute
		
		// Each tap makes a new player, so it is released once its sound ends.
		effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) { mp.release(); }
		});
		effect.start();
	}
	
	public void updateEffects(){
		myDB = null;
		myDB = db.open();
		ContentValues args = new ContentValues();
		args.put("status", newStatus);
		// Works the same way as updateMusic, but for the row whose soundsFld is "effects".
		myDB.update("sounds", args, "soundsFld='effects'", null);
		db.close();
	}
	
	private View.OnClickListener creditsOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishing the menu releases its music player through onDestroy; Credits comes back
			// by starting a new MainMenu, which creates a new player.
			Intent i = new Intent(MainMenu.this, Credits.class);
			MainMenu.this.startActivity(i);
			finish();
		}
	};
}
