/*
 * Groups unpaid payment records by account in an ExpandableListView. Each group header shows an
 * account as name(code), and each child row shows one record's year and month, gas usage, fee and
 * an unpaid label. mAccounts sets the group order, and each account is looked up in mBills to find
 * its records.
 */
package com.lansavio.gasbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.data.bean.PaymentRecord;

import java.util.List;
import java.util.Map;

public class NoPayBillAdapter extends BaseExpandableListAdapter {

    /**
     * Every account in mAccounts is expected to be a key here, and the map size must equal the
     * list size because getGroupCount counts the map while getGroup indexes the list.
     */
    private Map<Account, List<PaymentRecord>> mBills;
    private List<Account> mAccounts;
    private Context mContext;

    public NoPayBillAdapter(Map<Account, List<PaymentRecord>> bills, List<Account> accounts, Context context) {
        mBills = bills;
        mAccounts = accounts;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mBills.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return UtilList.getCount(mBills.get(mAccounts.get(i)));
    }

    @Override
    public Account getGroup(int i) {
        return mAccounts.get(i);
    }

    @Override
    public PaymentRecord getChild(int i, int i1) {
        // If an account has no entry in the map, get returns null and this line throws
        // NullPointerException.
        return mBills.get(mAccounts.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // A child id is only its position within the group, so ids repeat across groups;
        // hasStableIds returns false to match.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if( convertView == null ){
            groupViewHolder = new GroupViewHolder();
            // Inflating against the parent with attach false keeps the XML layout params without
            // adding the view twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bill_list_group_item,parent,false);
            groupViewHolder.mAccount = (TextView) convertView.findViewById(R.id.bill_list_item_group_year);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // For example, name N with code 42 shows as "N(42)".
        groupViewHolder.mAccount.setText(getGroup(groupPosition).getUserName()+"("+getGroup(groupPosition).getUserCode()+")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        View groupItemView = convertView;
        if( convertView == null ){
            childViewHolder = new ChildViewHolder();
            groupItemView = LayoutInflater.from(mContext).inflate(R.layout.bill_list_child_item,parent,false);
            childViewHolder.dateText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_date);
            childViewHolder.usageText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_usage);
            childViewHolder.statusText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_status);
            childViewHolder.amountText = (TextView) groupItemView.findViewById(R.id.bill_list_item_child_amount);
            groupItemView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Splits the add time on "-" and uses the first two parts: "A-B-C" becomes "A\nB月". A
        // value with no hyphen leaves date[1] missing and throws ArrayIndexOutOfBoundsException.
        String[] date = getChild(groupPosition,childPosition).getAddTime().split("-");
        childViewHolder.dateText.setText(date[0] + "\n" + date[1] + "月");
        childViewHolder.usageText.setText("用气量：" + getChild(groupPosition,childPosition).getThisReadGas() + "m³");
        // Every record in this adapter is labeled unpaid; the record's own status is not read.
        childViewHolder.statusText.setText("未缴纳");
        childViewHolder.amountText.setText("燃气费：" + getChild(groupPosition,childPosition).getTotalfee() + "元");
        return groupItemView;

    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows cannot be selected, and no click handling is attached to them.
        return false;
    }

    private class GroupViewHolder{
        public TextView mAccount;
    }
    private class ChildViewHolder{
        public TextView dateText,usageText,statusText,amountText;
    }
}
