/*
 * Shows the welcome layout and waits on its start button, which opens MainActivity.
 */
package com.melririo.pingermultimultipleping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** The welcome screen between the splash and the main screen: START opens MainActivity. */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        findViewById(R.id.buttonstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                // Finishing here takes this screen off the back stack, so Back from MainActivity
                // does not return to it.
                finish();
            }
        });
    }
}
