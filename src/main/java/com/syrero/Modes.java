/*
 * Second step after the topic is chosen: the screen shows two mode buttons. A tap plays a click
 * sound, flips the tapped button and disables both, and a short timer then opens Game with the
 * mode, topic and character. The topic and character arrive as Intent extras from Topics and wait
 * in fields until the timer forwards them. The click volume comes from the sounds table, which
 * database() rereads on each tap. Back returns to Topics with the character, so that screen can
 * pass it on again.
 */
package com.syrero;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

public class Modes extends Activity{
	TextView txtTopic;
	Button btnMod1;
	Button btnMod2;
	String topic = "";
	/**
	 * Holds which mode was tapped: 1 for Beginner, 2 for Advanced. The click listener sets it
	 * before timer() reads it.
	 */
	int button;
	String character;
	SQLiteDatabase myDB;
	Cursor c;
		//Instance of DBhelper
		DbHelper db = new DbHelper(this);
		
		//get sound effects status & music status
		String effectsStat;
		String musicStat;
		
		MediaPlayer effects;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modes);
		getWindow().setBackgroundDrawableResource(R.drawable.modes);
		
		txtTopic = (TextView)findViewById(R.id.textView1);
		btnMod1 = (Button)findViewById(R.id.bgn);
		btnMod1.setOnClickListener(submit);
		btnMod2 = (Button)findViewById(R.id.adv);
		btnMod2.setOnClickListener(submit);
		
		btnMod1.setText("");
		btnMod2.setText("");		
		
		btnMod1.setBackgroundResource(R.drawable.mod1btn);
		btnMod2.setBackgroundResource(R.drawable.mod2btn);
		
		getTopic();
	
		
	}
	
	//Timer
	public void timer(){
		// The timer has 300 ms to run and a 1000 ms interval, so no tick falls due before the end.
		// It only delays onFinish briefly after the flip animation starts.
		new CountDownTimer(300,1000){
	        public void onTick(long millisUntilFinished) {
	        	
	         }

	         public void onFinish() {

	        	 Intent a = new Intent(Modes.this,Game.class);
	 			 
	        	 if(button == 1){
	        		 a.putExtra("mode", "Beginner");
					 a.putExtra("topicChoose", topic);
					 a.putExtra("character", character);
	        	 }else if(button == 2){
	        		 a.putExtra("mode", "Advanced");
					 a.putExtra("topicChoose", topic);
					 a.putExtra("character", character);
	        	 }
					startActivity(a);
					System.exit(0);
	      	 }
	       }.start();
	}
		
	//onclick Listeners
	private View.OnClickListener submit = new View.OnClickListener(){
		 public void onClick(View v)
		   {	
			 effects();
			 
			 Animation check = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flip2);
			 	if(v == btnMod1){	
				  // Disabling both buttons first keeps a second tap from starting another timer
				  // and another launch.
				  unclick();
				  button = 1;
				  btnMod1.startAnimation(check);
				  timer();
				}
			 	if(v == btnMod2){	
					unclick();
					button = 2;
					btnMod2.startAnimation(check);
					timer();
				}
	     }
	};
	
	//makes button non-clickable
	public void unclick(){
		btnMod1.setClickable(false);
		btnMod2.setClickable(false);
	}
	
	//get Topic from previous screen
	public void getTopic(){
		Intent i = getIntent();
		topic = i.getStringExtra("topics");
		character = i.getStringExtra("character");
	}
	
	@Override
    protected void onDestroy(){
	   super.onDestroy();
    }
	
	 @Override
        public void onBackPressed() {           
                Intent a = new Intent(Modes.this,Topics.class);
                a.putExtra("character", character);
	    	  	startActivity(a);
                System.exit(0);  
        }
	 
	 public void effects(){
	    	effects = MediaPlayer.create(Modes.this, R.raw.pop);
			database();
			// Any value other than "true" or "false" leaves the player at its default volume.
			if(effectsStat.compareTo("true") == 0){
				effects.setVolume(1.0f, 1.0f);
			}else if(effectsStat.compareTo("false") == 0){
				effects.setVolume(0.0f, 0.0f);
			}
	    	// Each tap makes a new player, so it is released once its sound ends.
	    	effects.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    		public void onCompletion(MediaPlayer mp) { mp.release(); }
	    	});
	    	effects.start();
	 }
	    
	    public void database(){
	    	myDB = null;
	    	myDB = db.open();
	    	// Row 0 holds the music setting and row 1 the effects setting, both in column 1, so
	    	// the table needs at least two rows in that order.
	    	c = myDB.rawQuery("SELECT * FROM sounds", null);
			c.moveToPosition(0);
			musicStat = c.getString(1);
			c.moveToPosition(1);
			effectsStat = c.getString(1);
			c.close();
			db.close();
	    }
}
