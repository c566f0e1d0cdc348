/*
 * Holds a ManualGifActivity together with a RelativeLayout in two final fields, set once by the
 * constructor.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.widget.RelativeLayout;

class ManualGifActivityHolder {
  final ManualGifActivity activity;
  final RelativeLayout layout;

  ManualGifActivityHolder(ManualGifActivity activity, RelativeLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }
}
