/*
 * Starts the app: it records install and open events, requests app data from AppServer, and loops
 * a Lottie animation until UpdateApp reports the result. A successful result only sets canOpenApp,
 * and the switch to MainActivity happens at the next repeat of the animation, so the current cycle
 * finishes first. A failed result shows the retry button, which checks connectivity before
 * requesting the data again.
 */
package com.bradania.saraf.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bradania.saraf.FileManager.FilePG;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

public class SplashActivity extends ActivityMan {

    LottieAnimationView lottieAnimationView;
    Button retry;
    TextView statusLogger;
    FilePG filePG;
    /**
     * Shared between UpdateApp and the animation listener; it is set on success and cleared once
     * MainActivity is started.
     */
    boolean canOpenApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        init();

        filePG = new FilePG("UserData", this);

        setInstallEvent();
        setOpenEvent();

        AppServer.getInstance().getAppData();

        retry.setOnClickListener(view -> {
            retry.setVisibility(View.GONE);
            statusLogger.setText(getString(R.string.mode_connecting));

            if (CheckConnectivity(getApplicationContext())) {
                AppServer.getInstance().getAppData();
            } else {
                retry.setVisibility(View.VISIBLE);
                statusLogger.setText(getString(R.string.mode_problem));
            }
        });


        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Checked at each loop boundary; clearing the flag after starting MainActivity
                // keeps later repeats from starting it again.
                if (canOpenApp) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    canOpenApp = false;
                }
            }
        });
    }

    private void setInstallEvent() {
        // The persisted isInstall flag limits the Install event to the first launch with this
        // stored data, while AppOpen fires on every launch.
        if (!filePG.fileGetBoolean("isInstall")) {
            AppServer.getInstance().setAnalyticsEvent("Install");
            filePG.fileSet("isInstall", true);
        }
    }

    private void setOpenEvent() {
        AppServer.getInstance().setAnalyticsEvent("AppOpen");
    }

    private void init() {
        lottieAnimationView = findViewById(R.id.splash_anim);
        retry = findViewById(R.id.retry);
        statusLogger = findViewById(R.id.statusLogger);
    }

    public void UpdateApp(boolean status) {
        if (status) {
            canOpenApp = true;
        } else {
            retry.setVisibility(View.VISIBLE);
            statusLogger.setText(getString(R.string.mode_problem));
        }
    }

    public boolean CheckConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which this chain
        // treats as offline.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
}
