/*
 * Builds a ten-frame GIF from one image. Each frame holds a touch point and effect settings, and
 * the shader effect is drawn at that point over the image. A touch moves the effect. A frame
 * button saves the current point and settings into the frame being left and then shows the chosen
 * frame. Preview plays the frames every 100 ms on a Timer. Saving renders the frames one at a
 * time, captures each to a JPEG in app storage, encodes them into a GIF and opens it in
 * PreviewImageAndGifActivity. touchPoints, frameParams, touchX/touchY and selectedIndex are shared
 * by all these paths.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.brarivio.glitchphoto.videoeffects.params.EffectParams;
import com.brarivio.glitchphoto.videoeffects.utils.AppUtils;
import com.brarivio.glitchphoto.videoeffects.utils.GifEncoder;
import com.brarivio.glitchphoto.videoeffects.utils.ImageSourceFactory;
import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;
import com.brarivio.glitchphoto.videoeffects.effects.ShaderFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ManualGifActivity extends EffectsActivity {

    private static String TAG = "ManualGifActivity";

    @BindView(R.id.button_preview)
    ImageButton mPreviewButton;
    @BindView(R.id.render_view)
    TextureFitView mRenderView;
    @BindView(R.id.tutorial)
    View mTutorialView;
    @BindView(R.id.layout_setting)
    View mSettingLayout;
    @BindView(R.id.image_arrow)
    ImageView mArrowImage;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.layout_effect_setting)
    View mEffectSettingLayout;

    private Bitmap originalBitmap;

    private File imageFile;
    private String selectedImagePath = null;

    /**
     * Image size after the EXIF rotation is applied, so a 90° photo stored as 4000x3000 counts as
     * 3000x4000.
     */
    private int orientedWidth, orientedHeight;
    /**
     * Defaults to 720x1280. readImageSize rescales these so the shorter side is 720, and they stay
     * at the defaults when decoding or EXIF reading fails.
     */
    private float previewWidth = 720, previewHeight = 1280;
    private float aspectRatio;

    /**
     * Created while the activity is constructed on the main thread, so the runnables posted by
     * renderFrame run there too.
     */
    private Handler handler = new Handler();

    private e renderer;

    private Button[] effectButtons;
    /**
     * Frame being edited, 0 to 9, starting at frame 0. Its button wears the button_preview
     * background.
     */
    private int selectedIndex = 0;

    /**
     * Parallel per-frame slots indexed 0 to 9. A null slot means the frame has never been left or
     * saved, and playback and saving then fall back to other values.
     */
    private PointF[] touchPoints = new PointF[10];
    private ArrayList<float[]> matrices = new ArrayList<>();
    private EffectParams[] frameParams = new EffectParams[10];

    /**
     * Last touch in normalized view coordinates: x runs 0 to 1 left to right, y runs 0 to 1 bottom
     * to top.
     */
    private float touchX, touchY;

    private ShaderEffectFilter effectFilter;
    private EffectType effectType = EffectType.EFFECT_TYPE_NONE;

    /**
     * Replaced with a new Timer on each preview start, because a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    private Timer timer = new Timer();
    private boolean isPlaying;

    /**
     * Playback position, cycling 0 to 9. Only the preview timer task advances it.
     */
    private int frameIndex = 1;
    private boolean previewOpened;

    @OnClick
    void back() {
        onBackPressed();
    }

    @OnClick
    void dontshowAgain() {
        mTutorialView.setVisibility(View.GONE);
        // commit writes synchronously, so the flag is already stored when onCreate next reads it.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("dont_show_manual_gif_tutorial", true).commit();
    }

    @OnClick
    void showHideFilter() {
        // The arrow is turned 180° while the panel is hidden and back to 0 while it is shown.
        if (mEffectSettingLayout.getVisibility() == View.VISIBLE) {
            mEffectSettingLayout.setVisibility(View.GONE);
            mArrowImage.setRotation(180);
        } else {
            mEffectSettingLayout.setVisibility(View.VISIBLE);
            mArrowImage.setRotation(0);
        }
    }

    @Override
    public void onSettingsChanged() {
        mRenderView.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_gif);

        // Must follow setContentView: binding looks the views up in the content that
        // setContentView just installed.
        ButterKnife.bind(this);

        SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (sharedPrefs.getBoolean("dont_show_manual_gif_tutorial", false)) {
            mTutorialView.setVisibility(View.GONE);
        }

        manualMode = true;

        // Array position is the frame index, so button_1 edits slot 0. Its length must stay within
        // the ten slots set up in setupListeners.
        effectButtons = new Button[]{
                findViewById(R.id.button_1),
                findViewById(R.id.button_2),
                findViewById(R.id.button_3),
                findViewById(R.id.button_4),
                findViewById(R.id.button_5),
                findViewById(R.id.button_6),
                findViewById(R.id.button_7),
                findViewById(R.id.button_8),
                findViewById(R.id.button_9),
                findViewById(R.id.button_10),
        };

        // Needs effectButtons filled and mPreviewButton bound, which is why it runs after both.
        setupListeners();

        selectedImagePath = getIntent().getStringExtra("selected_image_path");
        int effectIndex = getIntent().getIntExtra("effect_index", 0);

        // effect_index indexes EffectType.values(). It defaults to 0, and an out-of-range value
        // throws ArrayIndexOutOfBoundsException.
        effectType = EffectType.values()[effectIndex];
        mTitleText.setText(effectType.getConfig().getTitle());

        effectFilter = ShaderFactory.createShader(effectType);

        // The settings panel is shown only for effects whose default params report settings.
        if (effectType.getConfig().getDefaultParams().hasSettings()) {
            mSettingLayout.setVisibility(View.VISIBLE);
            bindEffectControls(effectType.getConfig());
        } else {
            mSettingLayout.setVisibility(View.GONE);
        }

        // If the selected_image_path extra is absent, selectedImagePath is null and new File(null)
        // throws NullPointerException.
        imageFile = new File(selectedImagePath);
        // Must run before setResolution, since it computes previewWidth and previewHeight from the
        // image.
        readImageSize(imageFile);

        effectFilter.setResolution(previewWidth, previewHeight);

        // init renderer
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        renderer = cn.ezandroid.ezfilter.a_2
                .a(ImageSourceFactory.create(imageFile.getAbsolutePath(), bitmap))
                .b(effectFilter)
                .c(mRenderView);

        mRenderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getX();
                float y = event.getY();

                // Example: a touch at (360, 320) in a 720x1280 view gives touchX 0.5 and touchY 1
                // − 0.25 = 0.75; the y axis is flipped.
                touchX = x / v.getWidth();
                touchY = 1 - y / v.getHeight();

                // Runs for down, move and up alike, so dragging keeps moving the effect. Returning
                // true consumes the down event, which is what keeps the later move events coming.
                applyEffectAt(touchX, touchY, effectType.getConfig().getDefaultParams(), false);

                return true;
            }
        });
    }

    /**
     * Updates the shared filter with params, when given, and the point. With onPreview false, a
     * copy of params also becomes the effect config and the controls are rebound from it. Playback
     * passes true so it never overwrites the user's settings. With params null, only the point
     * changes and the filter keeps whatever settings it last had.
     */
    private void applyEffectAt(float x, float y, EffectParams params, boolean onPreview) {
        if (params != null) {
            effectFilter.applyParams(params);
            if (!onPreview) {
                effectType.getConfig().setParams(params.copy());
                bindEffectControls(effectType.getConfig());
            }
        }

        effectFilter.setTouch(x, y);
        mRenderView.a();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running preview when the activity leaves the screen.
        if (timer != null) {
            timer.cancel();
        }
    }


    private void setupListeners() {
        // Fills all ten slots with null so every frame starts unset. matrices gets ten entries, so
        // index-based set calls work.
        for (int i = 0; i < 10; i++) {
            touchPoints[i] = null;
            frameParams[i] = null;
            matrices.add(null);
        }

        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        matrices.set(0, m);

        for (int i = 0; i < effectButtons.length; i++) {
            final int index = i;

            effectButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Playback is stopped first, so the timer cannot replace the frame about to be
                    // shown.
                    if (isPlaying) {
                        isPlaying = false;
                        mPreviewButton.setImageResource(R.drawable.icon_gif_play);
                        timer.cancel();
                    }

                    // The frame being left keeps the current touch and the current default params,
                    // even if it was never touched.
                    touchPoints[selectedIndex] = new PointF(touchX, touchY);
                    frameParams[selectedIndex] = effectType.getConfig().getDefaultParams().copy();

                    // An unset target frame shows the point and params of the frame just left.
                    // Example: frame 0 set at (0.2, 0.3), then tapping button 4 (slot 3, never
                    // set) draws the effect at (0.2, 0.3) with frame 0's params.
                    if (touchPoints[index] == null) {
                        applyEffectAt(touchPoints[selectedIndex].x, touchPoints[selectedIndex].y, frameParams[selectedIndex], false);
                    } else {
                        applyEffectAt(touchPoints[index].x, touchPoints[index].y, frameParams[index], false);
                    }
                    // The point shown is now the current touch, so leaving this frame untouched
                    // keeps its point instead of the last touch made on another frame.
                    PointF shown = touchPoints[index] == null ? touchPoints[selectedIndex] : touchPoints[index];
                    touchX = shown.x;
                    touchY = shown.y;

                    // The old button is cleared before the new one is highlighted. When the same
                    // button is tapped again, the second call wins and it stays highlighted.
                    effectButtons[selectedIndex].setBackgroundResource(R.drawable.button_border);
                    effectButtons[index].setBackgroundResource(R.drawable.button_preview);

                    selectedIndex = index;
                }
            });
        }

        mPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only cancels the timer. The frame last played stays on screen, and
                // isPlaying flips below.
                if (isPlaying) {
                    mPreviewButton.setImageResource(R.drawable.icon_gif_play);
                    timer.cancel();
                } else {

                    // Only the point is saved here. The frame's params slot keeps whatever it held
                    // when the frame was last left, which may be null.
                    touchPoints[selectedIndex] = new PointF(touchX, touchY);

                    mPreviewButton.setImageResource(R.drawable.icon_gif_pause);

                    timer.cancel();
                    timer = new Timer();

                    frameIndex = 0;
                    // First tick after 100 ms, then every 100 ms on the Timer's own thread, so ten
                    // frames loop once per second.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            PointF point = touchPoints[frameIndex];
                            EffectParams params = frameParams[frameIndex];

                            // Point fallback order: the previous frame (one step back only), then
                            // the effect's default, then (0,0). params may stay null, and then
                            // only the point moves.
                            if (point == null && frameIndex > 0) {
                                point = touchPoints[frameIndex - 1];
                            }

                            if (point == null) {
                                point = effectType.getConfig().getDefaultParams().getCenter();
                            }

                            if (point == null) {
                                point = new PointF(0, 0);
                            }

                            // Passes true so playback leaves the effect config and controls
                            // untouched.
                            applyEffectAt(point.x, point.y, params, true);

                            frameIndex++;
                            if (frameIndex == 10) {
                                frameIndex = 0;
                            }
                        }
                    }, 100, 100);
                }
                // Flipped after either branch, so a press while playing pauses and a press while
                // paused starts.
                isPlaying = !isPlaying;
            }
        });
    }

    /**
     * Decodes the full bitmap only to read its size. A null result, including one caused by a
     * caught OutOfMemoryError, goes to handleImageError. In that case the sizes stay at their
     * initial values and no EXIF reading happens.
     */
    private void readImageSize(File imageFile) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        originalBitmap = null;

        try {
            originalBitmap = BitmapFactory.decodeFile(selectedImagePath, bitmapOptions);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (originalBitmap == null) {
            // Error
            AppUtils.handleImageError(this);
        } else {

            int bmpWidth = originalBitmap.getWidth();
            int bmpHeight = originalBitmap.getHeight();
            try {

                ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // Only 90° and 270° swap width and height. Every other value, 180° included, keeps
                // the bitmap's order.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientedWidth = bmpHeight;
                        orientedHeight = bmpWidth;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientedWidth = bmpWidth;
                        orientedHeight = bmpHeight;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientedWidth = bmpHeight;
                        orientedHeight = bmpWidth;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        orientedWidth = bmpWidth;
                        orientedHeight = bmpHeight;
                        break;
                }

                // The shorter side becomes 720 and the longer keeps the ratio. For example,
                // 3000x4000 gives 720x960, 4000x3000 gives 960x720, and a square falls to the else
                // branch as 720x720.
                if (orientedWidth < orientedHeight) {
                    previewWidth = 720;
                    previewHeight = 1.0f * orientedHeight * 720 / orientedWidth;
                } else {
                    previewHeight = 720;
                    previewWidth = 1.0f * orientedWidth * 720 / orientedHeight;
                }

                Log.d(TAG, "imageWidth = " + orientedWidth + ", imageHeight = " + orientedHeight);
                aspectRatio = 1.0f * orientedHeight / orientedWidth;

            } catch (IOException e) {
                e.printStackTrace();
                orientedWidth = 720;
                orientedHeight = 1280;
                aspectRatio = 1280f / 720;
            }
        }
    }

    @OnClick
    void saveImage() {

        // Playback is stopped so the timer cannot change the filter while frames are captured.
        if (isPlaying) {
            isPlaying = false;
            mPreviewButton.setImageResource(R.drawable.icon_gif_play);
            timer.cancel();
        }

        // The frame being edited keeps its touch and settings, as leaving it would keep them.
        touchPoints[selectedIndex] = new PointF(touchX, touchY);
        frameParams[selectedIndex] = effectType.getConfig().getDefaultParams().copy();

        previewOpened = false;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(params);
        }

        dialog.setContentView(R.layout.dialog_processing);
        // Not cancelable, so the capture chain cannot be interrupted by dismissing the dialog.
        dialog.setCancelable(false);

        TextView text = dialog.findViewById(R.id.text);

        text.setText("[0%] " + this.getResources().getString(R.string.text_generate_gif));

        dialog.show();

        // Starts the chain at frame 0. Each step schedules the next, and the dialog is dismissed
        // only after encoding.
        renderFrame(dialog, 0);
    }

    // Renders the ten frames one after another, then encodes them into a GIF
    private void renderFrame(final Dialog dialog, final int index) {

        // Reached after frames 0 to 9 have each been captured or failed.
        if (index == 10) {

            GifEncoder encoder = new GifEncoder();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // A 100 ms frame delay matches the preview timer's period, so the GIF plays at the
            // speed shown in preview.
            encoder.setDelay(100);
            encoder.setQuality(12);
            encoder.start(outputStream);

            for (int i = 0; i < 10; i++) {
                // Files are numbered 1 to 10 for frames 0 to 9. A missing file is skipped, so a
                // failed capture makes the GIF one frame shorter.
                String fileName = "temp_gif_" + (i + 1) + ".jpg";
                File file = new File(app.getStorageDir(), fileName);

                if (file.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    encoder.addFrame(bmp);
                }
            }

            encoder.finish();

            // A fixed name, so each save overwrites the previous GIF.
            File gifFile = new File(app.getStorageDir(), "Glitchy_temp_gif.gif");
            try (FileOutputStream fos = new FileOutputStream(gifFile.getAbsolutePath())) {
                fos.write(outputStream.toByteArray());
                fos.close();

                dialog.dismiss();

                openPreview(gifFile.getAbsolutePath(), true);

            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                AppUtils.showError(this);
            }

        } else {
            // Example: index 0 shows 10% and index 9 would show 100%, but it is capped at 99%
            // because encoding is still to come.
            int percent = (index + 1) * 10;
            TextView text = dialog.findViewById(R.id.text);

            if (percent >= 99) {
                percent = 99;
            }

            text.setText("[" + percent + "%] " + this.getResources().getString(R.string.text_generate_gif));

            final String fileName = "temp_gif_" + (index + 1) + ".jpg";

            mRenderView.a();

            // The 500 ms delay before each frame means saving takes at least five seconds for ten
            // frames.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PointF point = touchPoints[index];
                    EffectParams params = frameParams[index];

                    // Same point fallback as playback. Passing false here makes each non-null
                    // frame's params become the effect config, so after saving the controls show
                    // the last such frame's settings.
                    if (point == null && index > 0) {
                        point = touchPoints[index - 1];
                    }

                    if (point == null) {
                        point = effectType.getConfig().getDefaultParams().getCenter();
                    }

                    if (point == null) {
                        point = new PointF(0, 0);
                    }

                    applyEffectAt(point.x, point.y, params, false);

                    renderer.a(new cn.ezandroid.ezfilter.core.b.a_2.a_3() {
                        @Override
                        public void a(Bitmap bitmap) {
                            File frameFile = new File(app.getStorageDir(), fileName);
                            // Deleting first means a failed write leaves no file, and the encoding
                            // step then skips this frame instead of reusing an older image.
                            if (frameFile.exists()) {
                                frameFile.delete();
                            }

                            try {
                                // Recreates the storage folder in case it was removed since
                                // startup.
                                frameFile.getParentFile().mkdirs();

                                FileOutputStream fos = new FileOutputStream(frameFile);
                                // Each frame is kept as JPEG at quality 90 until encoding reads it
                                // back.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                fos.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The next frame, or the encoding after the tenth, waits for this
                            // frame's file; the capture may answer on the render thread.
                            runOnUiThread(() -> renderFrame(dialog, index + 1));
                        }
                    }, true);

                    mRenderView.a();
                }
            }, 500);

        }
    }

    private void openPreview(String path, boolean isGif) {
        // previewOpened goes back to false on the next saveImage.
        previewOpened = true;

        Intent intent = new Intent(this, PreviewImageAndGifActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("is_gif", isGif);
        startActivity(intent);

        logRenderEvent(effectType.getConfig().getTitle());
    }

    @Override
    public ShaderEffectFilter getEffectProcessor() {
        return effectFilter;
    }

}
