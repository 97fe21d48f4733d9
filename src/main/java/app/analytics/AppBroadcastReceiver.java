package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever's broadcast (kind 3) for its target screen. The page's way of taking
 * the code is not known, so the message is only logged.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public Object target;

    public AppBroadcastReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            Log.i("AppBroadcastReceiver", "SMS retrieved: " + extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }
}
