/*
 * Shows a dialog with two tappable text entries and reports the user's choice to a registered
 * listener as a code plus a description. A tap on either entry first cancels the dialog and then
 * calls onSelectType. The first entry sends "1" and the second sends "2", each with its own fixed
 * description text. With no listener set, a tap only closes the dialog.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;

public class ReservationTypeDialog extends BaseDialog {
    @BindView(R.id.reservation_type_id_kaihu)
    public TextView mTvKaiHu;
    @BindView(R.id.reservation_type_id_dianhuo)
    public TextView mTvDianHuo;

    /**
     * type is "1" or "2", as sent by the two click handlers. dec is the matching description
     * string.
     */
    public interface OnSelectReservationListener {
        void onSelectType(final String type, final String dec);
    }

    private OnSelectReservationListener mOnSelectReservationListener;

    /**
     * Replaces any earlier listener. Passing null turns reporting off.
     */
    public void setOnSelectReservationListener(final OnSelectReservationListener listener) {
        mOnSelectReservationListener = listener;
    }

    public ReservationTypeDialog(Context context) {
        super(context);
    }

    public ReservationTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_reservation_type);
    }

    /**
     * Nothing to prepare here, because both TextViews act only as click targets.
     */
    @Override
    protected void initViews() {

    }

    @OnClick(R.id.reservation_type_id_kaihu)
    public void onClickKaihu() {
        // Cancelling happens before the null check, so the dialog closes whether or not anyone
        // listens.
        cancel();
        if (mOnSelectReservationListener != null) {
            mOnSelectReservationListener.onSelectType("1", "开户预约");
        }
    }

    @OnClick(R.id.reservation_type_id_dianhuo)
    public void onClickDianHuo() {
        cancel();
        if (mOnSelectReservationListener != null) {
            mOnSelectReservationListener.onSelectType("2", "点火预约");
        }
    }


}
