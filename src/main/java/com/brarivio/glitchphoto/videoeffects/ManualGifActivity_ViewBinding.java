/*
 * Connects a ManualGifActivity to its layout. The constructor assigns seven views found in source
 * to the activity's bound fields. It then gives four clickable views debounced listeners that call
 * dontshowAgain, showHideFilter, back or saveImage. Those clickable views are kept only so unbind
 * can detach their listeners. unbind clears the activity's fields, the listeners and target, and
 * may run once.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

public class ManualGifActivity_ViewBinding implements Unbinder {
  private ManualGifActivity target;

  private View dontShowButton;

  private View hideFilterLayout;

  private View backButton;

  private View doneButton;

  public ManualGifActivity_ViewBinding(final ManualGifActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an error naming the field when the id is absent. The AsType
    // variants also throw when the view is of another class, so a mismatched layout fails while
    // binding.
    target.mTutorialView = Utils.findRequiredView(source, R.id.tutorial, "field 'mTutorialView'");
    target.mPreviewButton = Utils.findRequiredViewAsType(source, R.id.button_preview, "field 'mPreviewButton'", ImageButton.class);
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    target.mSettingLayout = Utils.findRequiredView(source, R.id.layout_setting, "field 'mSettingLayout'");
    target.mEffectSettingLayout = Utils.findRequiredView(source, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_dont_show, "method 'dontshowAgain'");
    dontShowButton = view;
    // Debounced listeners pass one click and ignore the rest until the main thread resets them, so
    // a double tap on Done does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dontshowAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hide_filter, "method 'showHideFilter'");
    hideFilterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHideFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_done, "method 'saveImage'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveImage();
      }
    });
  }

  @Override
  public void unbind() {
    ManualGifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Released so the binding leaves the activity holding no views from the torn-down layout.
    target.mTutorialView = null;
    target.mPreviewButton = null;
    target.mRenderView = null;
    target.mSettingLayout = null;
    target.mEffectSettingLayout = null;
    target.mArrowImage = null;
    target.mTitleText = null;

    dontShowButton.setOnClickListener(null);
    dontShowButton = null;
    hideFilterLayout.setOnClickListener(null);
    hideFilterLayout = null;
    backButton.setOnClickListener(null);
    backButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;

    // Clearing target last is what makes a second unbind throw at the check above.
    this.target = null;
  }
}
