/*
 * Shows a waiting message that animates for about three seconds and then starts SplashActivity.
 * onCreate runs main_tasker, whose background thread sleeps and publishes text steps. Each step
 * reaches updateText on the UI thread, where view changes are allowed, and onPostExecute then
 * starts the next screen.
 */
package co.in.obritro;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

public class MainActivity extends Activity {

	private TextView main_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainactivity);
		main_text = (TextView) findViewById(R.id.main_text);

		main_tasker atask = new main_tasker();
		// doInBackground ignores this argument.
		atask.execute(new String[] { "" });

	}

	class main_tasker extends AsyncTask<String, String, String> {

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			updateText(values);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Timeline: at 1500 ms the text becomes "Please wait", then a dot is added every
				// 500 ms, ending at 3000 ms with three dots.
				Thread.sleep(1500);
				publishProgress(new String[] { "Please wait" });
				Thread.sleep(500);
				publishProgress(new String[] { "Please wait." });
				Thread.sleep(500);
				publishProgress(new String[] { "Please wait.." });
				Thread.sleep(500);
				publishProgress(new String[] { "Please wait..." });
			} catch (InterruptedException e) {
				// An interrupt cuts the sequence short but still returns null, so onPostExecute
				// still opens SplashActivity.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Intent mIntent = new Intent(MainActivity.this, SplashActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Nothing here calls finish() on this activity.
			startActivity(mIntent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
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
		case R.id.menu_common_exit:
			finish();
			ret_value = true;
			break;
		default:
			ret_value = super.onOptionsItemSelected(item);
		}
		return ret_value;
	}

	public void updateText(String[] txt) {
		// Only the first element is shown; every call from onProgressUpdate passes exactly one
		// string.
		main_text.setText(txt[0]);
	}
}
