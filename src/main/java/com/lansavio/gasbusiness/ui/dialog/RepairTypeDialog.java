/*
 * Offers two repair types as tappable text rows, one for meter faults and one for gas stove
 * faults. Tapping either closes the dialog and passes a type id ("1" for meter, "2" for stove)
 * with its label to the listener, if one is set.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;

public class RepairTypeDialog extends BaseDialog {

    @BindView(R.id.reservation_type_id_kaihu)
    public TextView mTvKaiHu;
    @BindView(R.id.reservation_type_id_dianhuo)
    public TextView mTvDianHuo;
    private OnSelectReservationListener mOnSelectReservationListener;

    public void setOnSelectReservationListener(OnSelectReservationListener onSelectReservationListener) {
        this.mOnSelectReservationListener = onSelectReservationListener;
    }

    public RepairTypeDialog(Context context) {
        super(context);
    }

    public RepairTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_reservation_type);
    }

    @Override
    protected void initViews() {
        // These texts are set here, replacing whatever the layout holds.
        mTvKaiHu.setText("表具故障报修");
        mTvDianHuo.setText("燃气灶故障报修");
    }

    /**
     * 燃气灶故障
     */
    @OnClick(R.id.reservation_type_id_dianhuo)
    public void onClickDianHuo() {
        // The dialog closes before the listener runs; without a listener the tap only closes it.
        cancel();
        if (mOnSelectReservationListener != null) {
            mOnSelectReservationListener.onSelectType("2", "燃气灶故障报修");
        }
    }

    /**
     * 表具故障
     */
    @OnClick(R.id.reservation_type_id_kaihu)
    public void onClickKaihu() {
        cancel();
        if (mOnSelectReservationListener != null) {
            mOnSelectReservationListener.onSelectType("1", "表具故障报修");
        }
    }

    /**
     * Receives the type id as text together with the label shown to the user.
     */
    public interface OnSelectReservationListener {
        void onSelectType(String typeId, String typeName);
    }

}
