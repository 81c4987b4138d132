/*
 * Checks, for three device configurations set through Robolectric resource qualifiers, the ad
 * width, ad height and millennial width that DemoActivity computes while it is set up. Each value
 * is compared against a fixed row of expected numbers.
 */
package net.jallalor.hd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSizeTest {
	@Test
	public void adSizeFitsTheScreenInDpAndIsGivenInPixels() {
		Object[][] screens = {
				// qualifiers, adsWidth, adsHeight, millennialWidth
				{"w411dp-h891dp-xxhdpi", 960, 150, 320},
				{"w600dp-h960dp-hdpi", 900, 135, 480},
				{"w800dp-h1280dp-xhdpi", 1456, 180, 728},
		};
		for (Object[] screen : screens) {
			RuntimeEnvironment.setQualifiers((String) screen[0]);
			// adsHeight is static and keeps its value between iterations. Zeroing it means the
			// height check passes only if this setup writes the value again.
			DemoActivity.adsHeight = 0;
			Robolectric.buildActivity(DemoActivity.class).setup();
			assertEquals(screen[0] + " width", screen[1], DemoActivity.adsWidth);
			assertEquals(screen[0] + " height", screen[2], DemoActivity.adsHeight);
			assertEquals(screen[0] + " millennial", screen[3], DemoActivity.millennialWidth);
		}
	}
}
