/*
 * Shows one leave record and lets the user act on it, depending on the request type passed in the
 * arguments. Approve, reject and withdraw each open a confirmation. The matching click listener
 * then calls submitStatus, which posts the new status and hands the reply to LeaveStatusCallback.
 * The shared updating flag is set here and cleared by that callback, so only one status request
 * runs at a time. The leave balance is fetched separately and shown when it arrives.
 */
package d.m.a.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.common.base.util.AppUtils;
import com.webfills.almeidahs.R;

import com.school.app.data.AppRepository;
import com.school.app.data.AppRepository.ResponseHandler;
import com.school.app.data.AppRepository.ValueCallback;
import com.school.app.model.LeaveRecord;

import java.util.HashMap;

public class LeaveDetailDialog extends DialogFragment {

    /**
     * Read from the arguments in onViewCreated. submitStatus takes the leave id from here, so it
     * must be set before any button can fire.
     */
    public LeaveRecord leave;
    public TextView balanceView;
    public View balanceProgress;
    /**
     * Set to true by submitStatus and reset to false by LeaveStatusCallback on both success and
     * failure. While it is true, further taps are ignored.
     */
    public boolean updating = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_leave_detail, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismissal is passed on only when the target fragment implements OnDismissListener.
        // Otherwise nothing is notified.
        Fragment fragment = getTargetFragment();
        if (fragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) fragment).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a dialog or window there is nothing to resize. When both exist, the popup is
        // stretched to full width with height fitted to its content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null here, since both KEY_DATA and KEY_TYPE are read from it
        // without a check.
        leave = (LeaveRecord) getArguments().getSerializable("KEY_DATA");
        int requestType = getArguments().getInt("KEY_TYPE");

        // With no record, the dialog closes without binding any views or starting the balance
        // request.
        if (leave == null) {
            dismiss();
        } else {
            TextView nameTextView = view.findViewById(R.id.tv_name_pld);
            TextView typeTextView = view.findViewById(R.id.tv_type_pld);
            TextView startDateTextView = view.findViewById(R.id.tv_start_date_pld);
            TextView endDateTextView = view.findViewById(R.id.tv_end_date_pld);
            TextView daysTextView = view.findViewById(R.id.tv_days_pld);
            TextView reasonTextView = view.findViewById(R.id.tv_reason_pld);
            balanceView = view.findViewById(R.id.tv_balance_pld);
            balanceProgress = view.findViewById(R.id.pb_balance_pld);

            view.findViewById(R.id.lyt_half_day_duration_pld).setVisibility(leave.isHalfDay() ? View.VISIBLE : View.GONE);
            // A period equal to "forenoon" shows the first half, and any other value shows the
            // second half. A null period would throw on equals.
            if (leave.isHalfDay()) ((TextView) view.findViewById(R.id.tv_hd_duration_pld)).setText(
                    leave.getHalfDayPeriod().equals("forenoon") ? R.string.first_half : R.string.second_half);

            nameTextView.setText(leave.getName());
            typeTextView.setText(leave.getType());
            startDateTextView.setText(leave.getStartDate());
            endDateTextView.setText(leave.getEndDate());
            // Only more than one day uses the plural string. For example, 2 gives s_days, while 1
            // and 0 both give s_day.
            daysTextView.setText(getString(leave.getDays() > 1 ? R.string.s_days : R.string.s_day, leave.getDays()));
            reasonTextView.setText(leave.getReason());

            TextView approveButton = view.findViewById(R.id.btn_approve_pld);
            TextView rejectButton = view.findViewById(R.id.btn_reject_pld);
            TextView cancelButton = view.findViewById(R.id.btn_cancel_pld);

            // Both action buttons start hidden. Any request type other than 2, or 1 with a pending
            // status, leaves only the close button.
            approveButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(v -> dismiss());

            // 2: request awaiting a decision, 1: own request that can still be withdrawn
            if (requestType == 2) {
                approveButton.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);

                approveButton.setOnClickListener(v -> AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_leave_accept_msg),
                        R.string.confirm, R.string.yes, new ApproveClickListener(this), R.string.no, null));
                rejectButton.setOnClickListener(v -> AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_leave_rejection_msg),
                        R.string.confirm, R.string.yes, new RejectClickListener(this), R.string.no, null));
            } else if (requestType == 1 && "pending".equalsIgnoreCase(leave.getStatus())) {
                rejectButton.setVisibility(View.VISIBLE);
                // The reject button is reused as the withdraw button. Its click sends "cancelled"
                // through CancelClickListener, not "rejected".
                rejectButton.setText(R.string.withdraw);
                rejectButton.setOnClickListener(v -> AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_leave_withdrawal_msg),
                        R.string.confirm, R.string.yes, new CancelClickListener(this), R.string.no, null));
            }

            // The balance is requested for every request type, including ones that show no action
            // buttons.
            balanceProgress.setVisibility(View.VISIBLE);
            AppRepository repository = AppRepository.getInstance();
            String userId = leave.getUserId();
            ValueCallback balanceCallback = new ValueCallback() {
                @Override
                public void onSuccess(Object data) {

                    // This unchecked cast expects the handler to deliver a string-to-string map.
                    // Any other type would throw ClassCastException here.
                    HashMap<String, String> balances = (HashMap<String, String>) data;
                    balanceProgress.setVisibility(View.GONE);
                    // The lookup falls back in steps. If the balance-key entry is null or empty,
                    // the type name is tried, and if that is empty too, "NA" is shown.
                    String balance = balances.get(leave.getBalanceKey());
                    if (TextUtils.isEmpty(balance)) balance = balances.get(leave.getType());
                    if(TextUtils.isEmpty(balance)) balance = "NA";

                    balanceView.setText(balance);
                }

                @Override
                public void onError(String error) {
                    balanceProgress.setVisibility(View.GONE);
                    balanceView.setText("NA");
                }
            };
            repository.apiService.getLeaveBalance(userId).enqueue(new ResponseHandler(repository, balanceCallback));
        }
    }

    /**
     * This is the single entry point for the three confirm listeners. The flag is raised before
     * the request goes out, so a second confirm made before the reply arrives sends nothing.
     */
    public static void submitStatus(LeaveDetailDialog dialog, String status) {
        if (!dialog.updating) {
            dialog.updating = true;
            AppUtils.showProgress(dialog.getActivity(), dialog.getString(R.string.updating_));
            AppRepository.getInstance().apiService.updateLeaveStatus(dialog.leave.getId(), status)
                    .enqueue(new LeaveStatusCallback(dialog));
        }
    }
}
