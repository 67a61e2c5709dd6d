/*
 * Checks app start-up in Robolectric. The application class must hand the analytics stub the app's
 * key and register the application for tracking. The splash screen must animate its text with an
 * AlphaAnimation, then start MainActivity and finish.
 */
package beldeno.pvp.skins.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.animation.AlphaAnimation;

import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appActivatesAnalyticsAndSplashOpensMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // The YandexMetrica stub only stores what it is given, so these static fields show what
        // MyApp passed at start-up.
        assertEquals(Constants.APPMETRICA_ID, YandexMetrica.config.apiKey);
        assertSame(RuntimeEnvironment.getApplication(), YandexMetrica.trackedApplication);

        // Only create() is run here; any work the splash posts to the main looper runs later,
        // inside waitFor.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        assertTrue(splash.findViewById(R.id.splashTextView).getAnimation() instanceof AlphaAnimation);
        // The splash starts MainActivity, then finishes itself.
        AppHost.waitFor(splash::isFinishing);
        // getNextStartedActivity pops the intent the splash started, and only its target class is
        // compared.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
