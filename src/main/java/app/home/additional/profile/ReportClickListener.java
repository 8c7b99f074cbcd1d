package app.home.additional.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import h.g.e.l_2;

import java.util.ArrayList;

public final class ReportClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    /**
     * Id of the profile being reported, put into the email subject.
     */
    public final String userId;

    public ReportClickListener(final ProfileFragment fragment, final String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    /**
     * Asks for confirmation first, and only on "Report" builds an email to the fixed address with
     * the user id in the subject.
     */
    @Override
    public final void onClick(View view) {
        final Context context = fragment.requireContext();
        h.a.k.e_2.a alertBuilder = new h.a.k.e_2.a(context);
        alertBuilder.a.f = "Report ?";
        alertBuilder.a.i = "Report";
        alertBuilder.a.j = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                h.k.a.e_2 activity = fragment.getActivity();
                l_2 intentBuilder = new l_2(activity);
                // This MIME type limits the chooser to apps that can send email.
                intentBuilder.b.setType("message/rfc822");
                if (intentBuilder.c == null) {
                    intentBuilder.c = new ArrayList<>();
                }
                intentBuilder.c.add("info@company.example");
                intentBuilder.b.putExtra("android.intent.extra.SUBJECT", "Report user with ID : " + userId);
                intentBuilder.b.putExtra("android.intent.extra.TEXT", (CharSequence) "");
                Activity sourceActivity = intentBuilder.a;
                // Recipient, CC and BCC lists are copied into the intent as extras and then
                // cleared, so a second build would not add them again.
                ArrayList<String> receivers = intentBuilder.c;
                if (receivers != null) {
                    intentBuilder.a("android.intent.extra.EMAIL", receivers);
                    intentBuilder.c = null;
                }
                ArrayList<String> cc = intentBuilder.d;
                if (cc != null) {
                    intentBuilder.a("android.intent.extra.CC", cc);
                    intentBuilder.d = null;
                }
                ArrayList<String> bcc = intentBuilder.e;
                if (bcc != null) {
                    intentBuilder.a("android.intent.extra.BCC", bcc);
                    intentBuilder.e = null;
                }
                ArrayList<Uri> attachments = intentBuilder.f;
                // True when more than one attachment is present, despite the name; the action is
                // then switched to SEND_MULTIPLE below.
                boolean singleAttachment = attachments != null && attachments.size() > 1;
                Intent intent = intentBuilder.b;
                boolean isMultipleAction = "android.intent.action.SEND_MULTIPLE".equals(intent.getAction());
                // With at most one attachment a SEND_MULTIPLE intent is turned back into SEND
                // carrying only the first one or none.
                if (!singleAttachment && isMultipleAction) {
                    intentBuilder.b.setAction("android.intent.action.SEND");
                    attachments = intentBuilder.f;
                    if (attachments != null && !attachments.isEmpty()) {
                        intentBuilder.b.putExtra("android.intent.extra.STREAM", intentBuilder.f.get(0));
                    } else {
                        intentBuilder.b.removeExtra("android.intent.extra.STREAM");
                    }
                    intentBuilder.f = null;
                }
                if (singleAttachment && !isMultipleAction) {
                    intentBuilder.b.setAction("android.intent.action.SEND_MULTIPLE");
                    attachments = intentBuilder.f;
                    if (attachments != null && !attachments.isEmpty()) {
                        intentBuilder.b.putParcelableArrayListExtra("android.intent.extra.STREAM", intentBuilder.f);
                    } else {
                        intentBuilder.b.removeExtra("android.intent.extra.STREAM");
                    }
                }
                // A chooser is always shown so the user picks the mail app.
                sourceActivity.startActivity(Intent.createChooser(intentBuilder.b, null));
                dialog.dismiss();
            }
        };
        CancelClickListener cancelClickListener = CancelClickListener.instance;
        alertBuilder.a.k = "Cancel";
        alertBuilder.a.l = cancelClickListener;
        h.a.k.e_2 alert = alertBuilder.a();
        alert.show();
    }
}
