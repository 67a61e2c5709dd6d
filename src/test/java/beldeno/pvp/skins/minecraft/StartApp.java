package beldeno.pvp.skins.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test of the suite: runs the app in Robolectric from its
 * manifest's launcher activity against the stubs' skins server and prints the grid card by card.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Skins server: " + AppHost.startServer());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getLocalClassName());
        // The splash starts MainActivity, then finishes itself.
        AppHost.waitFor(splash::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        System.out.println("Splash finished: " + splash.isFinishing() + ", then " + main.getLocalClassName());
        AppHost.waitFor(() -> AppHost.gridShown(main));
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = AppHost.card(main, i).findViewById(R.id.skinNameText);
            boolean locked = ((LinearLayout.LayoutParams) name.getLayoutParams()).weight == 0;
            System.out.println("card " + (i + 1) + ": " + (locked ? "locked (question)" : name.getText()));
        }
    }
}
