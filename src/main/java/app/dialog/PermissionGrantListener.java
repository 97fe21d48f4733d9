package app.dialog;

import app.analytics.MessageSink;
import app.analytics.UtmParams;

import app.permission.PermissionRequestHolder;

import app.widget.DialogWrapper;

import android.content.Context;
import android.view.View;
import android.webkit.PermissionRequest;

import x.f;

public final class PermissionGrantListener implements View.OnClickListener {
    public final UtmParams holder;
    public final String[] permissions;

    public PermissionGrantListener(UtmParams holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        // The holder's fields are reused here: referrer as the Context, source as the message
        // sink, medium as the pending request and campaign as the dialog.
        UtmParams holder = this.holder;
        holder.getClass();
        // The request is granted only when every listed permission returns 0 from f.a. The first
        // one that doesn't sends a message and leaves the dialog open.
        for (String str : this.permissions) {
            if (f.a((Context) holder.referrer, str) != 0) {
                ((MessageSink) holder.source).send(1, "هنوز دسترسی\u200cهای مورد نیاز تایید نشده است");
                return;
            }
        }
        PermissionRequestHolder permissionRequestHolder = (PermissionRequestHolder) holder.medium;
        PermissionRequest permissionRequest = (PermissionRequest) permissionRequestHolder.request;
        // Grants every resource the request asked for.
        permissionRequest.grant(permissionRequest.getResources());
        ((DialogWrapper) holder.campaign).hide();
    }
}
