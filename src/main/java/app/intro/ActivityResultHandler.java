package app.intro;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.bradania.saraf.MainActivity;

/**
 * Shared callback. As an activity result it forwards the picked file (action 15: the result of the
 * file chooser's intent). As a task listener, action 2 handles the review request and every other
 * action ends in confirmExit.
 */
public final class ActivityResultHandler implements ActivityResultCallback, OnCompleteListener, OnFailureListener {

    public final int action;

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Type 15: result code -1 passes the picked URI (null when none came back) and then
        // clears the callback, so it is used once. Code 0 passes null.
        if (this.action == 15) {
            ActivityResult result = (ActivityResult) obj;
            int resultCode = result.getResultCode();
            MainActivity activity = this.activity;
            if (resultCode == -1) {
                if (activity.filePathCallback != null) {
                    Intent intent = result.getData();
                    if (!(intent == null || intent.getData() == null)) {
                        Uri[] uriArr = new Uri[]{intent.getData()};
                        activity.filePathCallback.onReceiveValue(uriArr);
                    } else {
                        activity.filePathCallback.onReceiveValue(null);
                    }
                    activity.filePathCallback = null;
                }
            } else if (resultCode == 0) {
                activity.filePathCallback.onReceiveValue(null);
            }
            return;
        }
        // A null Uri, meaning nothing was picked, is still passed on as null so the WebView's
        // pending file callback is answered.
        Uri uri = (Uri) obj;
        MainActivity mainActivity = this.activity;
        if (uri != null) {
            Uri[] uriArr = {uri};
            mainActivity.filePathCallback.onReceiveValue(uriArr);
            return;
        }
        mainActivity.filePathCallback.onReceiveValue(null);
    }

    /**
     * Any failure also ends in confirmExit.
     */
    @Override
    public final void onFailure(Exception exc) {
        int i = MainActivity.DEFAULT_FLAG;
        this.activity.confirmExit();
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.action) {
            // On success, the review flow is launched, then a listener with action 4 calls
            // confirmExit. A failed request calls confirmExit directly.
            case 2:
                MainActivity mainActivity = this.activity;
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getClass();
                if (task.isSuccessful()) {
                    ReviewManager reviewManager = mainActivity.reviewManager;
                    Task pendingTask = reviewManager.launchReviewFlow(mainActivity, (ReviewInfo) task.getResult());
                    pendingTask.addOnCompleteListener(new ActivityResultHandler(mainActivity, 4));
                } else {
                    mainActivity.confirmExit();
                }
                return;
            default:
                int i3 = MainActivity.DEFAULT_FLAG;
                this.activity.confirmExit();
                return;
        }
    }
}
