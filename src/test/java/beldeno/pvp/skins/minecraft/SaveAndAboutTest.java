/*
 * Checks saving a skin and the about page. The first test opens SkinActivity for two skins of the
 * stubs' server, taps download and waits until exactly one matching PNG appears in the skins
 * folder of external storage. It then checks the image's size, the MediaStore insert that points
 * at the file, and the toast. The second test opens InfoActivity from the main menu and checks
 * that an English and a Russian default locale each load their own bundled HTML page, and that
 * home finishes it.
 */
package beldeno.pvp.skins.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveAndAboutTest {
    @Test
    public void downloadSavesSquareAndOtherSkinsToTheGallery() throws Exception {
        String url = AppHost.startServer();
        File folder = new File(Environment.getExternalStorageDirectory(), "skins");
        // Each pair holds a skin name and its expected height; both images are 64 wide, so Archer
        // is 64×64 and Blaze is 64×32.
        String[][] skins = {{"Archer", "64"}, {"Blaze", "32"}};
        for (String[] skin : skins) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinActivity.class)
                    .putExtra("Preview", url + "pvp/preview/" + skin[0] + ".png")
                    .putExtra("Skin", url + "pvp/skin/" + skin[0] + ".png")
                    .putExtra("Name", skin[0]);
            SkinActivity activity = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
            activity.findViewById(R.id.download).performClick();
            System.gc(); // the download must survive a collection while it loads
            File[] saved = new File[1];
            AppHost.waitFor(() -> {
                // Saved names look like skinArcher_17.png. Exactly one file must match and it must
                // not be empty, so a second save or an empty file keeps the loop waiting.
                File[] files = folder.listFiles((dir, name) -> name.matches("skin" + skin[0] + "_\\d+\\.png"));
                // saved[0] is set inside the check so the found file can be used after the wait;
                // an array is used because a lambda can only capture effectively final variables.
                return files != null && files.length == 1 && (saved[0] = files[0]).length() > 0;
            });
            Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
            assertEquals(64, bitmap.getWidth());
            // The height is what tells the square skin from the 64×32 one.
            assertEquals(Integer.parseInt(skin[1]), bitmap.getHeight());
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
            // Only the most recent insert is checked, and it must belong to the skin just saved.
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
            // _data is MediaStore's file path column, so the gallery entry must name the saved
            // file.
            assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString("_data"));
            assertEquals("Skin was saving", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void menuOpensAboutPageInTheLanguageOfTheLocale() throws Exception {
        // setupActivity runs menu creation, so clickMenuItem can find the about item; it returns
        // true only if the item is handled.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shadowOf(main).clickMenuItem(R.id.about));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        // The default locale is changed for each page and restored in finally, so later tests run
        // under the original locale.
        Locale locale = Locale.getDefault();
        String[][] pages = {{"en", "about.html"}, {"ru", "about_ru.html"}};
        try {
            for (String[] page : pages) {
                // Both locales use the country RU, so choosing the page has to depend on the
                // language alone.
                Locale.setDefault(new Locale(page[0], "RU"));
                InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
                WebView webView = info.findViewById(R.id.webView2);
                // Robolectric's WebView does not render, so only the URL it was asked to load is
                // checked.
                assertEquals("file:///android_asset/" + page[1], shadowOf(webView).getLastLoadedUrl());
                // Opening the asset proves that a page with that name is bundled; a missing file
                // makes open throw.
                info.getAssets().open(page[1]).close();
                shadowOf(info).clickMenuItem(android.R.id.home);
                assertTrue(info.isFinishing());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }
}
