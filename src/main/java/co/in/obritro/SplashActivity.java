package co.in.obritro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen started by MainActivity; it shows the splash image for a short while, then opens
 * HomeActivity and finishes, so Back from the home screen does not return to it.
 */
public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before HomeActivity opens; AppTest idles the looper for exactly 2
	 * seconds and expects HomeActivity started, so raising this breaks that test.
	 */
	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mIntent = new Intent(SplashActivity.this, HomeActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();
			}
		}, SPLASH_TIME);
	}

}
