/*
 * Runs one stage of the word game for the topic, mode and character passed in the starting Intent.
 * getWords loads the topic's word and answer pairs for that mode, and a shuffled copy of the
 * answers is written onto the virus buttons. The current index ties the shown word to the answer
 * that must be tapped. Each tap plays a sound whose volume comes from the sounds table, and swaps
 * the face image for the chosen character.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Game screen: asks the words of the chosen topic and mode in table order; each virus carries one
 * answer, and tapping the virus with the current word's answer clears it.
 */
public class Game extends Activity{
	TextView modeTv, target;
	ImageView face;
	/**
	 * Button j is looked up from virusId[j], so the two arrays must keep the same length and
	 * order.
	 */
	Button[] virus = new Button[16];
	int[] virusId = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
			R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11,
			R.id.button12, R.id.button13, R.id.button14, R.id.button15, R.id.button16};
	
	String mode, topic, character;
	/**
	 * True only when character is exactly "Boy"; any other value, null included, picks the girl
	 * images.
	 */
	boolean boy;
	/**
	 * words and answers are filled together by getWords, so answers.get(i) is the answer to
	 * words.get(i).
	 */
	ArrayList<String> words = new ArrayList<String>();
	ArrayList<String> answers = new ArrayList<String>();
	/**
	 * Index of the word being asked; it reaches words.size() when the stage is complete.
	 */
	int current = 0;
	
	SQLiteDatabase myDB;
	Cursor c;
	DbHelper db = new DbHelper(this);
	/**
	 * Set by database() just before each sound; effects() compares it with "true" and "false".
	 */
	String effectsStat;
	/**
	 * Holds the player of the latest tap only; every call to effects() replaces it.
	 */
	MediaPlayer effects;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		Intent i = getIntent();
		mode = i.getStringExtra("mode");
		topic = i.getStringExtra("topicChoose");
		character = i.getStringExtra("character");
		boy = "Boy".equals(character);
		
		modeTv = (TextView)findViewById(R.id.modeTv);
		modeTv.setText(topic + " - " + mode);
		face = (ImageView)findViewById(R.id.imageView1);
		face.setImageResource(boy ? R.drawable.bsmile : R.drawable.gsmile);
		target = (TextView)findViewById(R.id.targetImage);
		
		// Must run before the shuffle, because the buttons are filled from answers.
		getWords();
		// The shuffle works on a copy so that answers keeps the row order the click handler
		// indexes by current.
		ArrayList<String> shuffled = new ArrayList<String>(answers);
		Collections.shuffle(shuffled);
		// With eight answers, buttons 0 to 7 get text and listeners and buttons 8 to 15 are
		// hidden.
		for(int j = 0; j < 16; j++){
			virus[j] = (Button)findViewById(virusId[j]);
			if(j < shuffled.size()){
				virus[j].setText(shuffled.get(j));
				virus[j].setBackgroundResource(R.drawable.virus1);
				virus[j].setOnClickListener(virusOnclick);
			}else
				virus[j].setVisibility(View.GONE);
		}
		// Needs the query to have returned at least one row, or words.get(0) throws
		// IndexOutOfBoundsException.
		target.setText(words.get(current));
	}
	
	private View.OnClickListener virusOnclick = new View.OnClickListener(){
		public void onClick(View v){
			Button tapped = (Button)v;
			// A wrong tap leaves current unchanged, so the same word stays on screen.
			if(tapped.getText().toString().compareTo(answers.get(current)) != 0){
				effects(R.raw.wrong);
				face.setImageResource(boy ? R.drawable.boops : R.drawable.goops);
				return;
			}
			effects(R.raw.correct);
			// Clearing the text and the click flag stops a solved virus from matching or being
			// tapped again.
			tapped.setText("");
			tapped.setBackgroundResource(R.drawable.virusblank);
			tapped.setClickable(false);
			// With eight words, the eighth right tap makes current 8, which equals words.size()
			// and selects the completion branch.
			current++;
			if(current < words.size()){
				face.setImageResource(boy ? R.drawable.byeah : R.drawable.gyeah);
				target.setText(words.get(current));
			}else{
				face.setImageResource(boy ? R.drawable.boycomplete : R.drawable.girlcomplete);
				target.setText("");
				target.setBackgroundResource(R.drawable.completestage);
			}
		}
	};
	
	@Override
	public void onBackPressed(){
		// Modes gets the topic back under the key "topics" with the character; finish() then drops
		// this stage.
		Intent a = new Intent(Game.this, Modes.class);
		a.putExtra("topics", topic);
		a.putExtra("character", character);
		startActivity(a);
		finish();
	}
	
	public void effects(int sound){
		effects = MediaPlayer.create(Game.this, sound);
		// Must come before the comparisons, since it is what sets effectsStat; a value other than
		// "true" or "false" leaves the player's volume unchanged.
		database();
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
		myDB = db.open();
		c = myDB.rawQuery("SELECT * FROM sounds", null);
		// Positions are zero-based, so this reads the second row, and the table needs at least two
		// rows.
		c.moveToPosition(1);
		effectsStat = c.getString(1);
		c.close();
		db.close();
	}
	
	/**
	 * Reads the rows of the topic's table for the chosen mode, in table order.
	 */
	public void getWords(){
		myDB = db.open();
		// Only mode is a bound argument; topic is placed in the SQL as the table name, so it must
		// name an existing table.
		c = myDB.rawQuery("SELECT word, answer FROM " + topic + " WHERE mode = ?", new String[]{mode});
		// The cursor starts before the first row, so each row is read once; no rows leaves both
		// lists empty.
		while(c.moveToNext()){
			words.add(c.getString(0));
			answers.add(c.getString(1));
		}
		c.close();
		db.close();
	}
}
