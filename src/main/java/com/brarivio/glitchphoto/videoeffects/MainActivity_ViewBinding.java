/*
 * Connects a MainActivity to its layout. The constructor finds the URL input and five clickable
 * views inside source and stores the input in the activity's mInputUrl. It gives each clickable
 * view a debounced listener that calls one activity method: download, camera, video, photo or
 * info. The clickable views are kept in fields only so unbind can detach those listeners and drop
 * the references. unbind works once; a second call throws.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View downloadButton;

  private View cameraLayout;

  private View videoLayout;

  private View photoLayout;

  private View infoButton;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not an EditText, so a
    // layout without this input fails at bind time rather than on first use.
    target.mInputUrl = Utils.findRequiredViewAsType(source, R.id.input_url, "field 'mInputUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_download, "method 'downloadAndProcess'");
    downloadButton = view;
    // DebouncingOnClickListener lets one click through and ignores the rest until the main thread
    // runs its reset, so a quick double tap starts one download, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadAndProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_camera, "method 'camera'");
    cameraLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'video'");
    videoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.video();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'photo'");
    photoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photo();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_info, "method 'showInfoDialog'");
    infoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInfoDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag. It is cleared at the very end, so a repeated unbind stops
    // here before it reaches the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputUrl = null;

    downloadButton.setOnClickListener(null);
    downloadButton = null;
    cameraLayout.setOnClickListener(null);
    cameraLayout = null;
    videoLayout.setOnClickListener(null);
    videoLayout = null;
    photoLayout.setOnClickListener(null);
    photoLayout = null;
    infoButton.setOnClickListener(null);
    infoButton = null;

    this.target = null;
  }
}
