/*
 * Robolectric tests of FunctionLibrary's static bridge calls that act on Android: store, web and
 * app launches, the feedback mail, moving and sharing a screenshot, downloads, device facts,
 * vibration, toasts and a Facebook event. Each test launches AppActivity through TestSupport,
 * calls the bridge and reads the effect back from Robolectric shadows, most often the next started
 * intent.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;

import com.facebook.internal.FacebookInitProvider;
import com.raldanex.cpp.AppActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls read the started
     * intents in order.
     */
    private static Intent started(AppActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * nonLocalizedLabel is the label the package manager reports, and flags marks system apps.
     */
    private static void install(ShadowPackageManager packageManager, String packageName, String label, String versionName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        packageManager.installPackage(info);
    }

    @Test
    public void storeDeveloperAndWebPagesOpenAndAnInstalledAppIsLaunched() {
        AppActivity activity = TestSupport.launch();
        FunctionLibrary.doRate();
        // doRate opens the market page of the app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), started(activity).getDataString());
        FunctionLibrary.doListDeveloperApps("Jalnoro");
        assertEquals("market://search?q=pub:Jalnoro", started(activity).getDataString());
        FunctionLibrary.openWebUrl("https://example.com/help");
        Intent web = started(activity);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/help", web.getDataString());

        // While the package is not installed, the store page opens as a web URL.
        FunctionLibrary.doOpenStoreUrl("com.other.puzzle");
        assertEquals("https://play.google.com/store/apps/details?id=com.other.puzzle", started(activity).getDataString());

        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        install(packageManager, "com.other.puzzle", "Other", "2.0", 0);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other.puzzle";
        launcher.activityInfo.name = "com.other.puzzle.Main";
        // Once the package is installed with a resolvable launcher activity, the same call starts
        // that activity instead of the store.
        packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.other.puzzle"), launcher);
        FunctionLibrary.doOpenStoreUrl("com.other.puzzle");
        assertEquals("com.other.puzzle.Main", started(activity).getComponent().getClassName());
    }

    @Test
    public void feedbackMailCarriesTheManifestVersion() {
        AppActivity activity = TestSupport.launch();
        assertEquals("1.0", FunctionLibrary.getCurVersionName());

        FunctionLibrary.doSendEmail();
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser and sits under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject ends with " - v" and the manifest version, here " - v1.0".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" - v1.0"));
    }

    @Test
    public void screenshotMovesToThePhotosAndIsShared() throws Exception {
        AppActivity activity = TestSupport.launch();
        // With storage mounted, the screenshots path is the external storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String storage = FunctionLibrary.getScreenshotsPath();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), storage);
        File shot = new File(activity.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});

        // copyToPhoto moves the file: the copy under DCIM/Screenshots has the same bytes, the
        // source is deleted, and the media scanner is told of the new path.
        assertTrue(FunctionLibrary.copyToPhoto(shot.getPath(), "best.png"));
        File photo = new File(storage + "/DCIM/Screenshots/best.png");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(photo.toPath()));
        assertFalse(shot.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
        Files.write(shot.toPath(), new byte[] {4});
        // A name inside a folder that does not exist fails and leaves the source in place.
        assertFalse(FunctionLibrary.copyToPhoto(shot.getPath(), "no-such-folder/best.png"));
        assertTrue(shot.exists());

        FunctionLibrary.doShareImage(photo.getPath(), "my score", "Puzzle");
        // Sharing copies the image to share.png in the external cache and shares that file with
        // the text and subject.
        File copy = new File(activity.getExternalCacheDir(), "share.png");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("my score", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Puzzle", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // A bare file name is looked up in the screenshots folder, so "best.png" shares the photo
        // moved above.
        FunctionLibrary.doShareImage("best.png", "my score", "Puzzle");
        share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadSavesUnderSignatureOrGivesTheErrorCode() throws Exception {
        AppActivity activity = TestSupport.launch();
        File source = new File(activity.getCacheDir(), "sign.png");
        Files.write(source.toPath(), new byte[] {7, 8});

        // A file URI is copied to Signature/ under external storage, keeping its own name, and the
        // new path is returned.
        String saved = FunctionLibrary.downloadUrl(source.toURI().toString());
        assertEquals(Environment.getExternalStorageDirectory() + "/Signature/sign.png", saved);
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(new File(saved).toPath()));
        // Failures return a code instead of a path: "0" for a URL without a scheme, "1" for a
        // source that does not exist.
        assertEquals("0", FunctionLibrary.downloadUrl("no-scheme/sign.png"));
        assertEquals("1", FunctionLibrary.downloadUrl(new File(activity.getCacheDir(), "gone.png").toURI().toString()));
    }

    @Test
    public void deviceFactsComeFromTheSystem() {
        AppActivity activity = TestSupport.launch();
        assertTrue(FunctionLibrary.isScreenOriatationPortrait());
        // The "land" qualifier switches the configuration to landscape.
        RuntimeEnvironment.setQualifiers("land");
        assertFalse(FunctionLibrary.isScreenOriatationPortrait());

        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        install(packageManager, "com.my.game", "My Game", "1.2", 0);
        install(packageManager, "com.android.system", "System", "1", ApplicationInfo.FLAG_SYSTEM);
        install(packageManager, "com.no.version", "No Version", null, 0);
        // The result is comma-separated package;label pairs, compared as sets because the order is
        // not fixed. System apps and packages without a version name are left out, and spaces are
        // removed from labels, so "My Game" becomes "MyGame". The app's own entry shows its
        // package name as the label.
        assertEquals(new HashSet<>(Arrays.asList("com.my.game;MyGame", activity.getPackageName() + ";" + activity.getPackageName())),
                new HashSet<>(Arrays.asList(FunctionLibrary.GetInstallApps().split(","))));

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        // The MAC address with its colons removed follows "wifi"; with no MAC the result is empty.
        assertEquals("wifiaabbccddeeff", FunctionLibrary.GetDeviceIdentify());
        shadowOf(info).setMacAddress(null);
        assertEquals("", FunctionLibrary.GetDeviceIdentify());
    }

    @Test
    public void shakeVibratesAndAlertShowsAToast() {
        AppActivity activity = TestSupport.launch();
        FunctionLibrary.doShake(300);
        // doShake's argument is the vibration length in milliseconds.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        FunctionLibrary.alert("Well done");
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendRequestEventLogsThroughTheStartedFacebookSdk() {
        // Android creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        // There is no assertion: the test passes when logging the event does not throw.
        TestSupport.launch().logSentFriendRequestEvent();
    }
}
