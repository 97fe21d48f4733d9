/*
 * WebChromeClient for MainActivity's WebView that screens page permission requests, shows load
 * progress in the status text and sends file picking to the activity's launchers. A request from
 * the app origin is either granted at once or stored in pendingRequests under a random code while
 * Android permissions are requested. File choosing stores the WebView callback in
 * activity.filePathCallback before launching, so the launcher result can answer it.
 */
package app.intro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.PickVisualMedia;
import androidx.core.content.ContextCompat;

import com.bradania.saraf.MainActivity;

import java.util.ArrayList;
import java.util.Random;

public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public MainChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        if (super.getDefaultVideoPoster() != null) {
            return super.getDefaultVideoPoster();
        }
        // When the platform gives no poster, a blank 100 by 100 ARGB bitmap is returned instead of
        // null.
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // Only an https origin on the app's own host goes further; any other origin, or a null
        // one, is denied at once.
        if (!isAppOrigin(permissionRequest.getOrigin())) {
            permissionRequest.deny();
            return;
        }
        // Collects only permissions not yet held. Video capture needs CAMERA, audio capture needs
        // RECORD_AUDIO and MODIFY_AUDIO_SETTINGS, and other resource types add nothing.
        ArrayList<String> permissions = new ArrayList<>();
        String[] resources = permissionRequest.getResources();
        int length = resources.length;
        int i = 0;
        while (i < length) {
            String resource = resources[i];
            if (resource.contains("VIDEO_CAPTURE")) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    permissions.add("android.permission.CAMERA");
                }
            } else if (resource.contains("AUDIO_CAPTURE") && ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.RECORD_AUDIO");
                permissions.add("android.permission.MODIFY_AUDIO_SETTINGS");
            }
            i++;
        }
        if (permissions.size() == 0) {
            // With nothing missing, every requested resource is granted straight away on the UI
            // thread.
            activity.runOnUiThread(new PermissionGrantTask(permissionRequest, 1));
            return;
        }
        Random random = new Random();
        // nextInt(751) yields 0 to 750, so the request code falls between 150 and 900. The request
        // is stored under that code so it can be looked up by it.
        int requestCode = random.nextInt(751) + 150;
        activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
        activity.pendingRequests.put(requestCode, permissionRequest);
    }

    private static boolean isAppOrigin(Uri origin) {
        return origin != null && "https".equals(origin.getScheme()) && "trader.app.example".equalsIgnoreCase(origin.getHost());
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Shows the progress number in the status text, for example 42, and drops the number once
        // progress reaches 100.
        activity.statusText.setText("در حال بارگذاری... (" + progress + " ٪)");
        if (progress == 100) {
            activity.statusText.setText("در حال بارگذاری...");
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored first. If launching throws, it is cleared and false is returned;
        // true tells the WebView that the callback will be answered later.
        activity.filePathCallback = valueCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                ActivityResultLauncher launcher = activity.photoPickerLauncher;
                PickVisualMedia.ImageOnly imageOnly = PickVisualMedia.ImageOnly.INSTANCE;
                PickVisualMediaRequest mediaRequest = new PickVisualMediaRequest.Builder().setMediaType(imageOnly).build();
                launcher.launch(mediaRequest);
            } catch (Exception e) {
                activity.filePathCallback = null;
                return false;
            }
        } else {
            try {
                Intent createIntent = fileChooserParams.createIntent();
                createIntent.setType("image/*");
                activity.fileChooserLauncher.launch(createIntent);
            } catch (Exception e) {
                activity.filePathCallback = null;
                return false;
            }
        }
        return true;
    }
}
