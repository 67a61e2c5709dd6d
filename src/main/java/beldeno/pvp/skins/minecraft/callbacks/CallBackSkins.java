/*
 * Receives the outcome of a skin fetch: either the parsed list or an error message.
 */
package beldeno.pvp.skins.minecraft.callbacks;

import java.util.ArrayList;

import beldeno.pvp.skins.minecraft.models.Skin;

public interface CallBackSkins {
    void onSuccess(ArrayList<Skin> skins);
    void onFail(String message);
}
