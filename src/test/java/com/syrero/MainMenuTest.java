/*
 * Checks MainMenu: its looping music, the music and effects buttons whose settings are stored and
 * read again by a fresh start, the quit popup, and the credits screen. Each toggle is checked on
 * the images, the player volumes and the closed database.
 */
package com.syrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import org.junit.Test;

public class MainMenuTest extends AppTest {
	/**
	 * Gives null while no popup has been shown yet in the test.
	 */
	static PopupWindow popup(MainMenu menu) {
		return shadowOf(menu.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void startLoopsMusicAndShowsStoredSettings() {
		MainMenu menu = start();
		assertTrue(menu.player.isLooping());
		assertTrue(menu.player.isPlaying());
		assertEquals(1f, volume(menu.player), 0);
		assertEquals(R.drawable.musicon, drawn(menu.music));
		assertEquals(R.drawable.effectson, drawn(menu.effects));
	}

	@Test
	public void musicToggleIsStoredAndShownAgain() {
		MainMenu menu = start();
		menu.music.performClick();
		assertEquals(R.drawable.musicoff, drawn(menu.music));
		assertEquals(0f, volume(menu.player), 0);
		// The setting is written, and the database is closed again once the tap is handled.
		assertFalse(menu.myDB.isOpen());
		assertTrue(released(menu.effect));

		// A second start within the same test reads the setting the first one stored.
		MainMenu again = start();
		assertEquals(R.drawable.musicoff, drawn(again.music));
		assertEquals(0f, volume(again.player), 0);
		again.music.performClick();
		assertEquals(R.drawable.musicon, drawn(again.music));
		assertEquals(1f, volume(again.player), 0);
	}

	@Test
	public void effectsToggleIsStoredAndTapSoundsFollowIt() {
		MainMenu menu = start();
		menu.effects.performClick();
		assertEquals(R.drawable.effectsoff, drawn(menu.effects));
		// The music tap is there only to make a tap sound, whose volume then follows the stored
		// effects setting.
		menu.music.performClick();
		assertEquals(0f, volume(menu.effect), 0);

		MainMenu again = start();
		assertEquals(R.drawable.effectsoff, drawn(again.effects));
		again.effects.performClick();
		assertEquals(R.drawable.effectson, drawn(again.effects));
		again.music.performClick();
		assertEquals(1f, volume(again.effect), 0);
	}

	@Test
	public void quitAsksFirstNoStaysAndYesEndsTheApp() {
		MainMenu menu = start();
		// Play is disabled at once, but the popup only appears after the flip timers run.
		menu.btnQuit.performClick();
		assertFalse(menu.btnPlay.isClickable());
		assertNull(popup(menu));
		afterFlip();
		PopupWindow popup = popup(menu);
		assertTrue(popup.isShowing());
		((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
		assertFalse(popup.isShowing());
		assertTrue(menu.btnPlay.isClickable());
		assertEquals(View.VISIBLE, menu.container.getVisibility());

		menu.onBackPressed();
		PopupWindow again = popup(menu);
		assertNotSame(popup, again);
		assertTrue(again.isShowing());
		// Child 0 ends the app through System.exit.
		exits(() -> ((ViewGroup) again.getContentView()).getChildAt(0).performClick());
	}

	@Test
	public void infoOpensCreditsAndBothBacksReturn() {
		MainMenu menu = start();
		menu.credits.performClick();
		Credits credits = opened(menu, Credits.class);
		// Both ways back start MainMenu and then end the app through System.exit.
		exits(credits.backtomain::performClick);
		started(credits, MainMenu.class);
		exits(credits::onBackPressed);
		started(credits, MainMenu.class);
	}
}
