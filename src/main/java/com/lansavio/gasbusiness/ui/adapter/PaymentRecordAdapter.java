/*
 * Lists one client's payment records in a ListView, building rows from a single
 * ClientPaymentInfoVO. The VO supplies the account shown on every row, and its payment list
 * supplies one entry per row. Tapping a row opens the record detail screen with that entry's order
 * and trade numbers. refresh swaps in a new VO and redraws the list.
 */
package com.lansavio.gasbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.resp.ClientPaymentInfoVO;
import com.lansavio.gasbusiness.future.resp.PaymentInfo;

public class PaymentRecordAdapter extends BaseAdapter {

    private ClientPaymentInfoVO mPaymentInfo;
    private Context mContext;

    public PaymentRecordAdapter(ClientPaymentInfoVO paymentInfo, Context context){
        mPaymentInfo = paymentInfo;
        mContext = context;
    }

    @Override
    public int getCount() {
        // With no VO there are zero rows, so getView is never asked for a position.
        if (mPaymentInfo == null) {
            return 0;
        }
        return UtilList.getCount(mPaymentInfo.getPaymentList());
    }

    @Override
    public Object getItem(int position) {
        if (mPaymentInfo == null) {
            // Returns null only when no VO is set. Otherwise the position must lie within the
            // payment list.
            return null;
        }
        return mPaymentInfo.getPaymentList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row builds its holder and stores it in the tag; a recycled row reads the holder
        // back from the tag.
        if ( view == null ) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_payment_record_item, null);
            holder.mTvAccount = (TextView) view.findViewById(R.id.payment_record_item_id_account);
            holder.mTvType = (TextView) view.findViewById(R.id.payment_record_item_id_type);
            holder.mTvMoney = (TextView) view.findViewById(R.id.payment_record_item_id_money);
            holder.mTvTime = (TextView) view.findViewById(R.id.payment_record_item_id_time);
            holder.mTvMoneyTitle = (TextView) view.findViewById(R.id.payment_record_item_id_money_title);
            holder.mTvTimeTitle = (TextView) view.findViewById(R.id.payment_record_item_id_time_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PaymentInfo paymentRecord = mPaymentInfo.getPaymentList().get(position);
        // Every row shows the same client label, built as name plus code in brackets, e.g.
        // "Name(1001)".
        holder.mTvAccount.setText(mPaymentInfo.getUserName() + "(" + mPaymentInfo.getUserCode() +")");
        holder.mTvType.setText(paymentRecord.getPaymentBizTypeStr());
        holder.mTvMoney.setText("¥" + paymentRecord.getPaidAmount());
        holder.mTvTime.setText(paymentRecord.getPaidTime());
        // Set again on every bind, so a recycled row opens the record it now shows, not the one it
        // first held.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goPayRecordDetailActivity(mContext, paymentRecord.getPaymentOrderNo(), paymentRecord.getTradeNo());
            }
        });
        return view;
    }

    class ViewHolder{
        public TextView mTvAccount;
        public TextView mTvType;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvMoneyTitle;
        public TextView mTvTimeTitle;

    }

    /**
     * 刷新
     *
     * @param paymentInfo 数据源
     */
    public void refresh(ClientPaymentInfoVO paymentInfo) {
        mPaymentInfo = paymentInfo;
        notifyDataSetChanged();
    }
}
