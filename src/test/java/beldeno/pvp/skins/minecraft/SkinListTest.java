/*
 * Tests how the skin list is fetched and shown. The grid must have two columns and list the
 * server's skins in name order. MainActivity must ask for storage write permission unless it is
 * already granted. ApiController.parseSkins must call onFail both when an element lacks a skin URL
 * and when nothing answers at the URL. The parseSkins helper points the controller at a URL
 * through the skins.api.url property and waits for either callback.
 */
package beldeno.pvp.skins.minecraft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beldeno.pvp.skins.minecraft.callbacks.CallBackSkins;
import beldeno.pvp.skins.minecraft.controllers.ApiController;
import beldeno.pvp.skins.minecraft.models.Skin;

@RunWith(RobolectricTestRunner.class)
public class SkinListTest {
    @Test
    public void gridShowsTheServersSkinsInOrderAndAsksForStorage() throws Exception {
        MainActivity main = AppHost.mainWithSkins();
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The order follows the server's sorted file names; the fifth entry is empty because that
        // card is locked and shows no name.
        String[] names = {"Archer", "Blaze", "Creeper", "Diver", "", "Frost"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) AppHost.card(main, i).findViewById(R.id.skinNameText)).getText());
        }
        // With no permission granted beforehand, the request must ask for exactly this one
        // permission.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void storageIsNotAskedForWhenGranted() {
        // Once the permission is granted, creating MainActivity must record no permission request
        // at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void elementWithoutSkinOrFailedRequestReachesOnFail() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The element has a name and a preview but no skin field, and the app must report this
            // as a failure rather than a list.
            byte[] body = "[{\"name\":\"A\",\"preview\":\"http://127.0.0.1/a.png\"}]".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(parseSkins("http://127.0.0.1:" + server.getAddress().getPort() + "/").startsWith("fail"));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        // Nothing listens on port 1.
        assertTrue(parseSkins("http://127.0.0.1:1/").startsWith("fail"));
    }

    private static String parseSkins(String url) throws Exception {
        // ApiController takes its base URL from this system property, the same way
        // AppHost.startServer sets it.
        System.setProperty("skins.api.url", url);
        // The callback writes into a one-element array; null means that neither callback has run
        // yet.
        String[] result = new String[1];
        ApiController.parseSkins(new CallBackSkins() {
            @Override
            public void onSuccess(ArrayList<Skin> skins) {
                result[0] = "success " + skins.size();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        }, RuntimeEnvironment.getApplication());
        // Volley delivers its result on the main looper, which runs only inside waitFor.
        AppHost.waitFor(() -> result[0] != null);
        // The result starts with "success" or "fail", so callers test the prefix; the count or the
        // failure message follows it.
        return result[0];
    }
}
