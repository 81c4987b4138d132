/*
 * Exercises DemoActivity's helpers directly on an activity built fresh before each test: key-code
 * translation, soft keyboard mode, URL opening, the touch listener and physical keyboard
 * detection. Each result is read through Robolectric shadows or window attributes, such as started
 * intents, toasts and the soft input mode.
 */
package net.jallalor.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The calls that DemoActivity offers to the engine and to listeners. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
	private DemoActivity activity;

	@Before
	public void startActivity() {
		// setup() runs create, start and resume, so the window and its attributes exist before the
		// keyboard and intent checks.
		activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
	}

	@Test
	public void toAsciiMapsLettersAndDigitsOnly() {
		assertEquals('A', DemoActivity.toAscii(KeyEvent.KEYCODE_A));
		assertEquals('C', DemoActivity.toAscii(KeyEvent.KEYCODE_C));
		assertEquals('Z', DemoActivity.toAscii(KeyEvent.KEYCODE_Z));
		assertEquals('0', DemoActivity.toAscii(KeyEvent.KEYCODE_0));
		assertEquals('5', DemoActivity.toAscii(KeyEvent.KEYCODE_5));
		assertEquals('9', DemoActivity.toAscii(KeyEvent.KEYCODE_9));
		// Keys outside A–Z and 0–9, such as space and star, map to the char value 0.
		assertEquals(0, DemoActivity.toAscii(KeyEvent.KEYCODE_SPACE));
		assertEquals(0, DemoActivity.toAscii(KeyEvent.KEYCODE_STAR));
	}

	@Test
	public void softKeyboardIsShownAndHidden() {
		activity.showSoftKeyboard();
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
				activity.getWindow().getAttributes().softInputMode);
		activity.hideSoftKeyboard();
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
				activity.getWindow().getAttributes().softInputMode);
	}

	@Test
	public void androidOpenUrlViewsTheUrl() {
		activity.androidOpenUrl("https://example.com/page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/page"), started.getData());
	}

	@Test
	public void onTouchToastsOnADownOnly() {
		// Passing null for the view works here because the result depends only on the event
		// action. A move returns false and shows no toast, while a down returns true.
		assertFalse(activity.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0)));
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(activity.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertEquals("DOWN!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hasPhysicalKeyboardFollowsTheConfiguration() {
		// The default Robolectric configuration has no hardware keyboard. The "+qwerty" qualifier
		// adds one to the current configuration, which the application context then reports.
		assertFalse(DemoActivity.hasPhysicalKeyboard(activity));
		RuntimeEnvironment.setQualifiers("+qwerty");
		assertTrue(DemoActivity.hasPhysicalKeyboard(RuntimeEnvironment.getApplication()));
	}
}
