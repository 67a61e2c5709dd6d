package beldeno.pvp.skins.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import skins.SkinsServer;

/** Starts the stubs' skins server for the app and waits, bounded, for the app's asynchronous work. */
class AppHost {
    private static HttpServer server;

    /** Points ApiController at the stubs' server on this machine and returns its URL. */
    static String startServer() throws IOException {
        if (server == null) server = SkinsServer.start(0, new File("stubs/data"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("skins.api.url", url);
        return url;
    }

    /** Runs the main looper, moving its clock, until done holds; fails after 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** MainActivity once the grid shows every skin of the stubs' server with its image. */
    static MainActivity mainWithSkins() throws Exception {
        startServer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> gridShown(main));
        return main;
    }

    static boolean gridShown(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        if (grid.getAdapter() == null || grid.hasPendingAdapterUpdates()
                || grid.getChildCount() != grid.getAdapter().getItemCount()) return false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) card(main, i).findViewById(R.id.skin_preview_img_id)).getDrawable() == null) return false;
        }
        return true;
    }

    static View card(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
