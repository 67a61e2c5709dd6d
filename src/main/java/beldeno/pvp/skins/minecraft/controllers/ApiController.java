/*
 * Fetches the skin catalogue as a JSON array through Volley and turns each element's name, preview
 * and skin fields into a Skin. The request goes onto the queue held by MySingleton, and the
 * outcome is reported through CallBackSkins.
 */
package beldeno.pvp.skins.minecraft.controllers;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import beldeno.pvp.skins.minecraft.callbacks.CallBackSkins;
import beldeno.pvp.skins.minecraft.helpers.MySingleton;
import beldeno.pvp.skins.minecraft.models.Skin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiController {
    /**
     * The query ?name=pvp is appended to this base address.
     */
    private static final String API_URL = "https://skins.example/";
    private static final String ID = "pvp";

    /**
     * Asynchronous: returns at once, and the result arrives later through exactly one of the
     * callback's two methods.
     * The skins.api.url system property, when set, is asked in place of API_URL.
     */
    public static void parseSkins(final CallBackSkins onCallBack, Context mContext) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(System.getProperty("skins.api.url", API_URL) + "?name=" + ID, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<Skin> skins = new ArrayList<>();
                try {
                    // An empty array gives onSuccess with an empty list. An element missing any of
                    // the three keys throws, so onFail gets the message and no partial list is
                    // delivered.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        String skinName = object.getString("name");
                        String urlPreview = object.getString("preview");
                        String urlSkin = object.getString("skin");
                        Skin skin = new Skin(skinName, urlPreview, urlSkin);
                        skins.add(skin);
                    }
                    onCallBack.onSuccess(skins);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onCallBack.onFail(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses arrive here, not in onResponse.
                onCallBack.onFail(error.toString());
            }
        });
        MySingleton.getInstance(mContext).addToRequestQueue(jsonArrayRequest);
    }
}
