/*
 * Drives DemoGLSurfaceView and checks which engine calls its renderer callbacks and touch dispatch
 * produce. The renderer methods are called directly with null GL arguments, so no real GL context
 * is involved. The engine log is cleared after setup, so only the calls made by each test appear.
 */
package net.jallalor.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoGLSurfaceViewTest {
	private DemoGLSurfaceView view;

	@Before
	public void startActivity() {
		DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content frame's first child is the activity's layout, and that layout's first child
		// is the GL view, the same path StartTest checks.
		view = (DemoGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		Engine.reset();
	}

	@Test
	public void rendererCallsReachTheEngineAndTheSurfaceGoingAwayEndsIt() throws InterruptedException {
		view.mRenderer.onSurfaceCreated(null, null);
		view.mRenderer.onSurfaceChanged(null, 480, 800);
		view.mRenderer.onDrawFrame(null);
		assertEquals("nativeInit\nnativeResize 480 800\nnativeRender\n", Engine.log());

		view.surfaceDestroyed(view.getHolder());
		// nativeDone runs on the GL thread.
		long deadline = System.currentTimeMillis() + 5000;
		// Polls every 10 ms for up to five seconds, since the call arrives from another thread.
		// The count is checked afterwards even if the deadline passed.
		while (!Engine.log().contains("nativeDone") && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertEquals(1, Engine.count("nativeDone"));
	}

	@Test
	public void touchesReachTheEngineByPointerIdAndEachFingerIsReleased() {
		PointerProperties first = new PointerProperties();
		first.id = 0;
		PointerProperties second = new PointerProperties();
		second.id = 1;
		PointerCoords a = new PointerCoords();
		a.x = 10;
		a.y = 20;
		PointerCoords b = new PointerCoords();
		b.x = 30;
		b.y = 40;
		PointerProperties[] both = {first, second};
		PointerCoords[] bothAt = {a, b};

		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		// The second finger goes down, then the first lifts while the second moves on alone.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, both, bothAt, 0, 0, 1, 1, 0, 0, 0, 0)));
		// No index bits are set, so index 0, the pointer with id 0, is the one lifting.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 2,
				both, bothAt, 0, 0, 1, 1, 0, 0, 0, 0)));
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new PointerProperties[] {second}, new PointerCoords[] {b}, 0, 0, 1, 1, 0, 0, 0, 0)));
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1,
				new PointerProperties[] {second}, new PointerCoords[] {b}, 0, 0, 1, 1, 0, 0, 0, 0)));

		// Each event resends every pointer still down. The pointer-down event repeats pointer 0
		// before adding pointer 1, the pointer-up reports only pointer 0, and the following move
		// resends pointer 1 alone.
		assertEquals("sendMultitouchDown 0 10.0 20.0\n"
				+ "sendMultitouchDown 0 10.0 20.0\nsendMultitouchDown 1 30.0 40.0\n"
				+ "sendMultitouchUp 0 10.0 20.0\n"
				+ "sendMultitouchDown 1 30.0 40.0\n"
				+ "sendMultitouchUp 1 30.0 40.0\n", Engine.log());
	}
}
