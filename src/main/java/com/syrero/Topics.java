/*
 * Middle step of setup: the player picks Synonyms, Antonyms or Homonyms, and the choice goes to
 * Modes with the character. A tap plays a click sound, flips the tapped button and disables all
 * three. A short timer then starts Modes with the "topics" and "character" extras, which Modes
 * reads back. Any exception raised while handling a tap is shown as a long Toast instead of
 * propagating. Back returns to SelectChar, where the character is chosen again.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Topics extends Activity{
Button btnSyno;
Button btnAnto;
Button btnHomo;
RelativeLayout container;
String character = "";
/**
 * Holds 1, 2 or 3 for Synonyms, Antonyms or Homonyms. The listener sets it and the timer reads it
 * when it finishes.
 */
int button;
RelativeLayout.LayoutParams [] imgParam;

SQLiteDatabase myDB;
Cursor c;

//Instance of DBhelper
DbHelper db = new DbHelper(this);

//get sound effects status & music status
String effectsStat;
String musicStat;

MediaPlayer effects;

@Override
public void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView(R.layout.topics);
	getWindow().setBackgroundDrawableResource(R.drawable.topics);

	// This is null if the starting Intent carried no "character" extra; the value is forwarded
	// unchanged.
	character = getIntent().getStringExtra("character");

	btnSyno = (Button)findViewById(R.id.btnSyn);
	btnSyno.setOnClickListener(submit);
	
	btnAnto = (Button)findViewById(R.id.btnAnt);
	btnAnto.setOnClickListener(submit);
	
	btnHomo = (Button)findViewById(R.id.btnHom);
	btnHomo.setOnClickListener(submit);
	
	btnSyno.setText("");
	btnAnto.setText("");
	btnHomo.setText("");
	
	btnSyno.setBackgroundResource(R.drawable.synbtn);	
	btnAnto.setBackgroundResource(R.drawable.antbtn);
	btnHomo.setBackgroundResource(R.drawable.hombtn);	
	
	//layout params
	imgParam = new RelativeLayout.LayoutParams [3];
	for(int i = 0; i<3; i++){
	imgParam[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	imgParam[1].addRule(RelativeLayout.ABOVE, btnAnto.getId());
	imgParam[1].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	imgParam[0].addRule(RelativeLayout.BELOW, btnAnto.getId());
	imgParam[0].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	
	character = getIntent().getStringExtra("character");
	
}

//onclick listeners
private View.OnClickListener submit = new View.OnClickListener(){
	 public void onClick(View v)
	  {
		try{

		   effects();
		   Animation check = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flip2);
		   	if(v == btnSyno){

			  // All three buttons are disabled before the timer starts, so a second tap cannot
			  // queue another launch.
			  unclick();
			  button = 1;
			  btnSyno.startAnimation(check);
			  timer();
			}
		   	if(v == btnAnto){
			  	
			  	unclick();
			  	button = 2;
			  	btnAnto.startAnimation(check);
			  	timer();
			}
		   	
		    if(v == btnHomo){	
			  	
		    	unclick();
		    	button = 3;
		    	btnHomo.startAnimation(check);
		    	timer();
			}
		    
		}catch(Exception x){
			Toast.makeText(getApplicationContext(), x.toString(), Toast.LENGTH_LONG).show();
		}
		   
     }
};

//Makes button non-clickable
public void unclick(){
	btnSyno.setClickable(false);
	btnAnto.setClickable(false);
	btnHomo.setClickable(false);
}
//Timer
public void timer(){
	// 300 ms to run with a 1000 ms interval means no tick falls due. The timer only delays
	// onFinish briefly after the flip animation begins.
	new CountDownTimer(300,1000){
        public void onTick(long millisUntilFinished) {
        	
         }

         public void onFinish() {

        	 Intent i = new Intent(Topics.this,Modes.class);
        	 
        	 if(button == 1){
        		 i.putExtra("topics", "Synonyms");
        		 i.putExtra("character", character);
        	 }else if(button == 2){
        		 i.putExtra("topics", "Antonyms");
        		 i.putExtra("character", character);
        	 }else if(button == 3){
        		 i.putExtra("topics", "Homonyms");
        		 i.putExtra("character", character);
        	 }

             startActivity(i);
             // finish() closes this screen, so Modes reaches Topics again by starting a new one
             // and passing the character.
             finish();
      	 }
       }.start();
}
		@Override
        public void onBackPressed() {           
                Intent a = new Intent(Topics.this, SelectChar.class);
        	  	startActivity(a);    
                finish();    
        }
		
	public void effects(){
    	effects = MediaPlayer.create(this, R.raw.pop);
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
	    	// Row 0 holds music and row 1 effects, both read from column 1, so the sounds table
	    	// needs at least two rows.
	    	c = myDB.rawQuery("SELECT * FROM sounds", null);
			c.moveToPosition(0);
			musicStat = c.getString(1);
			c.moveToPosition(1);
			effectsStat = c.getString(1);
			c.close();
			db.close();
	    }
}
