/*
 * Binds a mixed list of sound entries and native ads to a RecyclerView. getItemViewType picks a
 * row type from each item's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Ad rows are handed to NativeUtils.populate. Sound rows get a name, an
 * image loaded through Glide and a click callback. The constructor keeps the caller's list itself,
 * so later changes to it show up only after the caller calls RecyclerView's notify methods.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanvanex.liedetector.fartsounds.truthtracker.Interface.OnItemClickListner;
import com.lanvanex.liedetector.fartsounds.truthtracker.Model.FartModel;
import com.lanvanex.liedetector.fartsounds.truthtracker.R;
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.NativeUtils;

import java.util.List;

/**
 * Shows a row per FartModel (its name and image) and an ad row per NativeAd in the list.
 */
public class MySoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SOUND_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_AD_VIEW_TYPE = 1;

    private final Activity activity;
    private final List<Object> items;
    private final OnItemClickListner onItemClickListner;

    public MySoundAdapter(Activity activity, List<Object> items, OnItemClickListner onItemClickListner) {
        this.activity = activity;
        this.items = items;
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a NativeAd counts as a sound row, and onBindViewHolder casts such
        // items to FartModel, so the list must hold only NativeAd and FartModel items.
        return items.get(position) instanceof NativeAd ? NATIVE_AD_VIEW_TYPE : SOUND_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            // Ad rows keep no fields of their own, so an anonymous ViewHolder just wraps the
            // inflated view. onBindViewHolder casts that view to NativeAdView, so this layout's
            // root must be one.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.native_ad_large_splash, parent, false)) {};
        }
        return new SoundViewHolder(inflater.inflate(R.layout.item_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            NativeUtils.populate((NativeAd) item, (NativeAdView) holder.itemView);
            return;
        }
        FartModel fartModel = (FartModel) item;
        SoundViewHolder soundHolder = (SoundViewHolder) holder;
        soundHolder.fartName.setText(fartModel.getFartName());
        Glide.with(activity).load(fartModel.getFartImage()).into(soundHolder.fartImage);
        // getAdapterPosition is read when the click happens, not taken from position at bind time,
        // so the callback gets the row's current place even if items moved after binding.
        holder.itemView.setOnClickListener(v -> onItemClickListner.OnItemClick(v, holder.getAdapterPosition(), fartModel));
    }

    /**
     * Looks up the name and image views once per inflated row, so each rebind only sets their
     * content.
     */
    static class SoundViewHolder extends RecyclerView.ViewHolder {
        final TextView fartName;
        final ImageView fartImage;

        SoundViewHolder(View itemView) {
            super(itemView);
            fartName = itemView.findViewById(R.id.fart_name);
            fartImage = itemView.findViewById(R.id.fart_image);
        }
    }
}
