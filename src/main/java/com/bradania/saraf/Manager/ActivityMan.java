package com.bradania.saraf.Manager;

import android.icu.text.DateFormat;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradania.saraf.FileManager.FilePG;
import com.bradania.saraf.NewViews.NamaType;
import com.bradania.saraf.R;

import java.util.Date;

/**
 * Base of the native screens: keeps App.currentActivity and App.currentContext on the screen in
 * front and applies the stored theme.
 */
public class ActivityMan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.currentActivity = this;
        App.currentContext = this;
        setTheme(new FilePG("UserData", this).fileGetBoolean("IsDarkMode") ? R.style.DarkTheme : R.style.LightTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.currentActivity = this;
        App.currentContext = this;
    }

    /** Today's date in the Persian calendar, and the time of the last update. */
    public void headerDateInit(TextView headerDate, TextView headerUpdateTime) {
        headerDate.setText(DateFormat.getDateInstance(DateFormat.LONG, new ULocale("fa_IR@calendar=persian")).format(new Date()));
        if (headerUpdateTime instanceof NamaType)
            makeUpdateSense((NamaType) headerUpdateTime);
        else
            headerUpdateTime.setText(App.lastUpdateTime);
    }

    public void makeUpdateSense(NamaType headerUpdateTime) {
        headerUpdateTime.animateText(App.lastUpdateTime == null ? "" : App.lastUpdateTime);
    }
}
