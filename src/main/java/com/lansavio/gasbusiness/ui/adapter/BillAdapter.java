/*
 * Lists bill details for one account in a ListView. Each row shows the year and month, gas usage,
 * paid status and fee. Tapping a row opens the bill detail screen with the bill code and the
 * adapter's current account. setAccount changes which account later taps pass on, and refresh
 * swaps the list and redraws.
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
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.resp.ClientBillDetailVO;

import java.util.List;

public class BillAdapter  extends BaseAdapter {

    private List<ClientBillDetailVO> mBills;
    /**
     * Read in onClick at tap time, not at bind time, so a setAccount call also affects rows
     * already on screen.
     */
    private Account mAccount;
    private Context mContext;

    public BillAdapter(List<ClientBillDetailVO> bills, Context context,Account account){
        mBills = bills;
        mContext = context;
        mAccount=account;
    }

    @Override
    public int getCount() {
        return UtilList.getCount(mBills);
    }

    @Override
    public Object getItem( int i ) {
        return mBills.get(i);
    }

    @Override
    public long getItemId( int i ) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View groupItemView = convertView;
        if( convertView == null ){
            viewHolder = new ViewHolder();
            groupItemView = LayoutInflater.from(mContext).inflate(R.layout.bill_list_child_item,null);
            viewHolder.dateText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_date);
            viewHolder.usageText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_usage);
            viewHolder.statusText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_status);
            viewHolder.amountText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_amount);
            groupItemView.setTag(viewHolder);
        }else{
            // The holder stored in the tag on first inflation is reused for recycled rows.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClientBillDetailVO billDetail = mBills.get(position);
        // Shows the year and month on two lines; for example, year Y and month 5 become "Y\n5月".
        viewHolder.dateText.setText(billDetail.getBillYear() + "\n" + billDetail.getBillMonth() + "月");
        viewHolder.usageText.setText("用气量：" + billDetail.getConsumptionAmount() + "m³");
        // Only the exact string "PAID" counts as paid; null or any other status shows the unpaid
        // label.
        if("PAID".equals(billDetail.getPaymentStatus())){
            viewHolder.statusText.setText("已缴纳");
        }else{
            viewHolder.statusText.setText("未缴纳");
        }
        viewHolder.amountText.setText("燃气费：" + billDetail.getTotalFee() + "元");
        groupItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bill code together with whatever account the adapter holds at tap
                // time.
                IntentManager.goBillDetailActivity(mContext,billDetail.getBillCode(),mAccount);
            }
        });
        return groupItemView;
    }

    /**
     * Set account.
     *
     * @param account the account
     */
    public void setAccount( Account account )
    {
        // Rows are not redrawn here; the new account takes effect on their next tap.
        mAccount = account;
    }

    public void refresh( List<ClientBillDetailVO> billDetails ){
        // Replaces the list by reference and asks the ListView to rebind its visible rows.
        mBills = billDetails;
        notifyDataSetChanged();
    }
    class ViewHolder{
        public TextView dateText,usageText,statusText,amountText;
    }
}
