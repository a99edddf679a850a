/*
 * A second-level menu reached from HomeActivity's first button. It has nine buttons, each tagged
 * with an HTML page under the sheti_pakalp asset folder, and a WebView panel that replaces the
 * button list when one is tapped. onCreate sets each button's tag and routes its clicks to this
 * activity. onClick hides tabs_container, shows tabs_data_container and loads the tagged asset, or
 * an inline notice if the asset is missing. onKeyDown restores the list on Back, and the
 * visibility of tabs_container decides whether Back returns to the list or leaves the activity.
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

public class ShetiPakalp extends Activity implements OnClickListener {

	/**
	 * Holds the buttons; it is GONE while a page is displayed, and onKeyDown tests exactly that.
	 */
	private LinearLayout tabs_container;
	private LinearLayout tabs_data_container;
	private Button shetipakalp_tab1;
	private Button shetipakalp_tab2;
	private Button shetipakalp_tab3;
	private Button shetipakalp_tab4;
	private Button shetipakalp_tab5;
	private Button shetipakalp_tab6;
	private Button shetipakalp_tab7;
	private Button shetipakalp_tab8;
	private Button shetipakalp_tab9;
	/**
	 * Shared by all nine tabs, so each tap replaces whatever the previous tab loaded.
	 */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shetiactivity);

		tabs_container = (LinearLayout) findViewById(R.id.tabs_container);
		tabs_data_container = (LinearLayout) findViewById(R.id.tabs_data_container);

		shetipakalp_tab1 = (Button) findViewById(R.id.shetipakalp_tab1);
		shetipakalp_tab1.setTag("sheti_pakalp/prakriya_udyog_suru_kartamnaa.html");
		shetipakalp_tab1.setOnClickListener(this);

		shetipakalp_tab2 = (Button) findViewById(R.id.shetipakalp_tab2);
		shetipakalp_tab2.setTag("sheti_pakalp/poltry.html");
		shetipakalp_tab2.setOnClickListener(this);

		shetipakalp_tab3 = (Button) findViewById(R.id.shetipakalp_tab3);
		shetipakalp_tab3.setTag("sheti_pakalp/diary_article.html");
		shetipakalp_tab3.setOnClickListener(this);

		shetipakalp_tab4 = (Button) findViewById(R.id.shetipakalp_tab4);
		shetipakalp_tab4.setTag("sheti_pakalp/dall_mill.html");
		shetipakalp_tab4.setOnClickListener(this);

		shetipakalp_tab5 = (Button) findViewById(R.id.shetipakalp_tab5);
		shetipakalp_tab5.setTag("sheti_pakalp/fal_bag_lagvad.html");
		shetipakalp_tab5.setOnClickListener(this);

		shetipakalp_tab6 = (Button) findViewById(R.id.shetipakalp_tab6);
		shetipakalp_tab6.setTag("sheti_pakalp/masya_vyavasay.html");
		shetipakalp_tab6.setOnClickListener(this);

		shetipakalp_tab7 = (Button) findViewById(R.id.shetipakalp_tab7);
		shetipakalp_tab7.setTag("sheti_pakalp/pashusavadhan.html");
		shetipakalp_tab7.setOnClickListener(this);

		shetipakalp_tab8 = (Button) findViewById(R.id.shetipakalp_tab8);
		shetipakalp_tab8.setTag("sheti_pakalp/fal_prakrya_udyog.html");
		shetipakalp_tab8.setOnClickListener(this);

		shetipakalp_tab9 = (Button) findViewById(R.id.shetipakalp_tab9);
		shetipakalp_tab9.setTag("sheti_pakalp/sheli_palan.html");
		shetipakalp_tab9.setOnClickListener(this);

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
		// Exit finishes only this screen, and other menu items fall through to the default
		// handler.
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
			// Clears the last page and leaves a placeholder, so the next tab does not briefly show
			// stale content.
			webView.loadUrl("about:blank");
			webView.loadData("Loading...", "text/html", "");
		} else {
			// With the list already visible, Back gets the default handling and closes this
			// screen.
			ret_value = super.onKeyDown(keyCode, event);
		}
		return ret_value;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_tab1) {
			new Intent(ShetiPakalp.this, ShetiPakalp.class);
		} else if (v.getTag() != null) {
			tabs_container.setVisibility(LinearLayout.GONE);
			tabs_data_container.setVisibility(LinearLayout.VISIBLE);
			// Removes back history from a previously viewed page before the new one loads.
			webView.clearHistory();
			boolean asset_exists = true;
			// The tag names the bundled page; check it exists before loading
			try {
				// Opening the stream is the existence test: a missing path throws IOException, and
				// the stream is closed straight away.
				getAssets().open(v.getTag().toString()).close();
			} catch (IOException e) {
				asset_exists = false;
			}
			// If a tag names a file that is not bundled, the panel still opens but shows the
			// unavailable notice.
			if (asset_exists)
				webView.loadUrl("file:///android_asset/" + v.getTag().toString());
			else
				webView.loadData("<div align='center'>Temporarily unavailable..<br/>Please try later</div>", "text/html", "");
		}

	}

}
