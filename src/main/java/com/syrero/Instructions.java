/*
 * Shows a four-page instructions viewer, where the page number ins picks the image in the central
 * container and which of the back and next arrows can be pressed. Each arrow tap starts a slide
 * animation, plays the pop sound, moves ins by one and calls changeImage to redraw the page. The
 * pop sound's volume comes from the effects setting, which database() reads from the sounds table
 * before each play. Leaving, by the top-left button or the back key, starts MainMenu and ends the
 * process.
 */
package com.syrero;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Instructions extends Activity{

	RelativeLayout main, containerLayout;
	
	/**
	 * Current page, from 1 to 4; the screen opens on the first page.
	 */
	int ins = 1;
	Button back, next, title, backtomain;
	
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
		setContentView(R.layout.instructions);
		getWindow().setBackgroundDrawableResource(R.drawable.instructionbg);
		
		main = (RelativeLayout) findViewById(R.id.mainLayout);
		
		containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
		
		next = (Button) findViewById(R.id.next);
		next.setText("");
		next.setBackgroundResource(R.drawable.next1);

		back = (Button) findViewById(R.id.back);
		back.setText("");
		back.setBackgroundResource(R.drawable.back2);
		back.setOnClickListener(backOnclick); 
		
		next.setOnClickListener(nextOnclick);
		
		title = (Button) findViewById(R.id.instruction);
		title.setText("");
		title.setBackgroundResource(R.drawable.how);
		
		backtomain = (Button) findViewById(R.id.backtomain);
		backtomain.setText("");
		next.bringToFront(); back.bringToFront();
		
		backtomain.setOnClickListener(backtomainOnclick); 
		backtomain.setBackgroundResource(R.drawable.backtomain);
		
		// Six slots are made with wrap-content sizes. Slot 0 is then replaced, so the container
		// gets a fixed height of 220 and sits in the centre.
		imgParam = new RelativeLayout.LayoutParams[6];
	    for(int i = 0;i < 6;i++)
	    	imgParam[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    
	    imgParam[0] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 220);
	    imgParam[0].addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    
	    imgParam[1].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    imgParam[1].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    
	    imgParam[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    imgParam[2].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    
	    // Places the title just above the container, so this rule depends on the container's id
	    // from the layout.
	    imgParam[3].addRule(RelativeLayout.ABOVE, containerLayout.getId());
	    imgParam[3].addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    
	    imgParam[4].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    imgParam[4].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		containerLayout.setLayoutParams(imgParam[0]);
		containerLayout.setBackgroundResource(R.drawable.ins1);
		back.setLayoutParams(imgParam[1]);
		next.setLayoutParams(imgParam[2]);
		title.setLayoutParams(imgParam[3]);
		backtomain.setLayoutParams(imgParam[4]);
	
		// Back starts disabled because page 1 has no earlier page. This call comes after
		// setOnClickListener, because setting a listener makes a view clickable again.
		if(ins == 1) back.setClickable(false);
	}

private View.OnClickListener nextOnclick = new View.OnClickListener() {
public void onClick(View v) {
	Animation next = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_translate); 
	containerLayout.startAnimation(next); 
	effects();
	// Next is disabled on page 4, so this listener never takes ins past 4. For example, from page
	// 3 a tap gives ins 4, and changeImage then turns next off.
	ins++; 
	changeImage();
}
};

private View.OnClickListener backtomainOnclick = new View.OnClickListener() {
public void onClick(View v) {
	Intent second = new Intent(Instructions.this, MainMenu.class);
	Instructions.this.startActivity(second);
	System.exit(0);
}
};
	
private View.OnClickListener backOnclick = new View.OnClickListener() {
public void onClick(View v) {
	Animation back = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_translate3); 
	containerLayout.startAnimation(back); 
	effects();
	// Back is disabled on page 1, so this listener never takes ins below 1.
	ins--;
	changeImage();
}
};
	
/**
 * Rereads the effects setting from the database before every play instead of keeping an earlier
 * value.
 */
public void effects(){
	effects = MediaPlayer.create(Instructions.this, R.raw.pop);
	
	database();
	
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

/**
 * Sets both arrows' clickability and images and the page image from ins. The arrow drawables
 * ending in 2 are shown where that arrow is disabled. A value outside 1 to 4 leaves everything as
 * it was.
 */
public void changeImage(){
	if(ins==1){
		back.setClickable(false);
		next.setClickable(true);
		next.setBackgroundResource(R.drawable.next1);
		back.setBackgroundResource(R.drawable.back2);	
		containerLayout.setBackgroundResource(R.drawable.ins1);
	}
	else if(ins == 2){
		back.setClickable(true);
		next.setClickable(true);
		back.setBackgroundResource(R.drawable.back1);
		next.setBackgroundResource(R.drawable.next1);
		containerLayout.setBackgroundResource(R.drawable.ins2);
	}
	else if(ins == 3){
		back.setClickable(true);
		next.setClickable(true);
		next.setBackgroundResource(R.drawable.next1);
		back.setBackgroundResource(R.drawable.back1);
		containerLayout.setBackgroundResource(R.drawable.ins3);
	}
	else if(ins == 4){
		back.setClickable(true);
		next.setClickable(false);
		next.setBackgroundResource(R.drawable.next2);
		back.setBackgroundResource(R.drawable.back1);
		containerLayout.setBackgroundResource(R.drawable.ins4);
	}
}

/**
 * Row order carries the meaning: position 0 holds music and position 1 holds effects, both read
 * from column 1.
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

@Override
public void onBackPressed(){
	// The back key acts like the top-left button: it starts a new main menu and then ends the
	// process.
	Intent back = new Intent(this, MainMenu.class);
	startActivity(back);
	System.exit(0);
}

}
