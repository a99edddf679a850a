/*
 * Robolectric tests drive each screen of the app: MainActivity starting SplashActivity,
 * SplashActivity opening HomeActivity after its wait, the HomeActivity and ShetiPakalp tabs
 * loading asset pages into a WebView, and the Back key and Exit menu item on each screen. Shared
 * helpers click a tab and check the visibility of its containers and the URL it loads, or send a
 * full Back key press. Start also calls waitForStart to follow one launch to the next.
 */
package co.in.obritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The exact HTML a screen loads when a tab's asset page cannot be opened; it is compared with
	 * the WebView's last loaded data.
	 */
	static final String FALLBACK = "<div align='center'>Temporarily unavailable..<br/>Please try later</div>";

	@Test
	public void launchCountsUpThenOpensSplash() throws InterruptedException {
		// waitForStart is used instead of a single idle because it both advances the looper and
		// sleeps in real time, so the start is caught however MainActivity schedules it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(SplashActivity.class.getName(), waitForStart(main).getComponent().getClassName());
		assertEquals("Please wait...", ((TextView) main.findViewById(R.id.main_text)).getText().toString());
		assertExitCloses(main);
	}

	@Test
	public void splashOpensHomeAfterItsWait() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Advancing two seconds of looper time runs the callback SplashActivity posted with its
		// 2000 ms delay; the check before this shows nothing starts earlier.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeTabsShowTheirPagesAndAMissingPageShowsTheFallback() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Tab 1 is left out because it opens ShetiPakalp instead of a page. Back after each tab
		// brings the list back so the next button can be clicked.
		for (int id : new int[] { R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5 }) {
			assertShowsPage(home, id);
			back(home);
		}
		View tab = home.findViewById(R.id.home_tab2);
		// Pointing the tag at an asset that does not exist sends the click down the fallback path:
		// the list still hides, but the WebView gets FALLBACK as data.
		tab.setTag("no_such_page.html");
		tab.performClick();
		assertEquals(View.GONE, home.findViewById(R.id.tabs_container).getVisibility());
		assertEquals(FALLBACK, webView(home).getLastLoadData().data);
	}

	@Test
	public void homeTab1OpensShetiPakalp() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_tab1).performClick();
		assertEquals(ShetiPakalp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tabs_container).getVisibility());
	}

	@Test
	public void shetiPakalpTopicsShowTheirPages() {
		ShetiPakalp sheti = Robolectric.buildActivity(ShetiPakalp.class).setup().get();
		// This loop assumes the nine topic ids are consecutive ints in R.
		for (int id = R.id.shetipakalp_tab1; id <= R.id.shetipakalp_tab9; id++) {
			assertShowsPage(sheti, id);
			back(sheti);
		}
	}

	@Test
	public void backFromAPageReturnsToTheListAndBackOnTheListCloses() {
		for (Class<? extends Activity> screen : List.of(HomeActivity.class, ShetiPakalp.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			// The two screens use different tab ids but share the container and WebView ids.
			int tab = screen == HomeActivity.class ? R.id.home_tab3 : R.id.shetipakalp_tab2;
			assertShowsPage(activity, tab);
			back(activity);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs_container).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.tabs_data_container).getVisibility());
			// The first Back leaves the page and blanks the WebView, first with about:blank and
			// then with "Loading..." data. Only the second Back finishes the screen.
			assertEquals("about:blank", webView(activity).getLastLoadedUrl());
			assertEquals("Loading...", webView(activity).getLastLoadData().data);
			assertFalse(activity.isFinishing());
			back(activity);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void exitInTheMenuClosesHomeAndShetiPakalp() {
		assertExitCloses(Robolectric.buildActivity(HomeActivity.class).setup().get());
		assertExitCloses(Robolectric.buildActivity(ShetiPakalp.class).setup().get());
	}

	/** Runs the main looper, in step with real time, until the activity starts another one. */
	static Intent waitForStart(Activity activity) throws InterruptedException {
		// The loop makes up to 200 rounds, each advancing 50 ms of looper time and sleeping 50 ms,
		// so it gives up after about 10 s of each.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
	}

	private static void assertShowsPage(Activity activity, int buttonId) {
		View button = activity.findViewById(buttonId);
		// The asset manager counts its open streams; probing for the page must not leave one open.
		Object openStreams = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
		button.performClick();
		assertEquals(openStreams, ReflectionHelpers.getField(activity.getAssets(), "mNumRefs"));
		assertEquals(View.GONE, activity.findViewById(R.id.tabs_container).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs_data_container).getVisibility());
		assertEquals("file:///android_asset/" + button.getTag(), webView(activity).getLastLoadedUrl());
	}

	private static ShadowWebView webView(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView));
	}

	private static void back(Activity activity) {
		// Both events are sent because Activity's default handling acts on Back at the up event,
		// and only after it has tracked the down event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void assertExitCloses(Activity activity) {
		// This runs the Exit item as if it were picked from the options panel; the call returns
		// true only if the item was handled.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_common_exit, 0));
		assertTrue(activity.isFinishing());
	}
}
