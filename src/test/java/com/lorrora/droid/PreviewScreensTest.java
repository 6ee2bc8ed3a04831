/*
 * Drives seven screens through Robolectric's activity lifecycle with intents whose data URI names
 * an asset, then reads the styled text each screen puts into its pwebView1 TextView. Shared
 * helpers build the intent, run the lifecycle and fetch the view, so every test loops over all
 * screens with the same steps. The tests cover rendering of a multi-byte page, the back control,
 * new-intent handling, and the cases with no asset or a missing one.
 */
package com.lorrora.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ecyao.wxmp14.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts each screen with an intent, as Android does, and reads what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewScreensTest {

	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
			V14CronC4jActivity.class, V14DcsCActivity.class, V14SkeActivity.class,
			V14T2CXActivity.class, V14T2CXProActivity.class, V14TC2Activity.class,
			V14UeC8xActivity.class);

	/** page.html is over 1024 bytes, with a three-byte character across byte 1024. */
	private static final String PAGE_TEXT = "Bold " + "\u20ac".repeat(400);

	private static Intent intent(Class<? extends Activity> screen, String asset) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// A null asset leaves the intent without data, which the no-data and new-intent tests rely
		// on.
		return asset == null ? intent : intent.setData(Uri.parse(asset));
	}

	private static ActivityController<? extends Activity> start(Class<? extends Activity> screen, String asset) {
		// setup() takes the activity through create, start and resume, so the view already holds
		// the loaded text when a test reads it.
		return Robolectric.buildActivity(screen, intent(screen, asset)).setup();
	}

	private static TextView page(Activity activity) {
		return activity.findViewById(R.id.pwebView1);
	}

	@Test
	public void eachScreenShowsItsAssetAsStyledText() {
		for (Class<? extends Activity> screen : SCREENS) {
			TextView page = page(start(screen, "page.html").get());
			// Comparing the full text shows that the three-byte characters near byte 1024 come
			// through whole, not split into replacement characters.
			assertEquals(screen.getSimpleName(), PAGE_TEXT, page.getText().toString());
			// Exactly one bold span must cover the text, so the bold markup survives and no other
			// style is added.
			StyleSpan[] spans = ((Spanned) page.getText()).getSpans(0, page.length(), StyleSpan.class);
			assertEquals(screen.getSimpleName(), 1, spans.length);
			assertEquals(Typeface.BOLD, spans[0].getStyle());
		}
	}

	@Test
	public void tappingBackFinishesTheScreen() {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity activity = start(screen, "page.html").get();
			// performClick returns true only when a click listener is attached, so this also
			// checks that text3 has one.
			assertTrue(activity.findViewById(R.id.text3).performClick());
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void newIntentWithDataShowsThatAssetAndWithoutKeepsTheText() {
		for (Class<? extends Activity> screen : SCREENS) {
			ActivityController<? extends Activity> controller = start(screen, "page.html");
			controller.newIntent(intent(screen, "other.html"));
			assertEquals(screen.getSimpleName(), "Other", page(controller.get()).getText().toString().trim());
			// An intent without data must not clear or reload the view, so the asset from the
			// previous intent stays shown.
			controller.newIntent(intent(screen, null));
			assertEquals(screen.getSimpleName(), "Other", page(controller.get()).getText().toString().trim());
		}
	}

	@Test
	public void noDataOrMissingAssetLeavesTheTextEmpty() {
		for (Class<? extends Activity> screen : SCREENS) {
			assertEquals(screen.getSimpleName(), "", page(start(screen, null).get()).getText().toString());
			// A missing asset must not crash the screen and leaves the text empty, just as having
			// no data does.
			assertEquals(screen.getSimpleName(), "", page(start(screen, "missing.html").get()).getText().toString());
		}
	}
}
