package app.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.bradania.saraf.MainActivity;

import helpers.TaskHelpers;
import playcore.ReviewClient;
import review.ReviewRequest;
import review.ReviewRequestData;
import review.ReviewResultReceiver;
import tasks.CompletionListener;
import tasks.FailureListener;
import tasks.PendingTask;
import tasks.TaskSource;

/**
 * Shared callback. As an activity result it forwards the picked file. As a task listener, action 2
 * handles the review request and every other action ends in confirmExit.
 */
public final class ActivityResultHandler implements ActivityResultCallback, CompletionListener, FailureListener {

    public final int action;

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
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
            // On success, the review flow is launched unless skipFlow is set, in which case a task
            // that is already completed with null is used instead. Either path then attaches a
            // listener with action 4, which calls confirmExit. A failed request calls confirmExit
            // directly.
            case 2:
                MainActivity mainActivity = this.activity;
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getClass();
                if (task.f()) {
                    ReviewClient reviewClient = mainActivity.permissionHelper;
                    ReviewRequest reviewRequest = (ReviewRequest) task.getResult();
                    reviewClient.getClass();
                    ReviewRequestData requestData = (ReviewRequestData) reviewRequest;
                    PendingTask pendingTask;
                    if (requestData.skipFlow) {
                        pendingTask = TaskHelpers.completedTask(null);
                    } else {
                        Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", requestData.confirmationIntent);
                        intent.putExtra("window_flags", mainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskSource taskSource = new TaskSource();
                        // The result receiver completes taskSource on the reviewClient's handler,
                        // so pendingTask finishes only when the wrapper activity reports back.
                        intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) reviewClient.handler, taskSource));
                        mainActivity.startActivity(intent);
                        pendingTask = taskSource.task;
                    }
                    pendingTask.addListener(new ActivityResultHandler(mainActivity, 4));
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
