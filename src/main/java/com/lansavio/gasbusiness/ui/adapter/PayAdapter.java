/*
 * Shows the available payment methods as a single-choice list and starts the chosen bank or wallet
 * payment. The constructor turns method codes into PayBean rows, and a tapped row's index is kept
 * in selectPos, which the two getters read back as a code. ccbPay, ccbWechatPay and icbcPay each
 * pass server-supplied pay data to a bank SDK. Both CCB paths share one result listener. On a
 * success status of "T", it notifies the backend with the order number that ccbPay parsed earlier.
 */
package com.lansavio.gasbusiness.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.IPUtil;
import com.google.gson.Gson;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;
import com.lansavio.gasbusiness.future.resp.GetIcbcInfoResp;
import com.lansavio.gasbusiness.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.RvHolder> {
    /**
     * Rows in display order; selectPos and the bind position both index into this list.
     */
    List<PayBean> list = new ArrayList<>();
    int unSelect = R.drawable.unselected;
    int select = R.drawable.selected;
    /**
     * -1 means no row chosen yet, in which case both pay-method getters return null.
     */
    private int selectPos = -1;
    Activity mContext;
    List<String> listMethod;
    /**
     * Stays empty until ccbPay parses it; the CCB listener skips the backend notify while it is
     * empty. ccbWechatPay does not set it.
     */
    String paymentOrderNo = "";
    private CcbPayResultListener ccbPayListener;

    public PayAdapter(Activity mContext, List<String> listMethod) {
        // The field keeps the list exactly as passed, even when the local parameter is swapped
        // below.
        this.listMethod = listMethod;
        List<String> listMethod2 = new ArrayList<>();
        // CCB aggregated payment is offered as WeChat payment only
        if (listMethod.contains("POLYMERIZE")) {
            listMethod2.add("POLYMERIZE2");
            // Every other code is dropped here, e.g. [ALIPAY, POLYMERIZE] becomes [POLYMERIZE2], a
            // single WeChat row.
            listMethod = listMethod2;
        }
        for (int i = 0; i < listMethod.size(); i++) {
            PayBean pb;
            pb = null;
            switch (listMethod.get(i)) {
                case "ALIPAY":
                    pb = new PayBean("ALIPAY", R.drawable.alipay_icon, "支付宝支付",
                            "推荐有支付宝账号的用户使用",
                            false);
                    break;
                case "ALIPAY2":
                    pb = new PayBean("ALIPAY2", R.drawable.alipay_icon, "支付宝支付",
                            "推荐有支付宝账号的用户使用",
                            false);
                    break;
                case "WECHAT":
                    pb = new PayBean("WECHAT", R.drawable.wechat_icon, "微信支付",
                            "推荐安装微信5.0及以上的用户使用",
                            false);
                    break;
                case "WECHAT2":
                    pb = new PayBean("WECHAT2", R.drawable.wechat_icon, "微信支付",
                            "推荐安装微信5.0及以上的用户使用",
                            false);
                    break;
                case "POLYMERIZE2":
                    pb = new PayBean("POLYMERIZE2", R.drawable.wechat_icon, "微信支付",
                            "推荐安装微信5.0及以上的用户使用",
                            false);
                    break;
                case "POLYMERIZE":
                    pb = new PayBean("POLYMERIZE", R.drawable.jianhangzhifu, "建行支付",
                            "推荐有建行卡的用户使用",
                            false);
                    break;
                case "ICBCPAY":
                    pb = new PayBean("ICBCPAY", R.drawable.icbc, "工商银行",
                            "推荐有工商银行卡的用户使用",
                            false);
                    break;
            }
            // Codes not matched by any case leave pb null and get no row.
            if (pb != null) list.add(pb);
        }
        this.mContext = mContext;
        // Built once and shared by ccbPay and ccbWechatPay. Statuses other than "T" are ignored,
        // and failures are only logged.
        ccbPayListener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                Log.d("", "接口请求成功--" + result);
                if ("T".equals(result.get("STATUS"))) {
                    String paymentOrderNo1 = getPaymentOrderNo();
                    if ("".equals(paymentOrderNo1)) {
                        return;
                    }
                    GasApplication.mGasYgpFuture.notifyByCcb(paymentOrderNo1, new GasYgpFutureListener(mContext) {});
                }
            }

            @Override
            public void onFailed(String errorInfo) {
                Log.d("", "接口请求失败--" + errorInfo);
            }
        };
    }

    public List<PayBean> getList() {
        return list;
    }

    /**
     * Returns the raw row code, so the CCB WeChat row yields "POLYMERIZE2"; getPayMethod maps that
     * back to "POLYMERIZE".
     */
    public String getPayMethodType() {
        if (selectPos != -1)
            return list.get(selectPos).getPayString();
        return null;
    }

    public void ccbPay(GetCCBInfoResp ccbInfo) {
        String payInfo = ccbInfo.getPayInfo();
        // Fills an empty client IP parameter with the device address; this only happens when the
        // text contains exactly "&CLIENTIP=&".
        payInfo = payInfo.replace("&CLIENTIP=&", "&CLIENTIP=" + IPUtil.getIPAddress() + "&");
        Log.d("TAG00", payInfo);
        // Takes the value between "&ORDERID=" and the next "&", e.g. "A=1&ORDERID=123&B=2" gives
        // "123". Without "&ORDERID=", index 1 throws ArrayIndexOutOfBoundsException before the SDK
        // is called.
        paymentOrderNo = payInfo.split("&ORDERID=")[1].split("&")[0];
        new CcbPayPlatform.Builder().setActivity(mContext)
                .setListener(ccbPayListener)
                .setParams(payInfo)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build().pay();
    }

    public void icbcPay(GetIcbcInfoResp icbcInfo) {
        PayReq req = new PayReq();
        //接口名称，固定值
        req.setInterfaceName("ICBC_WAPB_THIRD");
        //接口版本号，固定值
        req.setInterfaceVersion("1.0.0.0");
        Gson gson = new Gson();
        // Each backslash-quote pair in the pay info is turned into a single quote before Gson
        // reads it into PayInfo.
        GetIcbcInfoResp.PayInfo payInfo = gson.fromJson(icbcInfo.getPayInfo().replace("\\\"", "'"), GetIcbcInfoResp.PayInfo.class);
        req.setTranData(payInfo.getTranData());
        req.setMerSignMsg(payInfo.getMerSignMsg());
        req.setMerCert(payInfo.getMerCert());
        // The outcome is not handled in this class; the request is simply handed to the ICBC SDK
        // with this activity.
        ICBCAPI.getInstance().sendReq(mContext, req);
    }

    public void ccbWechatPay(GetCCBInfoResp ccbInfo) {
        String payInfo = ccbInfo.getPayInfo();
        payInfo = payInfo.replace("&CLIENTIP=&", "&CLIENTIP=" + IPUtil.getIPAddress() + "&");
        new CcbPayWechatPlatform.Builder().setActivity(mContext)
                .setListener(ccbPayListener)
                .setParams(payInfo)
                .build().pay();
        // Saves the whole response as JSON under "ccbWechatPayInfo" after the WeChat pay has been
        // launched.
        SharedPreferencesUtils.getInstance(mContext).put("ccbWechatPayInfo",new Gson().toJson(ccbInfo));
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public String getPayMethod() {
        if (selectPos != -1) {
            // Maps the CCB WeChat row back to the server code, e.g. "POLYMERIZE2" becomes
            // "POLYMERIZE"; other codes pass through unchanged.
            return list.get(selectPos).getPayString().replace("POLYMERIZE2", "POLYMERIZE");
        }
        return null;
    }

    public void setList(List<PayBean> list) {
        this.list = list;
    }

    @Override
    public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false);
        return new RvHolder(v);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RvHolder holder, final int position) {
        PayBean bean = list.get(position);
        holder.item_tv_name.setText(bean.getName());
        holder.item_tv_name2.setText(bean.getName2());
        holder.item_logo.setImageResource(bean.getLogoID());
        // The check mark is chosen only by comparing this row's position with selectPos, so
        // bean.isSelect plays no part.
        holder.item_select.setImageResource(position == selectPos ? select : unSelect);
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row does nothing. Otherwise the whole list is
                // rebound so the old row loses its check mark.
                if (selectPos == position) return;
                selectPos = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the text, logo, check and clickable views of one item_pay row.
     */
    class RvHolder extends RecyclerView.ViewHolder {

        private TextView item_tv_name;
        private TextView item_tv_name2;
        private ImageView item_logo;
        private ImageView item_select;
        private View item_layout;

        public RvHolder(View itemView) {
            super(itemView);
            item_tv_name = (TextView) itemView.findViewById(R.id.item_tv_name);
            item_tv_name2 = (TextView) itemView.findViewById(R.id.item_tv_name2);
            item_logo = (ImageView) itemView.findViewById(R.id.item_logo);
            item_select = (ImageView) itemView.findViewById(R.id.item_select);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
