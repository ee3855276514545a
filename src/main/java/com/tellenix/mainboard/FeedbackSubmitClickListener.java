/*
 * Handles the feedback screen's submit button. It reads both text fields into FeedbackActivity
 * along with their UTF-8 bytes, and sends only when both are non-empty.
 */
package com.tellenix.mainboard;

import android.view.View;
import android.widget.Toast;

import java.nio.charset.Charset;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.feedbackText = this.activity.errorDescribeEdit.getText().toString();
        this.activity.feedbackBytes = this.activity.feedbackText.getBytes(Charset.forName("utf-8"));
        this.activity.contactText = this.activity.contactWayEdit.getText().toString();
        this.activity.contactBytes = this.activity.contactText.getBytes(Charset.forName("utf-8"));
        // Empty feedback is checked first; each missing field shows its own toast and leaves the
        // screen open for editing.
        if (this.activity.feedbackText.equals("") || this.activity.feedbackText == null) {
            Toast.makeText(this.activity.getBaseContext(), "建议不能为空", 1000).show();
        } else if (this.activity.contactText.equals("") || this.activity.contactText == null) {
            Toast.makeText(this.activity.getBaseContext(), "请您填写一下您的联系方式，我们会在采纳您建议后及时告知您的", 1000).show();
        } else {
            Toast.makeText(this.activity.getBaseContext(), "谢谢您提出定贵的建议，让我们更好的提升我们的软件", 3000).show();
            // The send runs on its own thread, which holds its own reference to the activity. The
            // click handler pauses 800 ms on the UI thread and then closes the screen, whether or
            // not sending has finished.
            new FeedbackSendThread(this.activity).start();
            try {
                Thread.sleep(800L);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            this.activity.finish();
        }
    }
}
