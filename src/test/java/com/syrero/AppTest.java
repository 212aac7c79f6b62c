package com.syrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import java.security.Permission;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared set-up: MediaPlayer gets media info for every source, as the device's decoder would, and
 * System.exit throws Exit instead of ending the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * This is unchecked, so checkExit can throw it out of System.exit to the test.
	 */
	static class Exit extends SecurityException {}

	@Before
	public void hostSetUp() {
		// Every source gets a default MediaInfo, so no raw resource has to be registered by hand.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkExit(int status) { throw new Exit(); }
			// Only exit is refused. Every other check, including resetting the manager in
			// tearDown, is allowed.
			@Override public void checkPermission(Permission perm) {}
		});
	}

	@After
	public void hostTearDown() {
		// Removing the manager lets later tests and the runner exit normally.
		System.setSecurityManager(null);
	}

	static void exits(Runnable step) {
		try {
			step.run();
			// fail throws AssertionError, not Exit, so the catch below doesn't swallow it.
			fail("the app did not exit");
		} catch (Exit expected) {
		}
	}

	/** Lets the 300 ms timers that follow a flip run. */
	static void afterFlip() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Lets a tap's sound play to its end and tells whether its player was then released. */
	static boolean released(MediaPlayer player) {
		// One second of main-looper time is treated as enough for the sound to end and its
		// completion listener to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// END is the state a player reaches after release().
		return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
	}

	static int drawn(View view) {
		// Tests compare resource ids, not the drawable contents.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static float volume(MediaPlayer player) {
		// Only the left channel is read. Game sets both channels to the same value.
		return shadowOf(player).getLeftVolume();
	}

	static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Checks that from started cls and opens it with the intent that from gave. */
	static <T extends Activity> T opened(Activity from, Class<T> cls) {
		// setup() drives the activity through create, start and resume.
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	static MainMenu start() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	/** Walks from MainMenu's play button to SelectChar. */
	static SelectChar selectChar() {
		MainMenu menu = start();
		menu.btnPlay.performClick();
		afterFlip();
		return opened(menu, SelectChar.class);
	}

	/** Walks on to Topics with Boy or Girl chosen. */
	static Topics topics(boolean boy) {
		SelectChar select = selectChar();
		(boy ? select.boy : select.girl).performClick();
		select.next.performClick();
		return opened(select, Topics.class);
	}

	static Modes modes(boolean boy, int topicButton) {
		Topics topics = topics(boy);
		topics.findViewById(topicButton).performClick();
		afterFlip();
		return opened(topics, Modes.class);
	}
}
