/*
 * Drives the app from the main menu through character, topic and mode choice into Game, using the
 * walks in AppTest. It then checks the stage's title, word, virus buttons, face images, tap
 * sounds, completion and the back key. The expected words and answers come from the app's stored
 * topic tables.
 */
package com.syrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class GameTest extends AppTest {
	/**
	 * After the mode tap, running the flip timers ends in System.exit, which exits requires.
	 * opened then checks that Game was started and builds it from that Intent.
	 */
	static Game game(boolean boy, int topicButton, int modeButton) {
		Modes modes = modes(boy, topicButton);
		modes.findViewById(modeButton).performClick();
		exits(AppTest::afterFlip);
		return opened(modes, Game.class);
	}

	/**
	 * Returns the first button showing answer; solved buttons show no text, so they are never
	 * matched again.
	 */
	static Button virus(Game game, String answer) {
		for (Button virus : game.virus)
			if (virus.getText().toString().equals(answer)) return virus;
		throw new AssertionError("no virus carries " + answer);
	}

	static int face(Game game) {
		return shadowOf(game.face.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheChosenTopicsWordsForTheMode() {
		Game game = game(false, R.id.btnAnt, R.id.adv);
		assertEquals("Antonyms - Advanced", game.modeTv.getText().toString());
		assertEquals("ancient", game.target.getText().toString());
		assertEquals(R.drawable.gsmile, face(game));
		Set<String> shown = new HashSet<>();
		for (Button virus : game.virus)
			if (virus.getVisibility() == View.VISIBLE) {
				assertEquals(R.drawable.virus1, drawn(virus));
				shown.add(virus.getText().toString());
			}
		assertEquals(new HashSet<>(Arrays.asList("modern", "stingy", "shrink", "bold",
				"plentiful", "defeat", "temporary", "proud")), shown);
	}

	@Test
	public void wrongTapKeepsTheWordAndRightTapClearsItsVirus() {
		// Tapping the menu's effects button first stores effects as off, so the game's tap player
		// below plays at volume 0.
		start().effects.performClick();
		Game game = game(true, R.id.btnSyn, R.id.bgn);
		// "glad" is shown on a virus but is not the answer to the first word "big".
		Button wrong = virus(game, "glad");
		wrong.performClick();
		assertEquals(R.raw.wrong, shadowOf(game.effects).getSourceResId());
		assertEquals(0f, volume(game.effects), 0);
		assertEquals(R.drawable.boops, face(game));
		assertEquals("big", game.target.getText().toString());

		Button right = virus(game, "large");
		right.performClick();
		assertEquals(R.raw.correct, shadowOf(game.effects).getSourceResId());
		assertEquals(R.drawable.virusblank, drawn(right));
		assertEquals("", right.getText().toString());
		assertFalse(right.isClickable());
		assertEquals(R.drawable.byeah, face(game));
		assertEquals("happy", game.target.getText().toString());
	}

	@Test
	public void lastRightTapCompletesTheStage() {
		Game game = game(false, R.id.btnHom, R.id.bgn);
		// The answers follow the order in which the Homonyms beginner words are asked, so every
		// tap is right and the eighth one completes the stage.
		for (String answer : new String[] {"sea", "knight", "flour", "sun", "pear", "here", "write", "blew"})
			virus(game, answer).performClick();
		assertEquals(R.drawable.girlcomplete, face(game));
		assertEquals(R.drawable.completestage, drawn(game.target));
		assertEquals("", game.target.getText().toString());
	}

	@Test
	public void backReturnsToModesWithTopicAndCharacter() {
		Game game = game(true, R.id.btnHom, R.id.adv);
		game.onBackPressed();
		Intent modes = started(game, Modes.class);
		assertEquals("Homonyms", modes.getStringExtra("topics"));
		assertEquals("Boy", modes.getStringExtra("character"));
	}
}
