/*
 * Splash screen that initializes the mobile ads SDK and fades in a text view. After four seconds
 * on a background thread, it starts MainActivity and closes itself.
 */
package beldeno.pvp.skins.minecraft;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this);
        TextView textView=findViewById(R.id.splashTextView);
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade);
        textView.startAnimation(animation);
        // The delay runs on a separate thread so the UI thread stays free to play the fade
        // animation.
        Thread splash=new Thread(){
            @Override
            public void run() {
                try {
                    sleep(4000);
                    Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splash.start();
    }
}
