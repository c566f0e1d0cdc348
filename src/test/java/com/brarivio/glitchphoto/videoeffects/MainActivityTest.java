/*
 * Robolectric tests of MainActivity through its real views: the storage permission gate, the photo
 * dialog's camera and gallery paths, copying a picked video behind a progress dialog, URL
 * downloads from a local HTTP server, the private extension checks, the info dialog's buttons and
 * the rate dialog shown on back. start grants storage permission before setup, so onCreate finds
 * it granted. click and idle run main-looper work after each action, while await also sleeps,
 * because copies and downloads finish on real threads. forResult and opened pop the shadow's
 * started-activity stacks, so each test reads starts in order. The request codes 9999, 9998, 455,
 * 1889 and 1890 are pinned by these asserts.
 */
package com.brarivio.glitchphoto.videoeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheMainScreenAndStorageFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup, so the activity gets on to creating its storage folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(app instanceof MyApplication);
        for (int id : new int[]{R.id.layout_photo, R.id.layout_video, R.id.layout_camera, R.id.input_url, R.id.button_download}) {
            assertNotNull(activity.findViewById(id));
        }
        // The folder must exist as a directory once the permission is there.
        assertTrue(StorageHelper.getDirectory().isDirectory());

        // The README's start command: a picture of the main screen in target/.
        View screen = activity.getWindow().getDecorView();
        // The decor view is already laid out by setupActivity, so its width and height size the
        // screenshot.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target/ does
        // not exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void refusedStoragePermissionClosesWithMessage() {
        // No permission is granted here, so setup must end in a storage request with code 9999.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(9999, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The denial is delivered by hand, as Robolectric shows no permission screen to answer.
        activity.onRequestPermissionsResult(9999, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals("Storage permission is needed to run this application!", ShadowToast.getTextOfLatestToast());
    }

    // The main screen's jobs, through its real views.

    private static MainActivity start() {
        // Without this grant setup stops at the permission request and the main screen's jobs
        // never run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Clicks a real view and lets the main looper run (ButterKnife's debounce re-arms there). */
    private static void click(View view) {
        // performClick returns true only when a click listener is attached, so an unwired view
        // fails here.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to ten seconds at 10 ms a pass, roughly a thousand checks; the timeout assert fails
        // the test instead of hanging it.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(); // AsyncTask and the copy thread run on real threads in PAUSED looper mode (no background scheduler)
        }
    }

    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4 by 4 bitmap encoded at quality 90; the tests compare copies byte for byte, so
        // the content itself does not matter.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Creates missing parent folders, since Files.write throws when the parent does not exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Chooses item of the Photo dialog (0 take photo, 1 from gallery). */
    private static void choosePhoto(MainActivity activity, int item) {
        click(activity.findViewById(R.id.layout_photo));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position and id are both the item number; the dialog's list listener decides which path
        // runs.
        dialog.getListView().performItemClick(null, item, item);
        idle();
    }

    /** The latest activity started for a result (both of the shadow's lists are stacks: pop both). */
    private static ShadowActivity.IntentForResult forResult(MainActivity activity) {
        // The first, plain started intent is dropped so later getNextStartedActivity calls do not
        // see this start again.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The next started activity must be cls; returns the file its extra names. */
    private static File opened(MainActivity activity, Class<?> cls, String extra) {
        // Pops the start as it checks it, so each call consumes exactly one started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return new File(next.getStringExtra(extra));
    }

    @Test
    public void takePhotoAsksCameraThenCopiesTheCapture() throws Exception {
        // Called before start so the test runs against a fresh FileProvider setup.
        TestPictures.freshFileProvider();
        MainActivity activity = start();
        choosePhoto(activity, 0);
        // Camera permission is not granted yet, so choosing take photo asks for it with code 9998.
        assertEquals(9998, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(9998, forResult(activity).requestCode); // the permission screen

        // Grants the camera and registers an app answering ACTION_IMAGE_CAPTURE, so the package
        // manager reports a camera app for the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "Camera";
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Delivering the grant by hand is what lets the activity go on and start the capture.
        activity.onRequestPermissionsResult(9998, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult capture = forResult(activity);
        assertEquals(455, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The output is a content URI under the app's own provider authority, not a file URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.brarivio.glitchphoto.videoeffects.provider", output.getAuthority());

        byte[] photo = jpeg();
        // Plays the camera's part: the photo is written under the external Pictures folder with
        // the URI's last segment as its name, where the provider's URI points in this setup.
        write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), photo);
        // The result carries no data, so the activity must find the picture through the output URI
        // it chose.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The opened file must hold the captured bytes exactly.
        assertArrayEquals(photo, Files.readAllBytes(opened(activity, ImageFilterActivity.class, "selected_image_path").toPath()));
    }

    @Test
    public void galleryPictureIsCopiedAndOpened() throws Exception {
        MainActivity activity = start();
        choosePhoto(activity, 1);
        ShadowActivity.IntentForResult pick = forResult(activity);
        assertEquals(1889, pick.requestCode);

        byte[] photo = jpeg();
        File picked = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), photo);
        // The gallery's answer is a file URI in the data field.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File copy = opened(activity, ImageFilterActivity.class, "selected_image_path");
        // The screen opens a copy, not the picked file itself, yet the bytes must match.
        assertFalse(copy.equals(picked));
        assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void pickedVideoIsCopiedUnderProgressOrShowsError() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.layout_video));
        ShadowActivity.IntentForResult pick = forResult(activity);
        assertEquals(1890, pick.requestCode);

        // A few bytes shaped like the start of an MP4 file; only their exact copy is checked.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        File picked = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4"), video);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must already be showing when the result returns, before the copy
        // finishes.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The dialog is dismissed by the time the video screen starts.
        assertTrue(shadowOf(progress).hasBeenDismissed());
        assertArrayEquals(video, Files.readAllBytes(opened(activity, VideoEffectActivity.class, "video_file").toPath()));

        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4"));
        // A file URI that points nowhere makes the copy fail, which must end in the generic error
        // toast and start nothing.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(missing));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong, please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadOpensImageOrVideoAndToastsHttpErrors() throws Exception {
        byte[] photo = jpeg();
        byte[] clip = {1, 2, 3, 4, 5};
        // Port 0 lets the system pick a free port on loopback, read back when building the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/pic.jpg") ? photo : path.equals("/clip.mp4") ? clip : null;
            // Unknown paths answer 404 with a length of -1, which sends no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            // Closing the exchange ends the response so the client's read can finish.
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            EditText input = activity.findViewById(R.id.input_url);
            View download = activity.findViewById(R.id.button_download);

            // Paths ending in .jpg open the filter screen and .mp4 the video screen, each with the
            // downloaded bytes.
            input.setText(base + "pic.jpg");
            click(download);
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertArrayEquals(photo, Files.readAllBytes(opened(activity, ImageFilterActivity.class, "selected_image_path").toPath()));

            input.setText(base + "clip.mp4");
            click(download);
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertArrayEquals(clip, Files.readAllBytes(opened(activity, VideoEffectActivity.class, "video_file").toPath()));

            // A 404 must end in the download error toast.
            input.setText(base + "missing.jpg");
            click(download);
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Cannot download file!", ShadowToast.getTextOfLatestToast());
            // doInBackground's own toast throws off the main thread and is caught: only onPostExecute's shows.
            assertEquals(1, ShadowToast.shownToastCount());

            Dialog lastDialog = ShadowDialog.getLatestDialog();
            // An empty field and a malformed URL are both refused before any download begins.
            for (String text : new String[]{"", "not a url"}) {
                input.setText(text);
                click(download);
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The same latest dialog proves no new progress dialog was shown for either input.
            assertSame(lastDialog, ShadowDialog.getLatestDialog()); // no download started
        } finally {
            // Stopped in finally so the server is released even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void extensionRulesOfImageAndVideoFiles() throws Exception {
        // The two checks are private, so they are reached by reflection on their File parameter.
        Method image = MainActivity.class.getDeclaredMethod("isImageFile", File.class);
        Method video = MainActivity.class.getDeclaredMethod("isVideoFile", File.class);
        image.setAccessible(true);
        video.setAccessible(true);
        MainActivity activity = start();
        // Upper-case extensions still count, while a name that is only an extension, a trailing
        // dot or no dot counts as neither kind.
        String[][] cases = {{"clip.MP4", "video"}, {"a.PNG", "image"}, {"a.jpeg", "image"},
                {".mp4", ""}, {"img.", ""}, {"noext", ""}};
        for (String[] c : cases) {
            File file = new File(c[0]);
            // The file name is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1].equals("image"), image.invoke(activity, file));
            assertEquals(c[0], c[1].equals("video"), video.invoke(activity, file));
        }
    }

    @Test
    public void infoDialogShowsVersionAndItsButtonsWork() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.button_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected version is read from the manifest source, so the test follows version
        // changes without edits.
        Matcher version = Pattern.compile("android:versionName=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8"));
        assertTrue(version.find());
        TextView versionText = dialog.findViewById(R.id.text_version);
        assertEquals(version.group(1), versionText.getText().toString());
        // Drawn at the size its window gives it, the dialog shows the version and every label.
        View decor = dialog.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int[] at = new int[2];
        versionText.getLocationInWindow(at);
        boolean inked = false;
        for (int x = at[0]; x < at[0] + versionText.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + versionText.getHeight(); y++) {
                // Any pixel in the version text's bounds that differs from the bounds' top-left
                // pixel by more than 100 shows the text was drawn.
                inked |= !TestPictures.close(shot.getPixel(at[0], at[1]), shot.getPixel(x, y), 100);
            }
        }
        assertTrue(inked);
        for (int id : new int[]{R.id.button_buy_premium, R.id.button_share_app, R.id.button_rate_app,
                R.id.button_feedback, R.id.button_close}) {
            // Each button label must fit on one line at the dialog's real width.
            assertEquals(1, ((TextView) dialog.findViewById(id)).getLineCount());
        }

        click(dialog.findViewById(R.id.button_buy_premium));
        assertEquals("Premium is not purchased.", ShadowToast.getTextOfLatestToast());

        click(dialog.findViewById(R.id.button_share_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose text carries the package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        click(dialog.findViewById(R.id.button_feedback));
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The feedback subject must carry both the app name and the manifest version.
        assertTrue(subject, subject.contains(activity.getString(R.string.app_name)) && subject.contains(version.group(1)));

        // With no activity check, the first store URI starts without error and is what the shadow
        // records.
        String store = "market://details?id=" + activity.getPackageName();
        click(dialog.findViewById(R.id.button_rate_app));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        // No store app: only a browser answers, so the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.name = "Browser";
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent no app answers throws
        // ActivityNotFoundException, so the store URI fails and rateApp falls back to the web page
        // registered above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(dialog.findViewById(R.id.button_rate_app));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Turned off again so the close click and any later starts are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(dialog.findViewById(R.id.button_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsRateDialogUntilLaterThenLeaves() {
        MainActivity activity = start();
        // Mode 0 is MODE_PRIVATE; the rate choice is kept in the apprater preferences.
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        // The first back press shows the rate dialog instead of leaving.
        activity.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertFalse(activity.isFinishing());

        // The neutral button is later: it stores click_later and finishes the screen.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(prefs.getBoolean("click_later", false));
        assertTrue(activity.isFinishing());

        // A second screen shares the same preferences, so back leaves at once and shows no new
        // rate dialog, leaving the first one as the latest.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.onBackPressed();
        idle();
        assertTrue(again.isFinishing());
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }
}
