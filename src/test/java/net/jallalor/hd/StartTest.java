/*
 * Checks DemoActivity's start-up in two cases. A normal launch passes device details, locale and
 * the file system to the engine and puts the GL view in place. A launcher intent whose activity is
 * not its task's root stops before the engine is created. Each test starts from a cleared engine
 * log.
 */
package net.jallalor.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void resetEngine() {
		Engine.reset();
	}

	@Test
	public void startHandsTheDeviceToTheEngineAndShowsTheGlView() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Added before the activity is built so that it can register as a sensor listener, which
		// is checked at the end.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();

		String log = Engine.log();
		for (String line : new String[] {"setUUID null", "setMacAddress 02:00:00:00:00:00",
				"sendNetworkConnectivity 1", "initFileSys assets", "setEnvObj", "createEngine",
				"createBufferQueueAudioPlayer", "nativeLocale Eng", "getLocale"}) {
			// Only the presence of each line is checked, not their order. The trailing newline
			// stops an entry from matching a longer line that merely starts with it.
			assertTrue(line, log.contains(line + "\n"));
		}
		assertEquals(1, DemoActivity.language);
		assertEquals(320, DemoActivity.videoModeWidth);
		assertEquals(470, DemoActivity.videoModeHeight);
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof DemoGLSurfaceView);
		assertTrue(shadowOf(sensors).hasListener(activity));
	}

	@Test
	public void secondLaunchThatIsNotTheTaskRootCreatesAndFinishes() {
		List<Activity> created = new ArrayList<>();
		// Records each created activity, to show that onCreate still ran for the activity that
		// then finishes.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
			@Override public void onActivityStarted(Activity activity) {}
			@Override public void onActivityResumed(Activity activity) {}
			@Override public void onActivityPaused(Activity activity) {}
			@Override public void onActivityStopped(Activity activity) {}
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			@Override public void onActivityDestroyed(Activity activity) {}
		});
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class, launcher);
		// Must be set before create, because the task-root check happens while the activity is
		// being created.
		shadowOf(controller.get()).setIsTaskRoot(false);

		controller.create();

		assertEquals(List.of(controller.get()), created);
		assertTrue(controller.get().isFinishing());
		// No createEngine line shows that creation returned before the engine was set up.
		assertFalse(Engine.log().contains("createEngine"));
	}
}
