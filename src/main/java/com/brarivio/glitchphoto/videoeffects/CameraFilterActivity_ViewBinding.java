/*
 * Wires the camera screen's layout views into fields of CameraFilterActivity and attaches click
 * handlers that forward to its methods, then undoes all of it in unbind. The constructor looks up
 * each required view in the source hierarchy, casts it to the field's declared type and stores it
 * on the activity. Four clickable views are also kept here, two of them with no field on the
 * activity, so that unbind can detach their listeners. unbind works once after construction; a
 * second call finds target null and throws.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

/**
 * Binds the views and click handlers of {@link CameraFilterActivity}.
 */
public class CameraFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; its being null is the guard against
   * unbinding twice.
   */
  private CameraFilterActivity target;

  /**
   * Held only so unbind can remove the listener, since the back button has no field on the
   * activity.
   */
  private View viewBack;

  private View viewMicButton;

  private View viewDontShow;

  private View viewHideFilter;

  public CameraFilterActivity_ViewBinding(final CameraFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, putting the quoted description
    // in the message, so a layout mismatch fails at construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.toggleRecording_button, "field 'mRecordButton'");
    // castView throws if the found view is not an ImageButton, naming the field in the error.
    target.mRecordButton = Utils.castView(view, R.id.toggleRecording_button, "field 'mRecordButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.list_effects, "field 'mEffectList'");
    target.mEffectList = Utils.castView(view, R.id.list_effects, "field 'mEffectList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rotatecamera_button, "field 'mRotateCameraButton'");
    target.mRotateCameraButton = Utils.castView(view, R.id.rotatecamera_button, "field 'mRotateCameraButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.text_duration, "field 'mDurationText'");
    target.mDurationText = Utils.castView(view, R.id.text_duration, "field 'mDurationText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_recording, "field 'mRecordingImage'");
    target.mRecordingImage = Utils.castView(view, R.id.image_recording, "field 'mRecordingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flash_button, "field 'mFlashButton'");
    target.mFlashButton = Utils.castView(view, R.id.flash_button, "field 'mFlashButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tutorial, "field 'mTutorialView'");
    // Stored as a plain View, so no cast step is needed.
    target.mTutorialView = view;
    // This one view backs both the mMicButton field and the micOnOff click handler.
    view = Utils.findRequiredView(source, R.id.button_mic, "field 'mMicButton' and method 'micOnOff'");
    target.mMicButton = Utils.castView(view, R.id.button_mic, "field 'mMicButton'", ImageButton.class);
    viewMicButton = view;
    // Butter Knife's debouncing listener ignores clicks that follow one another too quickly, so a
    // double tap calls micOnOff only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.micOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
    target.mEffectSettingLayout = view;
    view = Utils.findRequiredView(source, R.id.image_arrow, "field 'mArrowImage'");
    target.mArrowImage = Utils.castView(view, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.render_view, "field 'mRenderView'");
    target.mRenderView = Utils.castView(view, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    view = Utils.findRequiredView(source, R.id.layout_hide_filter, "field 'mHideFilterLayout' and method 'showHideFilter'");
    target.mHideFilterLayout = view;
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
    view = Utils.findRequiredView(source, R.id.button_dont_show, "method 'dontshowAgain'");
    viewDontShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dontshowAgain();
      }
    });
  }

  @Override
  public void unbind() {
    CameraFilterActivity target = this.target;
    // Calling unbind a second time fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecordButton = null;
    target.mEffectList = null;
    target.mRotateCameraButton = null;
    target.mDurationText = null;
    target.mRecordingImage = null;
    target.mFlashButton = null;
    target.mTutorialView = null;
    target.mMicButton = null;
    target.mEffectSettingLayout = null;
    target.mArrowImage = null;
    target.mRenderView = null;
    target.mHideFilterLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity, after unbinding.
    viewMicButton.setOnClickListener(null);
    viewMicButton = null;
    viewHideFilter.setOnClickListener(null);
    viewHideFilter = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDontShow.setOnClickListener(null);
    viewDontShow = null;

    // Cleared last, so that an exception partway through would leave unbind still callable.
    this.target = null;
  }
}
