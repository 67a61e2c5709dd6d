/*
 * Fills card views from a list of skins, loading each cropped preview with Picasso and its name,
 * and opens SkinActivity with the preview URL, skin URL and name when a card is tapped. Every
 * fifth position (4, 9, 14 and so on) shows a question-mark image until the shared-preferences
 * flag "open" plus the position is true. Tapping a locked card records its position under
 * "currentOpen" and shows a rewarded video. The adapter owns one interstitial, shown after a skin
 * opens and reloaded after each close, and reads the unlock flags without writing them.
 */
package beldeno.pvp.skins.minecraft.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropTransformation;

import beldeno.pvp.skins.minecraft.R;
import beldeno.pvp.skins.minecraft.SkinActivity;
import beldeno.pvp.skins.minecraft.models.Skin;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>{

    /**
     * Must also implement RewardedVideoAdListener, or the cast in the constructor throws
     * ClassCastException.
     */
    private Context mContext;
    private List<Skin> mData;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;



    public RecyclerViewAdapter(Context mContext, List<Skin> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        // The reward callbacks go to the context, not to this adapter.
        mRewardedVideoAd.setRewardedVideoAdListener((RewardedVideoAdListener) mContext);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitialAd.loadAd(adRequest);
        // Reloading on close lets the same interstitial show again later; until that load
        // finishes, isLoaded reports false and the show is skipped.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Starts the first rewarded load so a video can be ready by the first tap on a locked
        // card.
        loadRewardedVideoAd();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item_skin,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every fifth skin is locked until unlocked by a rewarded video
        if ((position+1) % 5 == 0) {
            // Example: position 4 gives (4+1) % 5 == 0, so the flag read is "open4".
            SharedPreferences settings = mContext.getSharedPreferences(mContext.getResources().getString(R.string.prefs), Context.MODE_PRIVATE);
            if (settings.getBoolean("open" + position, false)) {
                Picasso.with(mContext).load(mData.get(position).getPreviewUrl()).transform(new CropTransformation(130, 0, 75, 137)).into(holder.img_skin_preview);
                holder.skinName.setText(mData.get(position).getName());
                // A height of 0 lets the LinearLayout size the name row by its weight of 2.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                params.weight = 2.0f;
                holder.skinName.setLayoutParams(params);
            } else {
                // A weight of 0 with a height of 0 collapses the name row, so only the placeholder
                // image shows.
                // A preview load still pending on a recycled holder is cancelled first.
                Picasso.with(mContext).cancelRequest(holder.img_skin_preview);
                holder.img_skin_preview.setImageResource(R.drawable.question);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                params.weight = 0f;
                holder.skinName.setLayoutParams(params);
            }
        } else {
            // Text and weight are set on every bind because a recycled holder may come from a
            // locked position whose name row was collapsed to weight 0.
            Picasso.with(mContext).load(mData.get(position).getPreviewUrl()).transform(new CropTransformation(130, 0, 75, 137)).into(holder.img_skin_preview);
            holder.skinName.setText(mData.get(position).getName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params.weight = 2.0f;
            holder.skinName.setLayoutParams(params);
        }
        // The flag is read again at click time, so an unlock that happens after binding takes
        // effect without a rebind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = true;
                if ((position + 1) % 5 == 0) {
                    SharedPreferences settings = mContext.getSharedPreferences(mContext.getResources().getString(R.string.prefs), Context.MODE_PRIVATE);
                    open = settings.getBoolean("open" + position, false);
                }
                if (open) {
                    Intent intent = new Intent(mContext, SkinActivity.class);
                    intent.putExtra("Preview", mData.get(position).getPreviewUrl());
                    intent.putExtra("Skin", mData.get(position).getSkinUrl());
                    intent.putExtra("Name", mData.get(position).getName());
                    mContext.startActivity(intent);
                    // The interstitial appears over the newly started activity; if it has not
                    // loaded yet, nothing is shown for this tap.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                } else {
                    if (mRewardedVideoAd.isLoaded()) {
                        // The position is stored before the video starts, so the reward handler
                        // can find which card to unlock.
                        SharedPreferences.Editor editor = mContext.getSharedPreferences(mContext.getResources().getString(R.string.prefs), Context.MODE_PRIVATE).edit();
                        editor.putInt("currentOpen", position);
                        editor.apply();
                        mRewardedVideoAd.show();
                    } else {
                        // With no video ready, the tap only starts a new load, and the user must
                        // tap again once it is ready.
                        loadRewardedVideoAd();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it appear here only after the adapter is
        // notified.
        return mData.size();
    }

    /**
     * Looks up the three views once per inflated item so binds do not search the layout again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_skin_preview;
        CardView cardView;
        TextView skinName;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_skin_preview = itemView.findViewById(R.id.skin_preview_img_id);
            cardView = itemView.findViewById(R.id.cardview_id);
            skinName = itemView.findViewById(R.id.skinNameText);
        }
    }

    /**
     * Each call starts a fresh load on the shared rewarded instance.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/2222222222",new AdRequest.Builder().build());
    }
}
