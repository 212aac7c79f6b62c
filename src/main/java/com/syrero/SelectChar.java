/*
 * First step of the game setup: the player picks a boy or girl character, and Next opens Topics
 * with that choice as the "character" extra. Next starts greyed out and unclickable. Tapping
 * either character highlights it, resets the other and enables Next. The three buttons are placed
 * at run time with RelativeLayout rules. Each character tap plays a click sound whose volume comes
 * from the sounds table read by database(). Back returns to MainMenu.
 */
package com.syrero;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SelectChar extends Activity{
	
	Button boy;
	Button girl;
	Button next;
	/**
	 * 3 means nothing has been chosen yet; the listeners set 0 for boy and 1 for girl.
	 */
	int gender = 3;
	TextView selectChar;
	RelativeLayout mainLayout;
	RelativeLayout containerLayout;
	RelativeLayout.LayoutParams [] imgParam;
	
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
		setContentView(R.layout.character);
		getWindow().setBackgroundDrawableResource(R.drawable.choose);
		
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		containerLayout = (RelativeLayout)findViewById(R.id.containerLayout);
		boy = (Button)findViewById(R.id.boy);
		girl = (Button)findViewById(R.id.girl);
		next = (Button)findViewById(R.id.next);	
				
		//Layout Params
				imgParam = new RelativeLayout.LayoutParams [5];
				// All five slots start as wrap-content. Slot 0 is then replaced with a fixed
				// 300-pixel height for the centred container.
				for(int i = 0; i<5; i++){
				imgParam[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				
				//width && height
				imgParam[0] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 300);
				
				//rules
				imgParam[0].addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				imgParam[1].addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				imgParam[1].addRule(RelativeLayout.ABOVE, containerLayout.getId());
				imgParam[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				imgParam[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				// Girl sits along the bottom edge just right of the boy button, while Next is
				// pinned to the bottom-right corner.
				imgParam[3].addRule(RelativeLayout.RIGHT_OF, boy.getId());
				imgParam[3].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				imgParam[4].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				imgParam[4].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				
				//Set Positions
				//center
				containerLayout.setLayoutParams(imgParam[0]);
				boy.setLayoutParams(imgParam[2]);
				girl.setLayoutParams(imgParam[3]);
				next.setLayoutParams(imgParam[4]);

				
		boy.setBackgroundResource(R.drawable.boy);
		girl.setBackgroundResource(R.drawable.girl);
		
		boy.setText("");
		girl.setText("");
		next.setBackgroundResource(R.drawable.disablednext);
		next.setText("");
		
		
		boy.setOnClickListener(boyOnclick);
		girl.setOnClickListener(girlOnclick);
		next.setOnClickListener(nextOnclick);
		
		 // This must come after setOnClickListener, which makes the view clickable again. Next
		 // stays disabled until a character is chosen.
		 next.setClickable(false);
		
	}
	
	 private View.OnClickListener boyOnclick = new View.OnClickListener() {
		    public void onClick(View view) {
		      //sound effects
		      effects();
		      
		      gender = 0;
		      next.setClickable(true);
		      boy.setBackgroundResource(R.drawable.selectboy);
		      // Resetting the other button's image keeps only one character shown as selected when
		      // the player switches.
		      girl.setBackgroundResource(R.drawable.girl);
		      next.setBackgroundResource(R.drawable.selectcharnext);
		      
		    }
		  };
		  
		  private View.OnClickListener girlOnclick = new View.OnClickListener() {
			    public void onClick(View view) {
			      //sound effects
			      effects();
			      
			      gender = 1;
			      next.setClickable(true);
			      girl.setBackgroundResource(R.drawable.selectgirl);
			      boy.setBackgroundResource(R.drawable.boy);
			      next.setBackgroundResource(R.drawable.selectcharnext);
			    }
			  };
			  
			  private View.OnClickListener nextOnclick = new View.OnClickListener() {
				    public void onClick(View view) {
				      	try{
				      		Intent i = new Intent(SelectChar.this, Topics.class);
				      		// Next is only clickable after a character tap, so gender is 0 or 1
				      		// here. Any value other than 0 sends Girl.
				      		if(gender == 0){
				      			i.putExtra("character", "Boy");
				      			startActivity(i);
								android.os.Process.killProcess(android.os.Process.myPid());
				      		}else{
				      			i.putExtra("character", "Girl");
				      			startActivity(i);
								android.os.Process.killProcess(android.os.Process.myPid());
				      		}
				      	}catch(Exception x){
				    	  
				      	}
				      }
			  };
		
			@Override
		    public void onBackPressed() {           
		            Intent a = new Intent(SelectChar.this, MainMenu.class);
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
		    	c = myDB.rawQuery("SELECT * FROM sounds", null);
				// Row 0 holds music and row 1 effects, both in column 1; only effectsStat is used
				// on this screen.
				c.moveToPosition(0);
				musicStat = c.getString(1);
				c.moveToPosition(1);
				effectsStat = c.getString(1);
				c.close();
				db.close();
		    }
}
