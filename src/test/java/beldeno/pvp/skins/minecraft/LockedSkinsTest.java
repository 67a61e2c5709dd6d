/*
 * Drives the skin grid against the stubs' skins server and the ad stubs. The first test follows
 * the fifth card from locked, through a tap that records the unlock in shared preferences, to a
 * rebound card that shows its name. It then relocks the card to check that a tap with no loaded
 * video opens nothing and requests a new video, and that a load failure shows a toast. The second
 * test reads the adapter's private interstitial by reflection and checks that tapping an unlocked
 * card opens SkinActivity with that skin's data, and that the interstitial is used up and then
 * loaded again.
 */
package beldeno.pvp.skins.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import beldeno.pvp.skins.minecraft.adapters.RecyclerViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class LockedSkinsTest {
    @Test
    public void fifthCardUnlocksThroughTheRewardedVideo() throws Exception {
        MainActivity main = AppHost.mainWithSkins();
        // Drops the intents started while the grid was set up, so the later assertNull calls see
        // only what the taps start.
        shadowOf(main).clearNextStartedActivities();
        View locked = AppHost.card(main, 4);
        ImageView preview = locked.findViewById(R.id.skin_preview_img_id);
        assertEquals(R.drawable.question, shadowOf(preview.getDrawable()).getCreatedFromResId());
        // A locked card gives its name text zero layout weight; StartApp uses the same test to
        // tell locked cards apart.
        assertEquals(0f, ((LinearLayout.LayoutParams) locked.findViewById(R.id.skinNameText).getLayoutParams()).weight, 0f);

        // The stub hands out one shared instance, so this is the same video object the activity
        // uses.
        RewardedVideoAd video = MobileAds.getRewardedVideoAdInstance(main);
        locked.performClick();
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.prefs), 0);
        // currentOpen holds the position of the tapped locked card (4 here), and open4 holds the
        // unlock for that position.
        assertEquals(4, prefs.getInt("currentOpen", -1));
        assertTrue(prefs.getBoolean("open4", false));
        // Waiting for gridShown as well makes sure the rebound card has finished binding and has
        // its image before its name is read.
        AppHost.waitFor(() -> AppHost.gridShown(main) && "Ender".contentEquals(((TextView) AppHost.card(main, 4).findViewById(R.id.skinNameText)).getText()));
        // Unlocking must not start any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Locked again, with the video already watched: the tap asks for a new one and opens nothing.
        prefs.edit().putBoolean("open4", false).commit();
        // The stub leaves a video unloaded once it is shown, so the first tap used it up.
        assertFalse(video.isLoaded());
        AppHost.card(main, 4).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The stub posts the load to the main looper, so it completes only while waitFor runs that
        // looper.
        AppHost.waitFor(video::isLoaded);

        // The callback is called directly because the stub's loadAd never reports a failure.
        main.onRewardedVideoAdFailedToLoad(3);
        assertEquals(main.getString(R.string.video_not_downloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockedCardOpensSkinActivityAndShowsTheInterstitial() throws Exception {
        MainActivity main = AppHost.mainWithSkins();
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        // mInterstitialAd is private, so it is read by reflection; renaming the field makes this
        // test fail with NoSuchFieldException.
        Field field = RecyclerViewAdapter.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(grid.getAdapter());
        // The stub's posted load already ran while mainWithSkins was driving the looper.
        assertTrue(interstitial.isLoaded());

        // Position 1 is Blaze, the second name in the server's sorted list, and that card is
        // unlocked.
        AppHost.card(main, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinActivity.class.getName(), intent.getComponent().getClassName());
        String url = System.getProperty("skins.api.url");
        // The server builds these URLs from the request's Host header, so they begin with the
        // skins.api.url the app was pointed at.
        assertEquals(url + "pvp/preview/Blaze.png", intent.getStringExtra("Preview"));
        assertEquals(url + "pvp/skin/Blaze.png", intent.getStringExtra("Skin"));
        assertEquals("Blaze", intent.getStringExtra("Name"));
        // Shown and closed at once, then a new one is loaded.
        assertFalse(interstitial.isLoaded());
        AppHost.waitFor(interstitial::isLoaded);

        // The captured intent is replayed into a real SkinActivity, which must load an image into
        // skinImage.
        SkinActivity skin = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
        ImageView image = skin.findViewById(R.id.skinImage);
        AppHost.waitFor(() -> image.getDrawable() != null);
        // The action bar must show the up arrow, and choosing home must finish the activity.
        assertTrue((skin.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(skin).clickMenuItem(android.R.id.home);
        assertTrue(skin.isFinishing());
    }
}
