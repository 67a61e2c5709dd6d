/*
 * Shows the about page from a bundled asset in a WebView, picking the Russian page when the device
 * language is Russian and the default page otherwise, with an up button in the action bar.
 */
package beldeno.pvp.skins.minecraft;

import android.os.Bundle;
import android.webkit.WebView;

import java.util.Locale;

public class InfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.webView2);
        String currentLanguage = Locale.getDefault().getLanguage();
        if(currentLanguage.equals("ru")) {
            webView.loadUrl("file:///android_asset/about_ru.html");
        }
        else webView.loadUrl("file:///android_asset/about.html");
    }
}
