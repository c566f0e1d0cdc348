package com.brarivio.glitchphoto.videoeffects.utils;

import java.io.File;

/**
 * Told when a file is ready, such as a finished download.
 */
public interface FileCallback {
    void onFileReady(File file);
}
