/*
 * Binds ImageFilterActivity's layout views to its fields and routes four clickable views to
 * activity methods through debounced listeners. The constructor does the lookup, cast and
 * assignment for each view, failing at once if one is missing or of the wrong type. unbind nulls
 * the five activity fields, detaches the four listeners and then clears target, so it can run only
 * once.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

/**
 * Binds the views and click handlers of {@link ImageFilterActivity}.
 */
public class ImageFilterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a repeated unbind throw.
   */
  private ImageFilterActivity target;

  /**
   * Each of these four views is kept only so unbind can clear its click listener.
   */
  private View viewManualGif;

  private View viewHideFilter;

  private View viewBack;

  private View viewDone;

  public ImageFilterActivity_ViewBinding(final ImageFilterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_effects, "field 'mEffectList'");
    target.mEffectList = Utils.castView(view, R.id.list_effects, "field 'mEffectList'", RecyclerView.class);
    // The manual GIF button is both a field on the activity and the trigger for goToManualGif.
    view = Utils.findRequiredView(source, R.id.button_manual_gif, "field 'mManualGifButton' and method 'goToManualGif'");
    target.mManualGifButton = Utils.castView(view, R.id.button_manual_gif, "field 'mManualGifButton'", Button.class);
    viewManualGif = view;
    // Debouncing drops rapid repeat clicks, so one tap starts goToManualGif once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToManualGif();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_arrow, "field 'mArrowImage'");
    target.mArrowImage = Utils.castView(view, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
    target.mEffectSettingLayout = view;
    view = Utils.findRequiredView(source, R.id.render_view, "field 'mRenderView'");
    target.mRenderView = Utils.castView(view, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    // Unlike the camera screen's binding, the hide-filter layout is bound only for its click here,
    // with no activity field.
    view = Utils.findRequiredView(source, R.id.layout_hide_filter, "method 'showHideFilter'");
    viewHideFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHideFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_done, "method 'saveImage'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImageFilterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEffectList = null;
    target.mManualGifButton = null;
    target.mArrowImage = null;
    target.mEffectSettingLayout = null;
    target.mRenderView = null;

    // Listeners are detached so the views no longer reference this binding or the activity.
    viewManualGif.setOnClickListener(null);
    viewManualGif = null;
    viewHideFilter.setOnClickListener(null);
    viewHideFilter = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDone.setOnClickListener(null);
    viewDone = null;

    this.target = null;
  }
}
