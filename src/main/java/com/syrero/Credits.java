/*
 * Shows the credits screen, where both the on-screen button and the back key start MainMenu and
 * then end the process with System.exit. database() reads the music and effects settings from the
 * sounds table through DbHelper. effects() uses the effects setting to play the pop sound at full
 * volume or muted.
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

public class Credits extends Activity {
	RelativeLayout main, containerLayout;
	
	Button backtomain;
	
	MediaPlayer effects;
	String effectsStat;
	
	RelativeLayout.LayoutParams[] imgParam;
	
	DbHelper db = new DbHelper(this);
	SQLiteDatabase myDB;
	Cursor c;
	String musicStat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits);
		getWindow().setBackgroundDrawableResource(R.drawable.credits);
		
		backtomain = (Button) findViewById(R.id.back);
		backtomain.setText("");
		backtomain.setOnClickListener(backtomainOnclick); 
		backtomain.setBackgroundResource(R.drawable.backtomain);
	}
	
	@Override
	public void onBackPressed(){
		Intent back = new Intent(this, MainMenu.class);
		startActivity(back);
		System.exit(0);
	}

private View.OnClickListener backtomainOnclick = new View.OnClickListener() {
public void onClick(View v) {
	Intent second = new Intent(Credits.this, MainMenu.class);
	Credits.this.startActivity(second);
	System.exit(0);
}
};
	
	/**
	 * Reads row 0 as the music setting and row 1 as the effects setting, each from column 1. It
	 * then closes the cursor and the helper, so no connection stays open between calls.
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
	
	public void effects(){
		effects = MediaPlayer.create(Credits.this, R.raw.pop);
		
		database();
		
		// Only the exact strings "true" and "false" change the volume; any other stored value
		// leaves the player at its default volume.
		if(effectsStat.compareTo("true")==0)
			effects.setVolume(1, 1); //max volume
		else if(effectsStat.compareTo("false")==0)
			effects.setVolume(0, 0); //mute
		
		// Each tap makes a new player, so it is released once its sound ends.
		effects.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) { mp.release(); }
		});
		effects.start();
	}
}
