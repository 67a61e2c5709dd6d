/*
 * Application class that, when the process starts, activates AppMetrica analytics with the key
 * from Constants and turns on automatic activity tracking for this application.
 */
package beldeno.pvp.skins.minecraft;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application{



        @Override
        public void onCreate() {
            super.onCreate();
            YandexMetricaConfig config = YandexMetricaConfig
                    .newConfigBuilder(Constants.APPMETRICA_ID)
                    .build();
            YandexMetrica.activate(getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(this);
        }


}
