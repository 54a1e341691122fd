package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts the main screen as WelcomeActivity does, and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Set by launch(), and used by drawer(), screen() and page().
     */
    MainActivity main;

    /**
     * These MainActivity fields are static, so they outlive each test; zero them so counts and the
     * splash check start fresh.
     */
    @Before
    public void resetStatics() {
        MainActivity.totalping = 0;
        MainActivity.superad = 0;
        MainActivity.loadingpasAWAL = false;
    }

    MainActivity launch() {
        // setup() takes the activity through create, start and resume, so its views and first
        // screen exist on return.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock, running every task posted to fall due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one starts, waited for up to 5 s; null if none. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent next = null;
        // 50 polls 100 ms apart give the 5 s bound; the main looper is not advanced while waiting.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Taps a drawer entry and waits out the 3 s swap. */
    void drawer(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle(3000);
    }

    Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The view of the page of the given class, inside the current tabbed screen. */
    View page(Class<? extends Fragment> type) {
        // Only fragments already added under the current screen are searched; a page the pager has
        // not created fails the test.
        for (Fragment fragment : screen().getChildFragmentManager().getFragments()) {
            if (fragment.getClass() == type) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static void ping(View page, String address, String count) {
        ((EditText) page.findViewById(R.id.editIpAddress)).setText(address);
        ((EditText) page.findViewById(R.id.editberapa)).setText("100");
        ((EditText) page.findViewById(R.id.editkali)).setText(count);
        page.findViewById(R.id.pingButton).performClick();
    }

    static String output(View page) {
        return ((TextView) page.findViewById(R.id.resultText)).getText().toString();
    }

    /** Runs the main looper until the page prints the text, for at most 10 s. */
    static String waitFor(View page, String text) throws InterruptedException {
        // 200 polls of 50 ms give the 10 s bound; idle() runs what other threads posted to the
        // main looper meanwhile.
        for (int i = 0; i < 200 && !output(page).contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page output is the failure message, so a timeout shows what was printed instead.
        assertTrue(output(page), output(page).contains(text));
        return output(page);
    }
}
