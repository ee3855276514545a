/*
 * Turns the numeric codes that the main screen's workers post into UI on the handler's thread. The
 * codes map to an update dialog, a timeout toast, a server notice dialog, or a prompt to open
 * system settings; code 12 and unknown codes are ignored.
 */
package com.tellenix.mainboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.tellenix.tools.ConfirmDialog;

class ExamMainHandler extends Handler {
    final ExamMainActivity activity;
    String networkErrorMessage = "亲，资源更新失败，请设置网络连接，保证网络畅通";
    String cancelLabel = "取消";
    String settingsLabel = "设置";

    ExamMainHandler(ExamMainActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                this.activity.updateChecker.showUpdateDialog();
                return;
            case 11:
                Toast.makeText(this.activity.getApplicationContext(), "服务器超时，请连接网络", Toast.LENGTH_LONG).show();
                return;
            case 12:
            default:
                return;
            case 13:
                // Code 13 follows the notice fetch in ExamMainServerThread, which sets messageFlag
                // to 1 only when the reply did not start with three zero bytes.
                if (this.activity.messageFlag == 1) {
                    new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage(this.activity.serverMessage).setPositiveButton("确定", new ExamMainIgnoreClickListener(this)).create().show();
                    return;
                }
                return;
            case 14:
                // Code 14 comes from a failed picture download when no question bank exists, and
                // the prompt's action opens the system settings screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                new ConfirmDialog(this.activity).show(this.networkErrorMessage, this.cancelLabel, this.settingsLabel, intent);
                return;
        }
    }
}
