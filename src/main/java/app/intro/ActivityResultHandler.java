package app.intro;

import android.app.Activity;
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

    public ActivityResultHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        // Type 15: RESULT_OK passes the picked URI (null when none came back) and then clears the
        // callback, so it is used once. RESULT_CANCELED passes null.
        if (this.action == 15) {
            ActivityResult result = (ActivityResult) value;
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                if (activity.filePathCallback != null) {
                    Intent intent = result.getData();
                    if (!(intent == null || intent.getData() == null)) {
                        activity.filePathCallback.onReceiveValue(new Uri[]{intent.getData()});
                    } else {
                        activity.filePathCallback.onReceiveValue(null);
                    }
                    activity.filePathCallback = null;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                activity.filePathCallback.onReceiveValue(null);
            }
            return;
        }
        // A null Uri, meaning nothing was picked, is still passed on as null so the WebView's
        // pending file callback is answered.
        Uri uri = (Uri) value;
        if (uri != null) {
            activity.filePathCallback.onReceiveValue(new Uri[]{uri});
            return;
        }
        activity.filePathCallback.onReceiveValue(null);
    }

    /**
     * Any failure also ends in confirmExit.
     */
    @Override
    public final void onFailure(Exception exc) {
        this.activity.confirmExit();
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.action) {
            // On success, the review flow is launched, then a listener with action 4 calls
            // confirmExit. A failed request calls confirmExit directly.
            case 2:
                if (task.isSuccessful()) {
                    ReviewManager reviewManager = activity.reviewManager;
                    Task pendingTask = reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
                    pendingTask.addOnCompleteListener(new ActivityResultHandler(activity, 4));
                } else {
                    activity.confirmExit();
                }
                return;
            default:
                this.activity.confirmExit();
                return;
        }
    }
}
