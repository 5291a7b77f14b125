/*
 * Lists repair requests in a ListView and opens a request's detail screen when its row is tapped.
 * Each row shows the first ten characters of the request time, the contact and the business or
 * failure type name. refresh replaces the list and redraws the rows.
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
import com.lansavio.gasbusiness.data.bean.RepairItem;

import java.util.List;

public class RepairAdapter extends BaseAdapter {

    private List<RepairItem> mRepairItems;
    private Context mContext;

    public RepairAdapter(List<RepairItem> repaiItems, Context context) {
        mRepairItems = repaiItems;
        mContext = context;
    }

    @Override
    public int getCount() {
        return UtilList.getCount(mRepairItems);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so the list must be set and the position in range.
        return mRepairItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.appointment_listview_child_item, null);
            holder = new ViewHolder();
            holder.mTvDate = (TextView) view.findViewById(R.id.tv_date);
            // The type name goes into the tv_state view, and the contact goes into tv_commit.
            holder.mTvType = (TextView) view.findViewById(R.id.tv_state);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_commit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final RepairItem repairItem = mRepairItems.get(i);
        // Keeps the date part of a "yyyy-MM-dd HH:mm:ss" style time. A time shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        holder.mTvDate.setText(repairItem.getReqTime().substring(0, 10));
        holder.mTvName.setText(repairItem.getContact());
        holder.mTvType.setText(repairItem.getBusinessOrFailureTypeName());
        // Rebound on every call so a reused row opens the request it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goRepairDetailActivity(mContext, repairItem.getReqNo());
            }
        });
        return view;
    }

    /**
     * The list is replaced by reference, and later changes to the passed list show up on the next
     * redraw.
     */
    public void refresh(List<RepairItem> repairItems) {
        mRepairItems = repairItems;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView mTvDate;
        public TextView mTvType;
        public TextView mTvName;
    }
}
