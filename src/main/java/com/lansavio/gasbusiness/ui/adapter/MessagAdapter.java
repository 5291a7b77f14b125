/*
 * Shows notification messages in a ListView, with a dot marking unread ones. Tapping a row opens a
 * screen chosen by the message's notify type and then asks the server to mark it read; on
 * completion, an update broadcast is sent. A long press opens a delete confirmation dialog for
 * that message. refresh replaces the list, while addMessages appends to the list the adapter
 * already holds.
 */
package com.lansavio.gasbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Message;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.dialog.DeleteTipDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class MessagAdapter extends BaseAdapter
{

    private List<Message> mMessages;

    private Context mContext;

    public MessagAdapter(List<Message> messages, Context context)
    {
        mMessages = messages;
        mContext = context;
    }
    @Override
    public int getCount()
    {
        return UtilList.getCount(mMessages);
    }

    @Override
    public Object getItem(int position)
    {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder mViewHolder;
        View mMessagView = convertView;
        if ( convertView == null ) {
            mViewHolder = new ViewHolder();
            mMessagView = LayoutInflater.from(mContext).inflate(R.layout.layout_message_item, null);
            mViewHolder.mIvNew = (CircleImageView) mMessagView.findViewById(R.id.message_item_id_icon_new);
            mViewHolder.mTvTitle = (TextView) mMessagView.findViewById(R.id.message_item_id_title);
            mViewHolder.mTvTime = (TextView) mMessagView.findViewById(R.id.message_item_id_time);
            mViewHolder.mTvDesc = (TextView) mMessagView.findViewById(R.id.message_item_id_desc);
            mMessagView.setTag(mViewHolder);
        } else {
            // Recycled rows reuse the holder stored in their tag.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final Message message = mMessages.get(position);
        mViewHolder.mTvTitle.setText(message.getNotifyTitle());
        mViewHolder.mTvDesc.setText(message.getNotifyContent());
        // Shows the first 10 characters of the creation time; a shorter string throws
        // StringIndexOutOfBoundsException.
        mViewHolder.mTvTime.setText(message.getCreateTime().substring(0, 10));
        // The unread dot is hidden only when the read flag is exactly "READ"; null or any other
        // value shows it.
        if ( "READ".equals(message.getIsRead()) ) {
            mViewHolder.mIvNew.setVisibility(View.GONE);
        } else {
            mViewHolder.mIvNew.setVisibility(View.VISIBLE);
        }
        mMessagView.setOnClickListener(new View.OnClickListener()
        {

            // Opens a web page for "SYSTEM", the charge screen for "BALANCE" and the unpaid bill
            // list for "BILL". Any other type opens nothing but is still marked read below.
            @Override
            public void onClick( View v )
            {
                //读取消息
                if ( "SYSTEM".equals(message.getNotifyType()) ) {
                    //系统公告
                    IntentManager.goWebActivity(mContext, message.getUrl(),"");
                } else if ( "BALANCE".equals(message.getNotifyType()) ) {
                    //余额不足
                    IntentManager.goChargeActivity(mContext);
                } else if ( "BILL".equals(message.getNotifyType()) ) {
                    //账单
                    IntentManager.goNoPayBillActivity(mContext);
                }
                // The read request runs after navigation has started and is sent even when no
                // screen was opened. Once it completes, a message update broadcast is sent so that
                // receivers of that broadcast can reload.
                GasApplication.mGasYgpFuture.readMessage(Arrays.asList(message.getNotifyId()), new GasYgpFutureListener(mContext)
                {

                    @Override
                    public void onComplete( AgnettyResult result )
                    {
                        super.onComplete(result);
                        BroadcastManager.sendMessageUpdateBroadcast(mContext);
                    }
                });
            }
        });
        mMessagView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick( View v )
            {
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                new DeleteTipDialog(mContext, message.getNotifyId(), R.style.res_theme_dialog_base).show();
                return true;
            }
        });

        return mMessagView;
    }

    public void refresh( List<Message> messages )
    {
        // Swaps the list reference; a later addMessages appends to this new list.
        mMessages = messages;
        this.notifyDataSetChanged();
    }

    public void addMessages( List<Message> list )
    {
        // Appends in place to the list last passed to the constructor or to refresh, so the caller
        // holding that list sees the new items too.
        mMessages.addAll(list);
        this.notifyDataSetChanged();
    }

    class ViewHolder
    {

        /**
         * Typed as ImageView, while getView stores the CircleImageView found in the layout.
         */
        public ImageView mIvNew;
        public TextView mTvTitle;
        public TextView mTvTime;
        public TextView mTvDesc;
    }
}
