package d.m.a.dialog;

import android.content.DialogInterface;

public class RejectClickListener implements DialogInterface.OnClickListener {

    public final LeaveDetailDialog detailDialog;

    public RejectClickListener(LeaveDetailDialog detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LeaveDetailDialog.submitStatus(detailDialog, "rejected");
    }
}
