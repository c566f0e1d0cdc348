/*
 * Home screen that gets a photo or video from the camera, the gallery or a typed URL, copies it
 * into the app's storage directory and opens the image or video effect screen with the copy's
 * path. Camera and gallery picks go out through startActivityForResult with request codes 455
 * (camera), 1889 (image gallery) and 1890 (video gallery). onActivityResult copies the returned
 * content into a timestamped file before starting the next activity. URL input runs through
 * DownloadTask, which writes the response to a file and reports to a FileCallback that routes by
 * file extension. Storage permission is requested at creation and camera permission on demand, and
 * the progressDialog field is shared between downloadAndProcess and the task's callbacks.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarivio.glitchphoto.videoeffects.utils.AppUtils;
import com.brarivio.glitchphoto.videoeffects.utils.FileCallback;
import com.manga.RateDialogHelper;
import com.manga.SdkHelper;
import com.manga.ZAndroidSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Created by downloadAndProcess before each download and driven by DownloadTask's UI-thread
 * callbacks.
 */
public class MainActivity extends EffectsActivity {

    @BindView(R.id.input_url)
    EditText mInputUrl;

    ProgressDialog progressDialog;

    private File tempCaptureFile, tempVideoFile;
    private Uri selectedUri;
    private String currentPhotoPath;

    /**
     * Until either flag is set in the "apprater" preferences, back shows the rate dialog instead
     * of leaving, and the press is consumed.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences preferences = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        boolean rated = preferences.getBoolean("dontshowagain", false) || preferences.getBoolean("click_later", false);
        if (!rated) {
            SharedPreferences.Editor editor = preferences.edit();
            RateDialogHelper.showRateDialog(MainActivity.this, editor, true);
        } else {
            super.onBackPressed();
        }

    }
    /**
     * Decides by extension alone, ignoring case: "clip.MP4" gives i = 4 and extension "mp4", so
     * true. A name with no dot, only a leading dot (".mp4", i = 0) or a trailing dot leaves
     * extension null and returns false.
     */
    private boolean isVideoFile(File file) {
        String extension = null;

        String fileName = file.getName();
        int i = fileName.lastIndexOf('.');

        if (i > 0 && i < fileName.length() - 1) {
            extension = fileName.substring(i + 1).toLowerCase();
        }

        if (extension != null) {
            return extension.equals("mp4");
        }
        return false;
    }

    /**
     * Same extension parsing as isVideoFile; only jpg, jpeg and png count, so "photo.JPEG" is true
     * and "photo.gif" is false.
     */
    private boolean isImageFile(File file) {
        String extension = null;

        String fileName = file.getName();
        int i = fileName.lastIndexOf('.');

        if (i > 0 && i < fileName.length() - 1) {
            extension = fileName.substring(i + 1).toLowerCase();
        }

        if (extension != null) {
            return extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png");
        }
        return false;
    }

    @OnClick
    void camera() {
        startActivity(new Intent(this, CameraFilterActivity.class));
    }

    //create file for camera
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File.createTempFile inserts generated characters between this prefix and the ".jpg"
        // suffix, so two captures in the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera app writes the full-size photo into a new file from createImageFile. selectedUri
     * keeps a file Uri of that same file so onActivityResult can read it back. The camera app
     * itself receives a content Uri from FileProvider, because newer Android versions reject file
     * Uris passed to other apps.
     */
    private void dispatchTakePicture() {
        tempCaptureFile = new File(StorageHelper.getDirectory(), "tempCapture.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // If the file cannot be created, photoFile stays null and no camera intent is sent, so
            // the tap has no visible effect.
            try {
                photoFile = createImageFile();
                selectedUri = Uri.fromFile(photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this, "com.brarivio.glitchphoto.videoeffects.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 455 marks the camera result in onActivityResult.
                startActivityForResult(takePictureIntent, 455);
            }
        }
    }

    private void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // setAction replaces ACTION_PICK with ACTION_GET_CONTENT, while the image MIME type set
        // above is kept.
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(photoPickerIntent, 1889);
    }

    private void loadVideoFromGallery() {
        Log.e("MainActivity", "loadVideoFromGallery");
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("video/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1890 sends the result to the video branch of onActivityResult.
        startActivityForResult(photoPickerIntent, 1890);
    }

    @OnClick
    void photo() {
        // Item index 0 takes a photo and index 1 opens the gallery, matching the order of the two
        // strings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setItems(new CharSequence[]{
                        getResources().getString(R.string.text_take_photo),
                        getResources().getString(R.string.text_from_gallery)},
                (dialogInterface, i) -> {
                    if (i == 0) {
                        if (PermissionUtils.hasCameraPermission(MainActivity.this)) {
                            dispatchTakePicture();
                        } else {
                            // Without camera permission, a request is made, and a granted result
                            // triggers dispatchTakePicture from onRequestPermissionsResult.
                            requestCameraPermission();
                        }
                    } else if (i == 1) {
                        pickImageFromGallery();
                    }
                });

        builder.show();
    }

    @OnClick
    void video() {
        loadVideoFromGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results fall through and do nothing.
        if (resultCode == Activity.RESULT_OK) {
            //camera or gallery image
            if (requestCode == 455 || requestCode == 1889) {
                // For the camera, data is not read; the photo is found through the selectedUri set
                // before launch.
                if (requestCode == 1889 && data != null) {
                    selectedUri = data.getData();
                }
                // The millisecond timestamp gives each selection its own copy, so an open editor's
                // file is not overwritten by the next pick.
                File tmp = new File(StorageHelper.getDirectory(), "tmpImage" + System.currentTimeMillis() + ".jpg");
                try {
                    // Any IOException while opening or copying, including an unreadable Uri, shows
                    // an error and keeps the user on this screen.
                    AppUtils.copyStreamToFile(getContentResolver().openInputStream(selectedUri), tmp);
                    Intent intent = new Intent(MainActivity.this, ImageFilterActivity.class);
                    intent.putExtra("selected_image_path", tmp.getAbsolutePath());
                    startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.showError(MainActivity.this);
                }
            }
            //load video
            else if (requestCode == 1890 && data != null) {
                selectedUri = data.getData();
                tempVideoFile = new File(StorageHelper.getDirectory(), "tmpVideo" + System.currentTimeMillis() + ".mp4");
                ProgressDialog progress = new ProgressDialog(this, R.style.MyProgressDialogTheme);
                progress.setMessage(getResources().getString(R.string.text_processing));
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
                // Skips showing the dialog on an activity that is already going away.
                if (!isFinishing()) {
                    progress.show();
                }
                // The copy runs on a plain worker thread because a video can be large, and the
                // non-cancelable dialog stays up until one of the UI-thread callbacks dismisses
                // it.
                new Thread(() -> {
                    try {
                        AppUtils.copyStreamToFile(getContentResolver().openInputStream(selectedUri), tempVideoFile);
                        // Dismissing the dialog and starting the next screen must happen on the UI
                        // thread.
                        runOnUiThread(() -> {
                            progress.dismiss();
                            Intent intent = new Intent(MainActivity.this, VideoEffectActivity.class);
                            intent.putExtra("video_file", tempVideoFile.getAbsolutePath());
                            startActivity(intent);
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            progress.dismiss();
                            AppUtils.showError(MainActivity.this);
                            // After a failed copy the screen is rebuilt from scratch.
                            recreate();
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZAndroidSDK.init(this);
        SdkHelper.start(this);
        setContentView(R.layout.activity_main);


        // Butter Knife looks views up in the content view, so binding must follow setContentView.
        ButterKnife.bind(this);
        // If storage permission is already granted, StorageHelper.onPermissionGranted runs here at
        // once; otherwise it runs later from onRequestPermissionsResult.
        requestStoragePermission();
        StorageHelper.init();
    }

    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The result for request code 9999 is handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9999);
        } else {
            StorageHelper.onPermissionGranted();
        }
    }

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 9998);
        } else {
            StorageHelper.onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // An empty grantResults array, as from an interrupted request, counts as a denial; denying
        // either permission shows a toast and closes the activity.
        switch (requestCode) {
            case 9999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StorageHelper.onPermissionGranted();
                } else {
                    Toast.makeText(this, "Storage permission is needed to run this application!",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 9998:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera permission is requested only from the take-photo path, so a grant
                    // continues directly into capturing.
                    dispatchTakePicture();
                } else {
                    Toast.makeText(this, "Camera permission is needed to run this application!",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a title-less dialog with a transparent background dimmed behind it, fills in the app
     * version and wires its buttons.
     */
    @OnClick
    void showInfoDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        // The window feature has to be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The range is 0 (no dimming) to 1 (fully black), so 0.7 leaves the screen behind
            // faintly visible.
            lp.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(lp);
        }


        dialog.setContentView(R.layout.dialog_info);

        TextView textVersion = dialog.findViewById(R.id.text_version);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, the version view keeps whatever text the layout gives
            // it.
            textVersion.setText(pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        dialog.findViewById(R.id.button_buy_premium).setOnClickListener(view -> {

            checkPremiumPurchase();
        });

        dialog.findViewById(R.id.button_share_app).setOnClickListener(view -> {
            // Any exception from building or starting the share chooser is dropped, so the tap
            // then does nothing.
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Glitchy");
                String shareMessage = "\nCheck it out! Glitchy - Best glitch app on the store!\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sharingIntent, "Share App"));
            } catch (Exception e) {
            }
        });
        dialog.findViewById(R.id.button_rate_app).setOnClickListener(view -> AppUtils.rateApp(MainActivity.this));
        dialog.findViewById(R.id.button_feedback).setOnClickListener(view -> {
            sendFeedbackEmail(null);
        });
        dialog.findViewById(R.id.button_close).setOnClickListener(view -> dialog.dismiss());

        // Avoids showing a dialog on an activity that is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Downloads one URL to outputFile off the UI thread while holding a partial wake lock and
     * updating the shared progressDialog. doInBackground returns null on success and an error
     * description otherwise; onPostExecute uses that to choose between a toast and
     * listener.onFileReady. A cancelled task goes to onCancelled instead of onPostExecute.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock wakeLock;

        private final File outputFile;
        private FileCallback listener;

        public DownloadTask(Context context, final File outputFile, FileCallback listener) {
            this.context = context;
            this.outputFile = outputFile;
            this.listener = listener;

            // A file left from an earlier download with the same guessed name is removed when the
            // task is built on the UI thread.
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used; execute is given exactly one URL.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Toast.makeText(MainActivity.this, "Cannot download file!", Toast.LENGTH_SHORT).show();
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(outputFile.getAbsolutePath());

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow even for large files.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, from a malformed URL to a dropped connection, becomes a non-null
                // result and so a failure toast.
                return e.toString();
            } finally {
                // The finally block runs on every return above, including the cancel and error
                // paths, so both streams and the connection are closed each time.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off; it is tagged with the
            // task's class name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();
            // progressDialog must already exist; downloadAndProcess creates it before calling
            // execute.
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The lock taken in onPreExecute is released on both the success and the error path.
            wakeLock.release();
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(MainActivity.this, "Cannot download file!", Toast.LENGTH_SHORT).show();
            } else {
                // Runs on the UI thread, so the callback can start activities directly.
                listener.onFileReady(outputFile);
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            // onPostExecute is skipped after cancelling, so the lock is released here
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    }

    /**
     * Empty or invalid input returns silently. The file name is guessed from the URL, so a path
     * ending in "pic.png" saves as "pic.png" and opens the image screen. A name ending in neither
     * an image extension nor mp4 downloads but opens nothing.
     */
    @OnClick
    void downloadAndProcess() {

        String url = mInputUrl.getText().toString();
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)) {
            return;
        }
        String filename = URLUtil.guessFileName(url, null, null);

        // A new dialog is made on each call and stored in the shared field that the task's
        // callbacks read.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.text_processing));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A cancelable dialog lets back or an outside tap cancel the download through the listener
        // set below.
        progressDialog.setCancelable(true);

        final DownloadTask downloadTask = new DownloadTask(this, new File(StorageHelper.getDirectory(), filename), new FileCallback() {
            @Override
            public void onFileReady(File file) {
                if (isImageFile(file)) {
                    Intent intent = new Intent(MainActivity.this, ImageFilterActivity.class);
                    intent.putExtra("selected_image_path", file.getAbsolutePath());
                    startActivity(intent);
                } else if (isVideoFile(file)) {
                    Intent intent = new Intent(MainActivity.this, VideoEffectActivity.class);
                    intent.putExtra("video_file", file.getAbsolutePath());
                    startActivity(intent);
                }
            }
        });
        downloadTask.execute(url);

        // execute runs onPreExecute synchronously, so the dialog is already showing here. Setting
        // the listener afterwards still works, because a user cancel can arrive on the UI thread
        // only after this method returns.
        progressDialog.setOnCancelListener(dialog -> downloadTask.cancel(true));
    }

}
