package com.melririo.pingermultimultipleping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreen extends Activity {

	

	@Override
protected void onCreate(Bundle savedInstanceState) {
    // Wire up layout for the XML relating to this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);


// superad is set to 1 when any ping is started. From then on the splash finishes at once instead
// of opening the welcome screen.
if (MainActivity.superad == 1){
    finish();
        }
        else {
    // Wait one second on a background thread, then open the welcome screen.
        Thread timerThread =new Thread()
        {
            @Override
            public void run()
            {
                try {
                    // The finally block opens the welcome screen even if the one-second wait is
                    // interrupted.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Once the wait is over, create a new Intent that links to the next Activity required
                    Intent intent = new Intent(SplashScreen.this, WelcomeActivity.class);
                    startActivity(intent);

                };
            }
        };
        timerThread.start();
    }
        }

@Override
protected void onPause() {
    super.onPause();
    // Finishing on pause keeps the splash out of the back stack, so Back never returns to it.
    finish();
}
}
