/*
 * Main screen. It loads a banner ad, asks for external storage write permission, then fetches the
 * skin list through ApiController and shows it in a two-column grid. The adapter is only created
 * once the fetch succeeds, so myAdapter stays null until then. As the rewarded video listener, it
 * stores an unlock flag in shared preferences when a reward arrives and refreshes the grid. It
 * shows a toast when a video fails to load.
 */
package beldeno.pvp.skins.minecraft;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import beldeno.pvp.skins.minecraft.adapters.RecyclerViewAdapter;
import beldeno.pvp.skins.minecraft.callbacks.CallBackSkins;
import beldeno.pvp.skins.minecraft.controllers.ApiController;
import beldeno.pvp.skins.minecraft.models.Skin;

public class MainActivity extends BaseActivity implements RewardedVideoAdListener {

    private RecyclerView myRecyclerView;
    private RecyclerViewAdapter myAdapter;
    private List<Skin> lstSkin;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adViewMain);
        mAdView.loadAd(adRequest);
        // The permission is requested only when it is not held and the system reports that no
        // rationale is needed; request code 1 identifies this request.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ))
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        // The view must be looked up before downloadData, because the success callback sets its
        // layout manager and adapter.
        myRecyclerView = findViewById(R.id.recyclerview_id);
        downloadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onRewarded(RewardItem item) {
        // The unlocked skin's index comes from the currentOpen preference and defaults to 0; for
        // currentOpen 3 the stored flag is open3 = true.
        SharedPreferences sharedPreferences=getSharedPreferences(getResources().getString(R.string.prefs), Context.MODE_PRIVATE);
        int currentOpen=sharedPreferences.getInt("currentOpen",0);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("open" + currentOpen,true);
        editor.apply();
        // Rebinds all items after the flag is written.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Every load error code gets the same generic toast, and the code itself is not shown to the
     * user.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        noVideoAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {}

    @Override
    public void onRewardedVideoAdLeftApplication() {}

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewardedVideoCompleted() {}

    @Override
    public void onRewardedVideoStarted() {}

    public void noVideoAd() {
        Toast.makeText(this,getString(R.string.video_not_downloaded),Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes an anonymous callback and this activity as context; onSuccess builds a fresh adapter
     * over the returned list and attaches it with a 2-column grid.
     */
    private void downloadData() {
        ApiController.parseSkins(new CallBackSkins() {
            @Override
            public void onSuccess(ArrayList<Skin> skins) {
                myAdapter=new RecyclerViewAdapter(MainActivity.this,skins);
                myRecyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this,2));
                myRecyclerView.setAdapter(myAdapter);
            }
            // A failure is shown as a toast and leaves the list empty.
            @Override
            public void onFail(String message) {
                Toast.makeText(MainActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        },this);
    }
}
