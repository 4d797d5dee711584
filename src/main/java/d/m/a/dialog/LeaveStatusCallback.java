/*
 * Handles the reply to a leave status update from LeaveDetailDialog. It always hides the progress
 * indicator and clears the dialog's updating flag first, so a new attempt is allowed whatever the
 * outcome. It only shows a toast if the dialog is still attached.
 */
package d.m.a.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.common.base.util.AppUtils;
import com.webfills.almeidahs.R;

import com.school.app.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveStatusCallback implements Callback<ApiResponse> {
    public final LeaveDetailDialog dialog;

    public LeaveStatusCallback(LeaveDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        AppUtils.hideProgress();
        dialog.updating = false;
        // Once the dialog is detached or being removed, the flag is still cleared but no toast is
        // shown.
        if (dialog.isDetached() || dialog.isRemoving()) return;
        Toast.makeText(dialog.getActivity(),
                dialog.getString(R.string.some_error_occured_performing_this_operation_s, dialog.getString(R.string.try_again)),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        dialog.updating = false;
        AppUtils.hideProgress();
        if (dialog.isDetached() || dialog.isRemoving()) return;

        if (response.isSuccessful() && response.body() != null) {
            // An empty message counts as success, and the dialog closes. A non-empty message is
            // shown as-is, and the dialog stays open.
            if (TextUtils.isEmpty(response.body().getMessage())) {
                Toast.makeText(dialog.getActivity(), R.string.saved_successfully, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                Toast.makeText(dialog.getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // This is reached for a non-2xx status or a null body. A generic retry message is shown.
        Toast.makeText(dialog.getActivity(),
                dialog.getString(R.string.some_error_occured_performing_this_operation_s, dialog.getString(R.string.try_again)),
                Toast.LENGTH_SHORT).show();
    }
}
