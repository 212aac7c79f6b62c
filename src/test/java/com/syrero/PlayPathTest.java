/*
 * Walks the screens that come before a game: character choice, topic list, mode list and the
 * instruction pages. For each screen it checks the extras passed to the next one, the button
 * images and enabled states, and where its back key leads.
 */
package com.syrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class PlayPathTest extends AppTest {
	@Test
	public void selectCharWaitsForAChoiceThenStartsTopics() {
		SelectChar select = selectChar();
		// Next stays disabled, showing disablednext, until a character is chosen.
		assertFalse(select.next.isClickable());
		assertEquals(R.drawable.disablednext, drawn(select.next));

		select.boy.performClick();
		assertTrue(select.next.isClickable());
		assertEquals(R.drawable.selectboy, drawn(select.boy));
		assertEquals(R.drawable.selectcharnext, drawn(select.next));
		select.next.performClick();
		assertEquals("Boy", started(select, Topics.class).getStringExtra("character"));

		// Choosing Girl after Boy resets the boy image, and the next start carries the later
		// choice.
		select.girl.performClick();
		assertEquals(R.drawable.selectgirl, drawn(select.girl));
		assertEquals(R.drawable.boy, drawn(select.boy));
		select.next.performClick();
		assertEquals("Girl", started(select, Topics.class).getStringExtra("character"));

		select.onBackPressed();
		started(select, MainMenu.class);
	}

	@Test
	public void eachTopicStartsModesWithTopicAndCharacter() {
		int[] buttons = {R.id.btnSyn, R.id.btnAnt, R.id.btnHom};
		String[] names = {"Synonyms", "Antonyms", "Homonyms"};
		// Each topic button opens Modes with its own topic name, and the Girl choice is carried
		// along.
		for (int i = 0; i < 3; i++) {
			Modes modes = modes(false, buttons[i]);
			assertEquals(names[i], modes.topic);
			assertEquals("Girl", modes.character);
		}
		Topics topics = topics(true);
		topics.onBackPressed();
		started(topics, SelectChar.class);
	}

	@Test
	public void modesStartGameWithModeTopicAndCharacter() {
		Modes modes = modes(true, R.id.btnAnt);
		// btnMod2 leads to the Advanced mode; the app exits once the flip timers have run.
		modes.btnMod2.performClick();
		exits(AppTest::afterFlip);
		Intent game = started(modes, Game.class);
		assertEquals("Advanced", game.getStringExtra("mode"));
		assertEquals("Antonyms", game.getStringExtra("topicChoose"));
		assertEquals("Boy", game.getStringExtra("character"));

		// The back key also exits, and starts Topics with the character first.
		exits(modes::onBackPressed);
		assertEquals("Boy", started(modes, Topics.class).getStringExtra("character"));

		Modes beginner = modes(true, R.id.btnAnt);
		beginner.btnMod1.performClick();
		exits(AppTest::afterFlip);
		assertEquals("Beginner", started(beginner, Game.class).getStringExtra("mode"));
	}

	@Test
	public void instructionsStepThroughFourPagesAndReturn() {
		MainMenu menu = start();
		menu.btnIns.performClick();
		afterFlip();
		Instructions ins = opened(menu, Instructions.class);
		int[] pages = {R.drawable.ins1, R.drawable.ins2, R.drawable.ins3, R.drawable.ins4};
		assertEquals(pages[0], drawn(ins.containerLayout));
		assertFalse(ins.back.isClickable());
		// Three next taps move through pages two to four; on the last page next is disabled and
		// shows next2.
		for (int page = 1; page < 4; page++) {
			ins.next.performClick();
			assertEquals(pages[page], drawn(ins.containerLayout));
		}
		assertFalse(ins.next.isClickable());
		// The sound player of the last next tap is released once its sound ends.
		assertTrue(released(ins.effects));
		assertEquals(R.drawable.next2, drawn(ins.next));
		// Three back taps return through pages three, two and one, and back is disabled again,
		// showing back2.
		for (int page = 2; page >= 0; page--) {
			ins.back.performClick();
			assertEquals(pages[page], drawn(ins.containerLayout));
		}
		assertFalse(ins.back.isClickable());
		assertEquals(R.drawable.back2, drawn(ins.back));

		exits(ins.backtomain::performClick);
		started(ins, MainMenu.class);
		exits(ins::onBackPressed);
		started(ins, MainMenu.class);
	}
}
