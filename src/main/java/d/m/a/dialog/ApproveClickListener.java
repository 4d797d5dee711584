/*
 * Confirm-dialog button handler that makes the held leave dialog send the "approved" status.
 * Repeat taps do nothing while an update is still running.
 */
package d.m.a.dialog;

import android.content.DialogInterface;

public class ApproveClickListener implements DialogInterface.OnClickListener {

    public final LeaveDetailDialog detailDialog;

    public ApproveClickListener(LeaveDetailDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LeaveDetailDialog.submitStatus(detailDialog, "approved");
    }
}
