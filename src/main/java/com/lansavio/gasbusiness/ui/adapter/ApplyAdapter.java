/*
 * Fills a ListView with business-apply items, showing each row's date, contact and type, and opens
 * the detail screen for an item's request number when its row is tapped. Rows are recycled through
 * a ViewHolder kept in the view's tag, and refresh swaps in a new list and redraws.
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
import com.lansavio.gasbusiness.data.bean.BusinessApplyItem;

import java.util.List;

public class ApplyAdapter extends BaseAdapter
{

    private List<BusinessApplyItem> mApplyItems;
    private Context mContext;

    public ApplyAdapter( List<BusinessApplyItem> applyItems, Context context )
    {
        mApplyItems = applyItems;
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return UtilList.getCount(mApplyItems);
    }

    @Override
    public Object getItem( int position )
    {
        return mApplyItems.get(position);
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder viewHolder;
        if ( convertView == null ) {
            // The view is inflated without a parent, so the root layout params from the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.appointment_listview_child_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.mTvType = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_commit);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows already carry their holder in the tag, which avoids repeated
            // findViewById calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BusinessApplyItem applyItem = mApplyItems.get(position);
        // Keeps the first 10 characters of the request time, so a value shaped like "yyyy-MM-dd
        // HH:mm" shows as "yyyy-MM-dd". A time string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.mTvDate.setText(applyItem.getReqTime().substring(0, 10));
        viewHolder.mTvName.setText(applyItem.getContact());
        viewHolder.mTvType.setText(applyItem.getBusinessOrFailureTypeName());
        // The listener is set again on every bind so that a recycled row opens the item it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick( View v )
            {
                IntentManager.goApplyDetailActivity(mContext, applyItem.getReqNo());
            }
        });
        return convertView;
    }

    public void refresh( List<BusinessApplyItem> applyItems )
    {
        // The given list is stored by reference, so later changes the caller makes to it appear
        // once the list is redrawn.
        mApplyItems = applyItems;
        this.notifyDataSetChanged();
    }

    class ViewHolder
    {

        public TextView mTvDate;
        public TextView mTvName;
        public TextView mTvType;
    }
}
