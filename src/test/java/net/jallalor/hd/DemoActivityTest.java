/*
 * Checks how DemoActivity handles key presses and lifecycle steps by reading the log of calls the
 * engine records. Engine.reset runs after setup, so calls made while the activity starts are not
 * counted and each test sees only its own.
 */
package net.jallalor.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
	private ActivityController<DemoActivity> controller;

	@Before
	public void startActivity() {
		controller = Robolectric.buildActivity(DemoActivity.class).setup();
		Engine.reset();
	}

	@Test
	public void firstBackPressIsConsumedAndOpensTheKeyboardOutsideAGame() {
		DemoActivity activity = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// Outside a game, the back press asks the engine to show the keyboard once. After
		// setInGame(true) it is still consumed but makes no further setKbd call.
		assertTrue(activity.dispatchKeyEvent(back));
		assertEquals(1, Engine.count("setKbd"));

		Engine.setInGame(true);
		assertTrue(activity.dispatchKeyEvent(back));
		assertEquals(1, Engine.count("setKbd"));

		// Home and letter keys are passed on by returning false, and home also sets the static
		// homeClicked flag.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
		assertTrue(DemoActivity.homeClicked);
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(1, Engine.count("setKbd"));
	}

	@Test
	public void lifecyclePausesResumesAndQuitsTheEngine() {
		controller.pause();
		assertEquals("nativePause\n", Engine.log());

		DemoActivity.homeClicked = true;
		controller.resume();
		assertEquals("nativePause\nnativeResume\n", Engine.log());
		assertFalse(DemoActivity.homeClicked);

		controller.pause().stop().destroy();
		assertEquals(1, Engine.count("quitApp"));
		// Destroy must remove the activity from the static sensor manager's listeners.
		assertFalse(shadowOf(DemoActivity.mSensorManager).hasListener(controller.get()));
	}
}
