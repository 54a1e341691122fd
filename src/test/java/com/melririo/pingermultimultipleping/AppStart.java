/*
 * Robolectric test that walks the app's launch chain using the inherited idle and waitForStart
 * helpers. It resolves the package's launch intent and builds each activity it leads to. It prints
 * each activity's visible view tree, then asks waitForStart for the next intent. Once the chain
 * ends, it asserts that the last activity is MainActivity, opens the drawer without animation and
 * prints the navigation view.
 */
package com.melririo.pingermultimultipleping;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its Android host does: the launcher activity named in the manifest, then each
 * activity the app opens in turn, printing every screen it reaches.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The loop stops when waitForStart returns null; activity then holds the last one built.
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            idle(7000);
            print(activity, activity.getWindow().getDecorView());
            // On WelcomeActivity the start button is clicked so the loop can go on to whatever it
            // opens.
            if (activity instanceof WelcomeActivity) activity.findViewById(R.id.buttonstart).performClick();
            next = waitForStart(activity);
        }
        assertTrue(activity instanceof MainActivity);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        idle(1000);
        print(activity, activity.findViewById(R.id.nav_view));
    }

    private static void print(Activity activity, View view) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        print(view, "");
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // IDs that aren't resource entries throw NotFoundException, which is caught so the
            // view is simply treated as having no name.
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException ignored) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with a named ID or with TextView text are printed, and only printed views
        // deepen the indent. An unnamed layout around a Button "Go" therefore adds no level. A
        // TextView with empty text still prints, as "".
        if (!id.isEmpty() || !text.isEmpty()) {
            indent += "  ";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
