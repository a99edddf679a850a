/*
 * Shows a list of tab buttons and, on a tap, swaps it for a WebView panel that shows the bundled
 * HTML page named by the button's tag. onCreate stores each button's asset path as its view tag
 * and sends every click to onClick. onClick hides tabs_container, shows tabs_data_container and
 * loads the page, and onKeyDown reverses that swap on Back. The first button opens ShetiPakalp as
 * its own activity instead. The visibility of tabs_container records which panel is showing.
 */
package co.in.obritro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;

public class HomeActivity extends Activity implements OnClickListener {

	private LinearLayout tabs_container;
	private LinearLayout tabs_data_container;
	private Button home_tab1;
	private Button home_tab2;
	private Button home_tab3;
	private Button home_tab4;
	private Button home_tab5;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeactivity);

		tabs_container = (LinearLayout) findViewById(R.id.tabs_container);
		tabs_data_container = (LinearLayout) findViewById(R.id.tabs_data_container);

		// Tab 1's tag is never read, because onClick matches its id first and starts ShetiPakalp.
		home_tab1 = (Button) findViewById(R.id.home_tab1);
		home_tab1.setTag("sheti_pakalp.html");
		home_tab1.setOnClickListener(this);

		home_tab2 = (Button) findViewById(R.id.home_tab2);
		home_tab2.setTag("mahila_gruh.html");
		home_tab2.setOnClickListener(this);

		home_tab3 = (Button) findViewById(R.id.home_tab3);
		home_tab3.setTag("smallscale_industries.html");
		home_tab3.setOnClickListener(this);

		home_tab4 = (Button) findViewById(R.id.home_tab4);
		home_tab4.setTag("prakriya_prakalp.html");
		home_tab4.setOnClickListener(this);

		home_tab5 = (Button) findViewById(R.id.home_tab5);
		home_tab5.setTag("obritro_vishayi.html");
		home_tab5.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.common, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret_value = false;
		switch (item.getItemId()) {
		// Exit from the shared common menu finishes only this activity, and every other item goes
		// to the default handler.
		case R.id.menu_common_exit:
			finish();
			ret_value = true;
			break;
		default:
			ret_value = super.onOptionsItemSelected(item);
		}
		return ret_value;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret_value = false;
		// Back while a page is shown returns to the tab list
		if (keyCode == KeyEvent.KEYCODE_BACK && tabs_container.getVisibility() == LinearLayout.GONE) {
			tabs_data_container.setVisibility(LinearLayout.GONE);
			tabs_container.setVisibility(LinearLayout.VISIBLE);
			// Blanks the previous page and leaves a placeholder, which stays until the next
			// onClick loads a new page.
			webView.loadUrl("about:blank");
			webView.loadData("Loading...", "text/html", "");
		} else {
			// Any other key, or Back while the tab list is already visible, gets the default
			// handling, and for Back that closes the activity.
			ret_value = super.onKeyDown(keyCode, event);
		}
		return ret_value;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_tab1) {
			Intent mIntent = new Intent(HomeActivity.this, ShetiPakalp.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mIntent);
		} else if (v.getTag() != null) {
			tabs_container.setVisibility(LinearLayout.GONE);
			tabs_data_container.setVisibility(LinearLayout.VISIBLE);
			// Drops back history left by a page shown earlier in this WebView.
			webView.clearHistory();
			boolean asset_exists = true;
			// The tag names the bundled page; check it exists before loading
			try {
				// open throws IOException when the asset is missing, and the stream is closed at
				// once because only its existence matters.
				getAssets().open(v.getTag().toString()).close();
			} catch (IOException e) {
				asset_exists = false;
			}
			// A missing page gets an inline notice instead of a WebView error page.
			if (asset_exists)
				webView.loadUrl("file:///android_asset/" + v.getTag().toString());
			else
				webView.loadData("<div align='center'>Temporarily unavailable..<br/>Please try later</div>", "text/html", "");
		}

	}

}
