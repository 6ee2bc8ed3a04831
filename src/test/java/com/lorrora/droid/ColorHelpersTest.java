/*
 * Checks that twelve colour-parsing helpers from three activities all turn hex strings into the
 * same android.graphics.Color and fail the same way on a bad length. Robolectric runs the test
 * because Color is a framework class.
 */
package com.lorrora.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorHelpersTest {

	/**
	 * Order matters only for failure messages, which name each helper by its index in this list.
	 */
	private static final List<Function<String, Color>> HELPERS = Arrays.asList(
			V14TC2Activity::decode, V14TC2Activity::decode2, V14TC2Activity::decode3, V14TC2Activity::decode4,
			V14T2CXActivity::decode8, V14T2CXActivity::decode7, V14T2CXActivity::decode63, V14T2CXActivity::decode5,
			V14T2CXProActivity::use8, V14T2CXProActivity::use7, V14T2CXProActivity::use16, V14T2CXProActivity::use5);

	@Test
	public void eachHelperDecodesRrggbbaaAndRejectsOtherLengths() {
		for (int i = 0; i < HELPERS.size(); i++) {
			Function<String, Color> helper = HELPERS.get(i);
			String which = "helper " + i;
			// The second case puts alpha last, so 0x40 moves to the top byte of the ARGB int. The
			// third case doubles each digit to aa11cc with full alpha. Mixed case is accepted.
			assertEquals(which, 0xff12ab9c, helper.apply("#12ab9C").toArgb());
			assertEquals(which, 0x4012ab9c, helper.apply("#12ab9c40").toArgb());
			assertEquals(which, 0xffaa11cc, helper.apply("#A1c").toArgb());
			try {
				helper.apply("#12345");
				fail(which);
			} catch (IllegalArgumentException e) {
				// Five digits match no accepted length, and the message must carry the input
				// verbatim.
				assertEquals(which, "Color decode error. #12345", e.getMessage());
			}
		}
	}
}
