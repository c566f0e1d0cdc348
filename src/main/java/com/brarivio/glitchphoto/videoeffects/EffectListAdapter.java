/*
 * Shows one row per EffectType constant, in declaration order, each with the icon and title from
 * that effect's shared config; a tap on a row hands its EffectType to the listener the screen
 * supplied.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarivio.glitchphoto.videoeffects.effects.EffectConfig;

/**
 * The list of every effect, icon and title, shared by the image, video and camera screens. A tap
 * hands the effect to the listener.
 */
public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.Holder> {

    public interface Listener {
        void onEffectSelected(EffectType effectType);
    }

    private final Listener listener;

    public EffectListAdapter(Listener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.image_icon);
            name = view.findViewById(R.id.text_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position maps straight to the enum ordinal, so the rows follow declaration order and the
        // count must stay values().length.
        EffectType effectType = EffectType.values()[position];
        EffectConfig config = effectType.getConfig();
        holder.icon.setImageResource(config.getIconResId());
        holder.name.setText(config.getTitle());
        // The lambda captures this binding's effectType; a recycled holder gets a new click
        // listener when rebound.
        holder.itemView.setOnClickListener(v -> listener.onEffectSelected(effectType));
    }

    @Override
    public int getItemCount() {
        return EffectType.values().length;
    }
}
