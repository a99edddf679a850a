package co.in.obritro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here (README: mvn test -Dtest=Start): it launches the
 * manifest's launcher activity and follows each screen it opens until the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Uses the manifest's launcher entry; with none the intent is null and the loop fails at
		// once.
		Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("co.in.obritro");
		while (true) {
			// Passing the intent lets each screen see any extras the previous one set.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// HomeActivity ends the walk because nothing here expects it to open a screen, and
			// waiting would only end in waitForStart's error.
			next = screen instanceof HomeActivity ? null : AppTest.waitForStart(screen);
			System.out.println(screen.getClass().getSimpleName() + " shows " + texts(screen.findViewById(android.R.id.content))
					+ (next == null ? "" : "and opens " + next.getComponent().getShortClassName()));
			if (next == null)
				return;
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return "[" + ((TextView) view).getText() + "] ";
		String texts = "";
		// Leaves that are neither text nor groups add nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}
}
