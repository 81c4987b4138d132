/*
 * Checks the requests DemoActivity picks up from the engine on each accelerometer event. A shadow
 * accelerometer is added before the activity starts so that the activity registers for it. Each
 * poll sends one zero-valued event, and tests often poll twice to show a request is acted on once
 * and not repeated. Setup also gives the window focus, because without it nothing is polled.
 */
package net.jallalor.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

/** Each accelerometer event polls the engine for its requests. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {
	private SensorManager sensors;
	private Sensor accelerometer;
	private ActivityController<DemoActivity> controller;
	private DemoActivity activity;

	@Before
	public void startActivityWithFocus() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(DemoActivity.class).setup();
		controller.windowFocusChanged(true);
		activity = controller.get();
		// Reset after setup and focus, so start-up calls leave no trace in the log.
		Engine.reset();
	}

	private void poll() {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[3]).build());
	}

	@Test
	public void urlIsOpenedOncePerRequest() {
		Engine.openUrl("https://example.com/news");
		poll();
		poll();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/news"), view.getData());
		// The second poll starts no second activity, so the request is handled once.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void vibrationLasts160MsAndStops() {
		Engine.vibrate();
		poll();
		poll();
		// The shadow vibrator keeps the duration of the last vibrate call, and the stopVibrate
		// line appears only once across two polls.
		assertEquals(160, shadowOf(DemoActivity.vibro).getMilliseconds());
		assertEquals(1, Engine.count("stopVibrate"));
	}

	@Test
	public void exitFinishesAndEndsTheProcess() {
		Engine.exit();
		poll();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void adIdsAreFetchedOnceMobfoxIsEnabled() {
		// Before enableMobfox the IDs are not asked for. After it, two polls ask only once and
		// store both strings in static fields.
		poll();
		assertEquals(0, Engine.count("getAdcashId"));

		Engine.enableMobfox("adcash-7", "millennial-9");
		poll();
		poll();
		assertEquals(1, Engine.count("getAdcashId"));
		assertEquals("adcash-7", DemoActivity.adcashString);
		assertEquals("millennial-9", DemoActivity.millennialString);
	}

	@Test
	public void screenOffPausesOnceAndScreenOnResumesOnce() {
		PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		shadowOf(power).setIsScreenOn(false);
		poll();
		poll();
		// Two polls with the screen off pause the engine once, and two polls after it turns on
		// resume it once. The activity therefore remembers the last screen state between polls.
		assertEquals(1, Engine.count("nativePause"));
		assertEquals(0, Engine.count("nativeResume"));

		shadowOf(power).setIsScreenOn(true);
		poll();
		poll();
		assertEquals(1, Engine.count("nativePause"));
		assertEquals(1, Engine.count("nativeResume"));
	}

	@Test
	public void connectivityIsHandedOn() {
		poll();
		// The first poll reports the default network as connected (1). Clearing the active network
		// makes the next report 0, and each value is sent once.
		shadowOf(DemoActivity.m_connectivityManager).setActiveNetworkInfo(null);
		poll();
		assertEquals(1, Engine.count("sendNetworkConnectivity 1"));
		assertEquals(1, Engine.count("sendNetworkConnectivity 0"));
	}

	@Test
	public void nothingIsPolledWithoutWindowFocus() {
		controller.windowFocusChanged(false);
		Engine.openUrl("https://example.com/news");
		poll();
		assertEquals("", Engine.log());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void postIsSharedThroughTheChooser() {
		Engine.post("Jallalor", "My score", "https://example.com/game", "https://example.com/icon.png");
		poll();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Jallalor", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The message, link URL and picture URL are joined with newlines to form the text, and the
		// link argument becomes the subject.
		assertEquals("My score\nhttps://example.com/game\nhttps://example.com/icon.png",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
