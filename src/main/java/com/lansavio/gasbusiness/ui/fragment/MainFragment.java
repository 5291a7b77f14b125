/*
 * Runs the home screen: a banner carousel, a top bar showing city, gas company and a login link,
 * and a set of function entries whose visibility follows a role string from the selected company.
 * On creation it either locates the user's city and offers the companies found there, or loads
 * details for the stored company; both paths end in showFunc. Broadcasts about login, logout,
 * binding, payment and company choice update the top bar and set refrash, so onStart reloads the
 * latest payment. Click handlers check for a logged-in user, then a company code, then a role
 * flag, before opening a screen. The IC card and Bluetooth paths first fetch an account into
 * currentAccount, then hand off to a screen or to a Bluetooth read whose result arrives in
 * onReadInfo.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.blecore.protocol.handler.BjUserCodeHandler;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.req.GetUserCodeReq;
import com.lansavio.blecore.resp.BaseResponse;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilDevice;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopFragment;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.ble.OnReadInfo;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.ui.activity.ComICCardSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardSelectMoneyActivity;
import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.activity.TestActivity;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.ui.dialog.BuleDeviceDialog;
import com.lansavio.gasbusiness.ui.dialog.CompaniesDialog;
import com.lansavio.gasbusiness.ui.dialog.UserCodeTipDialog;
import com.lansavio.gasbusiness.ui.log.UploadLog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainFragment extends BaseTopFragment
{

    /**
     * Banner pager whose height initViews sets to 0.53 of the device width.
     */
    @BindView(R.id.main_id_images)
    public CarouselView mCvImages;
    /**
     * Bill payment entry, shown by showFunc when the role string contains "JIAO_FEI"; a click goes
     * through onClickBill.
     */
    @BindView(R.id.main_id_charge_list)
    public LinearLayout mLlBillPay;
    /**
     * 充值线性布局
     */
    @BindView(R.id.main_id_gas_charge)
    public LinearLayout mLlGasPay;
    /**
     * Filled by getNewPay from the latest payment record as the user name followed by the user
     * code in parentheses.
     */
    @BindView(R.id.new_pay_id_account)
    public TextView mTvAccount;
    @BindView(R.id.new_pay_id_account_addr)
    public TextView mTvAddr;
    /**
     * Holds the paid amount from the latest record with a "¥" prefix.
     */
    @BindView(R.id.new_pay_id_fee)
    public TextView mTvPayFee;
    /**
     * Shows the paid time, cut to its first 10 characters when it is longer.
     */
    @BindView(R.id.new_pay_id_time)
    public TextView new_pay_id_time;

    /**
     * Toggled by showFunc on the "BUSINESS_APPOINT" flag and clicked through onClickAppoint.
     */
    @BindView(R.id.home_id_business_appoint)
    public TextView mTvBusinessAppoint;
    /**
     * This entry and the two below are toggled one by one inside the buy-gas group of showFunc.
     */
    @BindView(R.id.home_id_buy_gas_blt_ic_card)
    public TextView mTvBuyGasBltICCard;
    @BindView(R.id.home_id_buy_gas_blt_meter)
    public TextView mTvBuyGasBltMeter;
    @BindView(R.id.home_id_buy_gas_ic_card)
    public TextView mTvBuyGasICCard;
    /**
     * Toggled by showFunc on the "SAFE_CHECK" flag and clicked through onClickRepair.
     */
    @BindView(R.id.home_id_safe_check)
    public TextView mTvSafeCheck;

    /**
     * Top-bar views looked up in initTop from the custom top layout rather than bound; initViews
     * and onReceive write to them, so initTop must have set them first.
     */
    public TextView mTvTitle;
    public TextView mTvRight;
    public TextView mTvLeft;

    /**
     * 购买气量布局
     */
    @BindView(R.id.home_id_buy_gas)
    public LinearLayout mLlBuyGas;

    /**
     * 业务办理布局
     */
    @BindView(R.id.home_id_business_deal)
    public LinearLayout mLlBusinessDeal;

    /**
     * 服务一点通布局
     */
    @BindView(R.id.home_id_dead_line)
    public LinearLayout mLlDeadLine;

    /**
     * 最新缴费布局
     */
    @BindView(R.id.home_id_new_pay)
    public LinearLayout mLlNewPay;

    /**
     * 立即取号布局
     */
    @BindView(R.id.home_id_unbind)
    public LinearLayout mLlGetCode;

    /**
     * Label above the latest payment, rewritten by getPayRecordDetail once the delayed record
     * lookup answers.
     */
    @BindView(R.id.home_id_new_pay_tip)
    public TextView mTvTip;

    /**
     * Created only when the stored user lacks a company code, company name or city name; stopped
     * once a location with a city arrives.
     */
    public LocationClient mLocationClient = null;

    /**
     * Registered with mLocationClient in initViews and unregistered in the same step that stops
     * the client.
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Made when the fragment is created, so its posts run on that thread; it carries location
     * results and the delayed record lookup, and onDestroyView clears both.
     */
    private Handler mUIHandler = new Handler();

    /**
     * Single dialog shared by showWaitingDialog and hideWaitingDialog, created on first use and
     * reused for every Bluetooth read.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Device picker built in initViews and filled in startScan with the scanned devices and the
     * onReadInfo callback.
     */
    private BuleDeviceDialog buleDeviceDialog;

    /**
     * Set to true by the login, bind, unbind, pay and company broadcasts; onStart reloads the
     * latest payment only while it is true, and getNewPay resets it.
     */
    boolean refrash;
    /**
     * 最近一次缴费记录
     */
    private ClientPayDetailVO mRecordDetail;

    /**
     * Account chosen for the IC card and Bluetooth card flows; each user info request replaces it
     * with the server's copy, startActivity passes it on as "CurrentAccount", and startScan reads
     * its meters to pick the card type.
     */
    private Account currentAccount;

    /**
     * Asks for the companies of a city by name only, since the code argument is null. The dialog
     * is shown on start and cancelled on every outcome; a non-empty list opens CompaniesDialog for
     * the user to choose from, and an empty one shows a toast.
     */
    private void getCompanyByCityCode(String cityName)
    {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在获取燃气公司...");

        GasApplication.mGasYgpFuture.getCompanyByCityCodeOrName(null, cityName, new GasYgpFutureListener(getActivity())
        {
            @Override
            public void onStart(AgnettyResult result)
            {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);
                progressDialog.cancel();
                // The attach is cast straight to a list of companies; UtilList.isNotEmpty then
                // covers both null and empty.
                List<Company> companies = (List<Company>)result.getAttach();
                if(UtilList.isNotEmpty(companies))
                {
                    new CompaniesDialog(getActivity(), companies, R.style.res_theme_dialog_base).show();
                }
                else
                {
                    UtilGas.toast(mContext, "没有找到您所在城市的燃气公司！");
                }
            }

            @Override
            public void onException(AgnettyResult result)
            {
                super.onException(result);
                progressDialog.cancel();

            }

            @Override
            public void onNetUnavaiable(AgnettyResult result)
            {
                super.onNetUnavaiable(result);
                progressDialog.cancel();

            }
        });
    }

    /**
     * Swaps in a custom top bar. The right text reads "登录" with no user and is blank otherwise,
     * and clicking it opens login only when no user is logged in. The city container and the title
     * both open the city list.
     */
    @Override
    protected void initTop()
    {
        View vTop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top, null);
        this.setCustomTop(vTop);
        mTvRight = (TextView)vTop.findViewById(R.id.home_top_id_right_txt);
        mTvTitle = (TextView)vTop.findViewById(R.id.home_top_id_title);
        mTvLeft = (TextView)vTop.findViewById(R.id.home_top_id_back);

        mTvRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(GasApplication.mUser == null)
                {
                    IntentManager.goLoginActivity(getActivity());
                }
            }
        });

        vTop.findViewById(R.id.home_top_id_back_container).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IntentManager.goCitiesActivity(getActivity());
            }
        });
        mTvTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IntentManager.goCitiesActivity(getActivity());
            }
        });

        // Sets only the first label; onReceive switches it on later login and logout broadcasts.
        if(null == GasApplication.mUser)
        {
            mTvRight.setText("登录");
        }
        else
        {
            mTvRight.setText("");
        }
    }

    @Override
    protected void initLayout()
    {
        this.setContent(R.layout.fragment_main);
    }

    @Override
    protected void initViews()
    {
        // Both banners come from assets. Any decode failure is swallowed, so the slot stays null
        // and the carousel still shows two pages, one of them without an image.
        final Bitmap[] images = new Bitmap[2];
        try
        {
            images[0] = decodeAsset("index_banner1.jpg");
            images[1] = decodeAsset("index_banner2.jpg");
        }
        catch(Exception ex)
        {
        }
        // The cast needs the host activity to be a MainActivity.
        buleDeviceDialog = new BuleDeviceDialog((MainActivity)getActivity(), R.style.res_theme_dialog_base);
        ViewGroup.LayoutParams vgParams = mCvImages.getLayoutParams();
        // Height is 0.53 times the screen width, truncated by the int cast; a 1080-pixel width
        // gives 572.4, so 572.
        vgParams.height = (int)(UtilDevice.getDevice(getActivity()).getWidth() * 0.53);
        mCvImages.setLayoutParams(vgParams);
        mCvImages.setPageCount(images.length);
        mCvImages.setImageListener(new ImageListener()
        {
            @Override
            public void setImageForPosition(int position, ImageView imageView)
            {
                imageView.setImageBitmap(images[position]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });

        // Any of company code, company name or city name blank, or no user at all, starts
        // location; otherwise the stored names go straight to the top bar and the company's roles
        // are fetched.
        if(GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode()) || UtilString.isBlank(GasApplication.mUser.getCompanyName())
                || UtilString.isBlank(GasApplication.mUser.getCityName()))
        {
            //定位城市
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
            // Options are set before start so the first request already uses them.
            this.initLocation();
            mLocationClient.registerLocationListener(myListener);
            mLocationClient.start();
            mTvLeft.setText("定位中");
            mTvTitle.setText("点击选择燃气公司");
        }
        else
        {
            mTvTitle.setText(GasApplication.mUser.getCompanyName());
            mTvLeft.setText(GasApplication.mUser.getCityName());
            this.getCompanyDetail(GasApplication.mUser.getCompanyCode());
        }
        // The six actions registered here are the ones onReceive compares against.
        this.registerAction("LOGIN_BROADCAST_ACTION");
        this.registerAction("LOGIN_OUT_BROADCAST_ACTION");
        this.registerAction("BIND_SUCCESS_BROADCAST_ACTION");
        this.registerAction("UNBIND_BROADCAST_ACTION");
        this.registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        this.registerAction("SELECT_COMPANY_BROADCAST_ACTION");

        // Without a user this returns without a request and leaves both payment layouts as the
        // layout file has them.
        this.getNewPay();

        UploadLog log = new UploadLog(getActivity());
        log.submitOperLogs();

    }

    /**
     * Adds two amounts and rounds to two decimals by scaling by 100. For example, 0.1 + 0.2 gives
     * 0.30000000000000004; times 100 that rounds to 30, and dividing by 100.0 gives 0.3.
     */
    private double add_Format(double d, double d2)
    {
        return Math.round((d + d2) * 100) / 100.0;
    }

    /**
     * Opens an asset and decodes it as a bitmap; the finally closes the stream even when decoding
     * throws, and BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap decodeAsset(String name) throws IOException
    {
        InputStream in = getActivity().getAssets().open(name);
        try
        {
            return BitmapFactory.decodeStream(in);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * 根据角色显示功能
     * @param role
     */
    public void showFunc(String role)
    {

        // A blank role hides the buy-gas, business and service groups and returns, leaving the
        // bill and charge entries as they were.
        if(UtilString.isBlank(role))
        {
            mLlBuyGas.setVisibility(View.GONE);
            mLlBusinessDeal.setVisibility(View.GONE);
            mLlDeadLine.setVisibility(View.GONE);
            return;
        }

        // Roles are matched by substring, so the flags can sit anywhere in one string. Example:
        // for "JIAO_FEI,SAFE_CHECK" the bill entry shows, charge and buy-gas are hidden, and the
        // business group shows with safe check visible and appointment hidden.
        if(role != null && role.contains("JIAO_FEI"))
        {
            mLlBillPay.setVisibility(View.VISIBLE);
        }
        else
        {
            mLlBillPay.setVisibility(View.GONE);
        }

        if(role != null && role.contains("CHONG_ZHI"))
        {
            mLlGasPay.setVisibility(View.VISIBLE);
        }
        else
        {
            mLlGasPay.setVisibility(View.GONE);
        }

        //购买气量布局显示与否
        if(role != null && role.contains("BLT_METER_CHONG_QI") || role.contains("BLT_CARD_CHONGQI") || role
                .contains("IC_CARD_CHONGQI"))
        {
            mLlBuyGas.setVisibility(View.VISIBLE);
            mLlDeadLine.setVisibility(View.VISIBLE);

            if(role.contains("BLT_METER_CHONG_QI"))
            {
                mTvBuyGasBltMeter.setVisibility(View.VISIBLE);
            }
            else
            {
                mTvBuyGasBltMeter.setVisibility(View.GONE);
            }

            if(role.contains("BLT_CARD_CHONGQI"))
            {
                mTvBuyGasBltICCard.setVisibility(View.VISIBLE);
            }
            else
            {
                mTvBuyGasBltICCard.setVisibility(View.GONE);
            }

            if(role.contains("IC_CARD_CHONGQI"))
            {
                mTvBuyGasICCard.setVisibility(View.VISIBLE);
            }
            else
            {
                mTvBuyGasICCard.setVisibility(View.GONE);
            }

        }
        else
        {
            mLlBuyGas.setVisibility(View.GONE);
        }

        // The business group shows when either flag is present, and its two entries follow their
        // own flags in the same way as the buy-gas entries.
        if(role != null && role.contains("BUSINESS_APPOINT") || role.contains("SAFE_CHECK"))
        {
            mLlDeadLine.setVisibility(View.VISIBLE);
            mLlBusinessDeal.setVisibility(View.VISIBLE);

            if(role.contains("SAFE_CHECK"))
            {
                mTvSafeCheck.setVisibility(View.VISIBLE);
            }
            else
            {
                mTvSafeCheck.setVisibility(View.GONE);
            }

            if(role.contains("BUSINESS_APPOINT"))
            {
                mTvBusinessAppoint.setVisibility(View.VISIBLE);
            }
            else
            {
                mTvBusinessAppoint.setVisibility(View.GONE);
            }
        }
        else
        {
            mLlBusinessDeal.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up mLocationClient, so it must run after the client is made. Address output is
     * requested so BDLocation.getCity can be filled, and the 1000 ms span repeats requests until
     * the listener stops the client.
     */
    private void initLocation()
    {
        LocationClientOption option = new LocationClientOption();
        /**
         * 设置定位模式
         * LocationMode.Hight_Accuracy：高精度；
         * LocationMode. Battery_Saving：低功耗；
         * LocationMode. Device_Sensors：仅使用设备；
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /**
         * 设置返回经纬度坐标类型
         * gcj02：国测局坐标；
         * bd09ll：百度经纬度坐标
         */
        option.setCoorType("bd09ll");

        /**
         * 设置发起定位请求的间隔，单位ms
         */
        option.setScanSpan(1000);

        /**
         * 设置是否需要地址信息
         */
        option.setIsNeedAddress(true);

        /**
         * 设置是否使用gps
         */
        option.setOpenGps(true);

        /**
         * 设置是否当GPS有效时按照1S/1次频率输出GPS结果
         */
        option.setLocationNotify(true);

        /**
         * 设置是否需要位置语义化结果
         */
        option.setIsNeedLocationDescribe(true);

        /**
         * 设置是否需要周边POI信息
         */
        option.setIsNeedLocationPoiList(true);

        /**
         * 设置是否在stop的时候杀死定位进程
         */
        option.setIgnoreKillProcess(false);

        /**
         * 设置是否收集Crash信息
         */
        option.SetIgnoreCacheException(false);

        /**
         * 设置是否允许模拟GPS结果
         */
        option.setEnableSimulateGps(false);

        // Applies the options; start in initViews uses them.
        mLocationClient.setLocOption(option);
    }

    /**
     * Loads a company by code and ties the request to the fragment's lifetime through
     * attachDestroyFutures. On success it copies city, company, roles and IC company code into the
     * logged-in user and saves it through the user DAO. showFunc then gets the company's roles
     * whether or not anyone is logged in.
     */
    private void getCompanyDetail(String companyCode)
    {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getCompanyDetail(companyCode, new GasYgpFutureListener(getActivity())
        {
            @Override
            public void onStart(AgnettyResult result)
            {
                super.onStart(result);

            }

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);
                Company company = (Company)result.getAttach();
                if(GasApplication.mUser != null)
                {
                    GasApplication.mUser.setCityCode(company.getCityCode());
                    GasApplication.mUser.setCityName(company.getCityName());
                    GasApplication.mUser.setCompanyCode(company.getCompanyCode());
                    GasApplication.mUser.setCompanyName(company.getCompanyName());
                    GasApplication.mUser.setRoles(company.getRoles());
                    GasApplication.mUser.setIcCompanyCode(company.getIcAndCompanyCode());

                    GasApplication.mDaoFactory.getUserDao().addUser(GasApplication.mUser);
                }

                showFunc(company.getRoles());
            }

            @Override
            public void onException(AgnettyResult result)
            {
                super.onException(result);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result)
            {
                super.onNetUnavaiable(result);
            }
        }));
    }

    /**
     * Loads the latest payment for the logged-in user. refrash is cleared first, so only a
     * broadcast after this call triggers the next reload.
     */
    private void getNewPay()
    {
        refrash = false;
        if(GasApplication.mUser == null)
        {
            return;
        }
        attachDestroyFutures(GasApplication.mGasYgpFuture.getNewPay(new GasYgpFutureListener(getContext())
        {

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);

                mRecordDetail = (ClientPayDetailVO)result.getAttach();

                // A record shows the payment block and hides the prompt to get a user code; no
                // record, or a failed request, does the reverse.
                if(mRecordDetail != null)
                {
                    mLlNewPay.setVisibility(View.VISIBLE);
                    mLlGetCode.setVisibility(View.GONE);
                    // A paid time of more than 10 characters, such as a 19-character timestamp,
                    // keeps only its first 10; a shorter or blank one is shown as it is.
                    if(UtilString.isNotBlank(mRecordDetail.getPaidTime()) && mRecordDetail.getPaidTime().length() > 10)
                    {
                        new_pay_id_time.setText(mRecordDetail.getPaidTime().substring(0, 10));
                    }
                    else
                    {
                        new_pay_id_time.setText(mRecordDetail.getPaidTime());
                    }

                    mTvAccount.setText(mRecordDetail.getUserName() + "(" + mRecordDetail.getUserCode() + ")");
                    mTvAddr.setText(mRecordDetail.getUserAddr());
                    mTvPayFee.setText("¥" + mRecordDetail.getPaidAmount());
                    // Starts the delayed lookup that only decides the wording of mTvTip.
                    getPayRecordDetail(mRecordDetail.getPaymentOrderNo());
                }
                else
                {
                    mLlNewPay.setVisibility(View.GONE);
                    mLlGetCode.setVisibility(View.VISIBLE);
                }
            }

            // This override does not call super, so only the layouts change on failure.
            @Override
            public void onException(AgnettyResult result)
            {
                mLlNewPay.setVisibility(View.GONE);
                mLlGetCode.setVisibility(View.VISIBLE);
            }
        }));
    }

    public class MyLocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation)
        {
            // The fix is handled through mUIHandler, so the views and the follow-up request run on
            // the thread that created the fragment. The first location with a city stops the
            // client, so the 1000 ms scan span repeats only until a city is found. A location
            // without a city keeps the client running.
            mUIHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(bdLocation != null && UtilString.isNotBlank(bdLocation.getCity()))
                    {
                        mTvLeft.setText(bdLocation.getCity());
                        mLocationClient.unRegisterLocationListener(myListener);
                        mLocationClient.stop();
                        getCompanyByCityCode(bdLocation.getCity());
                    }
                }
            });

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i)
        {
        }
    }

    @Override
    public void onDestroyView()
    {
        // Drops the pending location runnable and the 1500 ms record lookup, so neither runs
        // against the views once they are torn down.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reloads the latest payment only after a broadcast has flagged it, for example after
        // coming back from a payment screen.
        if(refrash == true)
        {
            getNewPay();
        }
    }

    /**
     * Each action is tested in its own if, not an else chain, so one intent is checked against
     * every branch. Login refreshes the top bar and roles, logout hides both payment layouts,
     * company selection reloads roles, and most branches set refrash for the next onStart.
     */
    @Override
    protected void onReceive(Intent intent)
    {
        super.onReceive(intent);
        if("LOGIN_BROADCAST_ACTION".equals(intent.getAction()))
        {
            //拿到所有权限并控制显示
            if(GasApplication.mUser != null && UtilString.isNotBlank(GasApplication.mUser.getCompanyCode()) && UtilString.isNotBlank(GasApplication
                    .mUser
                    .getCompanyName()) && UtilString.isNotBlank(GasApplication.mUser.getCityName()))
            {
                mTvLeft.setText(GasApplication.mUser.getCityName());
                mTvTitle.setText(GasApplication.mUser.getCompanyName());
                showFunc(GasApplication.mUser.getRoles());
            }
            else
            {
                mTvTitle.setText("点击选择燃气公司");
            }
            mTvRight.setText("");
            refrash = true;

        }

        // Logout hides both payment layouts and resets the title, but leaves the function entries
        // as showFunc last set them.
        if("LOGIN_OUT_BROADCAST_ACTION".equals(intent.getAction()))
        {
            mTvRight.setText("登录");
            mLlNewPay.setVisibility(View.GONE);
            mLlGetCode.setVisibility(View.GONE);
            mTvTitle.setText("点击选择城市燃气公司");
        }

        if("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction()) || "UNBIND_BROADCAST_ACTION".equals(intent.getAction()) || "PAY_SUCCESS_BROADCAST_ACTION".equals(
                intent.getAction()))
        {
            refrash = true;
        }
        if("SELECT_COMPANY_BROADCAST_ACTION".equals(intent.getAction()))
        {
            // A logged-in user's stored company is used; with no user, the last company saved in
            // preferences is used, and nothing is fetched when none is saved.
            if(GasApplication.mUser != null)
            {
                mTvLeft.setText(GasApplication.mUser.getCityName());
                mTvTitle.setText(GasApplication.mUser.getCompanyName());
                this.getCompanyDetail(GasApplication.mUser.getCompanyCode());
            }
            else
            {
                Company company = GasApplication.mGasPreferences.getLastSelectCompany();
                if(company != null)
                {
                    mTvLeft.setText(company.getCityName());
                    mTvTitle.setText(company.getCompanyName());
                    this.getCompanyDetail(company.getCompanyCode());
                }
            }

            refrash = true;
        }
    }

    /**
     * 抄表充值
     */
    @OnClick(R.id.main_id_gas_charge)
    public void onClickCharge()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("CHONG_ZHI"))
        {
            UtilGas.toast(getActivity(), "暂不支持充值！");
            return;
        }

        IntentManager.goChargeActivity(getActivity());

    }

    /**
     * 预约
     */
    @OnClick(R.id.home_id_business_appoint)
    public void onClickAppoint()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("BUSINESS_APPOINT"))
        {
            return;
        }

        IntentManager.goReservationActivity(getActivity());

    }

    /**
     * 报修
     */
    @OnClick(R.id.home_id_safe_check)
    public void onClickRepair()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("SAFE_CHECK"))
        {
            return;
        }

        IntentManager.goGasRepairActivity(getActivity());

    }

    /**
     * IC卡购气
     */
    @OnClick(R.id.home_id_buy_gas_ic_card)
    public void onClickICCard()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("IC_CARD_CHONGQI"))
        {
            return;
        }

        getDefaultUser();

    }

    /**
     * Passed to the account switch screen by onClickBltICCard and matched in onActivityResult.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;

    /**
     * Picks the account saved in preferences, falling back to the first and saving that. Example:
     * saved "B" with list A, B returns B; saved "C" returns A and saves A; nothing saved returns A
     * and saves it; an empty list returns null and saves nothing.
     */
    private Account getLastSelectAccount(List<Account> accountList)
    {
        String accountId = GasApplication.mGasPreferences.getLastSelectAccount();
        if(UtilString.isNotBlank(accountId))
        {
            if(UtilList.isNotEmpty(accountList))
            {
                for(Account account : accountList)
                {
                    if(accountId.equals(account.getUserCode()))
                    {
                        return account;
                    }
                }
                GasApplication.mGasPreferences.setLastSelectAccount(accountList.get(0).getUserCode());
                return accountList.get(0);
            }
            else
            {
                return null;
            }

        }
        else
        {
            if(UtilList.isNotEmpty(accountList))
            {
                GasApplication.mGasPreferences.setLastSelectAccount(accountList.get(0).getUserCode());
                return accountList.get(0);
            }
            else
            {
                return null;
            }
        }

    }

    /**
     * Loads the bound accounts behind one progress dialog that stays open into getUserInfo2, which
     * cancels it. With no bound account the dialog closes and the bind tip dialog opens.
     */
    private void getDefaultUser()
    {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("正在加载数据...");

        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(getActivity())
        {
            @Override
            public void onStart(AgnettyResult result)
            {
                super.onStart(result);
                progress.show();
            }

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);

                List<Account> list = (List<Account>)result.getAttach();
                if(UtilList.isNotEmpty(list))
                {
                    // The list is not empty here, so getLastSelectAccount returns an account and
                    // currentAccount is not null.
                    currentAccount = getLastSelectAccount(list);
                    getUserInfo2(currentAccount.getUserLabel(), progress);
                }
                else
                {
                    progress.cancel();
                    new BindUserTipDialog(mContext, R.style.res_theme_dialog_base).show();
                }

            }

            @Override
            public void onNetUnavaiable(AgnettyResult result)
            {
                super.onNetUnavaiable(result);
                progress.cancel();
            }

            @Override
            public void onException(AgnettyResult result)
            {
                super.onException(result);
                progress.cancel();
            }
        }));
    }

    /**
     * Fetches full user info for currentAccount's user code and replaces currentAccount with the
     * result. The label from the bound list is copied onto the fetched account before it goes to
     * the next screen, and the caller's dialog is cancelled on every outcome.
     */
    private void getUserInfo2(final String userLabel, final ProgressDialog progress)
    {
        attachDestroyFutures(GasApplication.mGasSgpFuture.getUserInfoByUserCode(currentAccount.getUserCode(), new GasSgpFutureListener(mActivity)
        {
            @Override
            public void onStart(AgnettyResult result)
            {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);
                progress.cancel();

                currentAccount = (Account)result.getAttach();

                if(currentAccount == null)
                {
                    UtilGas.toast(mContext, "用户不存在！");
                    return;
                }

                if(UtilList.isEmpty(currentAccount.getMeterInfoList()))
                {
                    UtilGas.toast(mContext, "用户未关联表具！");
                    return;
                }

                currentAccount.setUserLabel(userLabel);

                //根据计费方式判断跳到哪个界面
                if(isCashICCard(currentAccount.getMeterInfoList()))
                {
                    startActivity(getActivity(), ComICCardSelectMoneyActivity.class);
                }
                else
                {
                    startActivity(getActivity(), ComICCardSelectGasActivity.class);
                }

            }

            @Override
            public void onException(AgnettyResult result)
            {
                super.onException(result);
                progress.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result)
            {
                super.onNetUnavaiable(result);
                progress.cancel();
            }
        }));
    }

    /**
     * Opens the given screen with currentAccount under "CurrentAccount", so the field must be set
     * before the call.
     */
    public void startActivity(Activity activity, Class<?> cls)
    {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("CurrentAccount", currentAccount);
        activity.startActivity(intent);
    }

    /**
     * 蓝牙卡购气
     */
    @OnClick(R.id.home_id_buy_gas_blt_ic_card)
    public void onClickBltICCard()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("BLT_CARD_CHONGQI"))
        {
            return;
        }

        if(!GasApplication.mBlueManager.isSupportBlue())
        {
            UtilGas.toast(getActivity(), "设备不支持蓝牙！");
            return;
        }

        if(!GasApplication.mBlueManager.isEnableBlue())
        {
            UtilGas.toast(getActivity(), "请先打开蓝牙！");
            return;
        }

        if(UtilString.isBlank(GasApplication.mUser.getIcCompanyCode()))
        {
            UtilGas.toast(getActivity(), "ic卡配置信息不正确！");
            return;
        }

        IntentManager.goSwitchAccountActivity(getActivity(), this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    /**
     * Goes on only for this request code with RESULT_OK and a non-null "account" extra; it sets
     * currentAccount first because getUserInfo reads its user code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(SWITCH_ACCOUNT_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode)
        {
            if(data == null)
            {
                return;
            }
            Account account = (Account)data.getSerializableExtra("account");
            if(account == null)
            {
                return;
            }
            currentAccount = account;
            getUserInfo();
        }
    }

    /**
     * Refreshes currentAccount from the server with its own progress dialog; if the user exists
     * and has meters, it moves on to the permission check and the Bluetooth read.
     */
    private void getUserInfo()
    {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("正在加载数据...");
        attachDestroyFutures(GasApplication.mGasSgpFuture.getUserInfoByUserCode(currentAccount.getUserCode(), new GasSgpFutureListener(getActivity())
        {
            @Override
            public void onStart(AgnettyResult result)
            {
                super.onStart(result);
                progress.show();
            }

            @Override
            public void onComplete(AgnettyResult result)
            {
                super.onComplete(result);
                progress.cancel();

                currentAccount = (Account)result.getAttach();

                if(currentAccount == null)
                {
                    UtilGas.toast(mContext, "用户不存在！");
                    return;
                }

                if(UtilList.isEmpty(currentAccount.getMeterInfoList()))
                {
                    UtilGas.toast(mContext, "用户未关联表具！");
                    return;
                }

                checkBluetoothPermission();
            }

            @Override
            public void onException(AgnettyResult result)
            {
                super.onException(result);
                progress.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result)
            {
                super.onNetUnavaiable(result);
                progress.cancel();
            }
        }));
    }

    /**
     * 是否是金额IC卡
     * @param meterInfoList
     * @return
     */
    private boolean isCashICCard(List<MeterInfo> meterInfoList)
    {
        for(MeterInfo meterInfo : meterInfoList)
        {
            if("MONEY_ICCARD".equals(meterInfo.getIcCountType()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是气量IC卡
     * @param meterInfoList
     * @return
     */
    private boolean isGasICCard(List<MeterInfo> meterInfoList)
    {
        for(MeterInfo meterInfo : meterInfoList)
        {
            if("TOLERANCE_ICCARD".equals(meterInfo.getIcCountType()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 蓝牙表购气
     */
    @OnClick(R.id.home_id_buy_gas_blt_meter)
    public void onClickBltMeter()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("BLT_METER_CHONG_QI"))
        {
            return;
        }

        if(!GasApplication.mBlueManager.isSupportBlue())
        {
            UtilGas.toast(getActivity(), "设备不支持蓝牙！");
            return;
        }

        if(!GasApplication.mBlueManager.isEnableBlue())
        {
            UtilGas.toast(getActivity(), "请先打开蓝牙！");
            return;
        }

        checkBluetoothPermission();
    }

    /**
     * From API 23 on, a scan needs ACCESS_COARSE_LOCATION granted at runtime; on older versions,
     * and when it is already granted, the scan starts at once.
     */
    private void checkBluetoothPermission()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                // The answer comes back with REQUEST_LOCATION_PERMISSION, which onRequestPermissionsResult
                // matches to start the scan.
                requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            }
            else
            {
                startScan();
            }
        }
        else
        {
            startScan();
        }
    }

    /**
     * Reuses one dialog and only swaps its message, so a second call while it is open just changes
     * the text.
     */
    public void showWaitingDialog(String msg)
    {
        if(mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Does nothing if no waiting dialog was ever created.
     */
    public void hideWaitingDialog()
    {
        if(mProgressDialog != null)
        {
            mProgressDialog.cancel();
        }
    }

    /**
     * Sends a user code request to the connected meter, decoded by BjUserCodeHandler, behind the
     * waiting dialog. Error and timeout close the dialog with a toast; a response is cast to
     * ZrUserCodeResp, and its card id and syql value open the meter gas screen.
     */
    private void readMeterInfo()
    {
        GetUserCodeReq req = new GetUserCodeReq();
        req.buildCommand();
        req.setProtocolHandler(new BjUserCodeHandler());
        this.showWaitingDialog("正在读取表具信息...");

        GasApplication.mBlueManager.sendRequest2BuleDevice(req, new OnDeliverDeviceListener()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onError(Exception e)
            {
                hideWaitingDialog();
                UtilGas.toast(getActivity(), "读取表具信息出错！");
            }

            @Override
            public void onOutOfTime()
            {
                hideWaitingDialog();
                UtilGas.toast(getActivity(), "读取表具信息超时！");
            }

            @Override
            public void onResponse2Mobile(BaseResponse response)
            {
                hideWaitingDialog();
                ZrUserCodeResp code = (ZrUserCodeResp)response.getData();
                IntentManager.goBleMeterSelectGasActivity(getActivity(), code.getCardId(), String.valueOf(code.getSyql()));
            }

            @Override
            public void onSend2BuleDeviceComplete()
            {

            }
        });
    }

    /**
     * Opens TestActivity.
     */
    @OnClick(2131296908)
    public void test()
    {
        startActivity(new Intent(getActivity(), TestActivity.class));
    }

    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private int REQUEST_LOCATION_PERMISSION = 100;

    /**
     * Picks one of three paths. A connected BLE device is read at once through onReadInfo;
     * otherwise a device mBlueManager can already talk to gets readMeterInfo; otherwise devices
     * are scanned and offered in buleDeviceDialog.
     */
    private void startScan()
    {
        // Used only on the scan path, for the scanning message.
        final ProgressDialog progress = new ProgressDialog(getActivity());

        if(GasApplication.mBleManager.isBleConnected())
        {
            this.showWaitingDialog("正在读取设备信息");
            // The gas check runs after the cash check, so an account with both meter types ends as
            // "TOLERANCE_ICCARD", and one with neither, or no account, leaves null.
            String cardType = null;
            if(currentAccount != null && isCashICCard(currentAccount.getMeterInfoList()))
            {
                cardType = "MONEY_ICCARD";
            }
            if(currentAccount != null && isGasICCard(currentAccount.getMeterInfoList()))
            {
                cardType = "TOLERANCE_ICCARD";
            }
            GasApplication.mBleManager.readNewDeviceInfo(cardType, onReadInfo);
        }
        else
        {
            if(GasApplication.mBlueManager.canComunicated())
            {
                readMeterInfo();
            }
            else
            {

                GasApplication.mBlueManager.scanDevices(new OnScanDeviceListener()
                {
                    @Override
                    public void onStartScan()
                    {
                        // Dialog work for the scan callbacks is moved onto the main thread with
                        // runOnUiThread.
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                progress.setMessage("正在扫描...");
                                progress.show();
                            }
                        });
                    }

                    @Override
                    public void onScanComplete(final List<BluetoothDevice> devices)
                    {
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                progress.cancel();

                                if(devices != null && devices.size() > 0)
                                {
                                    String cardType = null;
                                    if(currentAccount != null && isCashICCard(currentAccount.getMeterInfoList()))
                                    {
                                        cardType = "MONEY_ICCARD";
                                    }
                                    if(currentAccount != null && isGasICCard(currentAccount.getMeterInfoList()))
                                    {
                                        cardType = "TOLERANCE_ICCARD";
                                    }
                                    // The dialog gets the card type and onReadInfo, so a device
                                    // picked there reports through the same callback as the
                                    // connected path.
                                    buleDeviceDialog.setCardType(cardType);
                                    buleDeviceDialog.show();

                                    buleDeviceDialog.refreshDevices(devices, onReadInfo);
                                }
                                else
                                {
                                    // With no devices found, a toast says whether Bluetooth was
                                    // turned off during the scan or nothing was in range.
                                    if(!GasApplication.mBlueManager.isEnableBlue())
                                    {
                                        UtilGas.toast(getActivity(), "请先打开蓝牙！");
                                    }
                                    else
                                    {
                                        UtilGas.toast(getActivity(), "未找到蓝牙设备，请打开后重试");
                                    }
                                }
                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Handles only the location request; a grant starts the scan, and a denial or empty result
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if(requestCode == REQUEST_LOCATION_PERMISSION)
        {
            // If request is cancelled, the result arrays are empty.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startScan();
            }
            else
            {
                Toast.makeText(getActivity(), "蓝牙权限未开启,请设置", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared result handler for both read paths in startScan. A success looks up the user by the
     * card number read; a failure explains the error code and drops any BLE connection.
     */
    OnReadInfo onReadInfo = new OnReadInfo()
    {
        @Override
        public void onReadSuccess(final DeviceInfo deviceInfo)
        {
            hideWaitingDialog();
            Log.d("kkk", " 卡内气量：" + deviceInfo.getVolume() + "   卡号：" + deviceInfo.getDeviceNo());

            // The lookup answers either with a response object, or with an account whose meters
            // are matched to the card.
            GasApplication.mGasSgpFuture.getUserInfoByIccardNo(deviceInfo.getDeviceNo(), new GasSgpFutureListener(getActivity())
            {
                @Override
                public void onComplete(AgnettyResult result)
                {
                    super.onComplete(result);
                    Object obj = result.getAttach();

                    if(obj instanceof com.lansavio.gasbusiness.future.resp.BaseResponse)
                    {
                        com.lansavio.gasbusiness.future.resp.BaseResponse response = (com.lansavio.gasbusiness.future.resp.BaseResponse)obj;

                        // Only a success value of 2 is acted on, by offering to bind the user code
                        // carried in the data; other values do nothing.
                        if(response.getSuccess() == 2)
                        {
                            String userCode = (String)response.getData();
                            new BindUserTipDialog(mContext, userCode, R.style.res_theme_dialog_base).show();
                        }
                    }
                    else if(obj instanceof Account)
                    {
                        Account account = (Account)result.getAttach();
                        if(account != null)
                        {
                            String iccardNo = deviceInfo.getDeviceNo();
                            // Chooses the screen by the count type of the meter whose card number
                            // equals the one read, not by currentAccount.
                            MeterInfo meterInfo = getMeterInfoByIcCard(iccardNo, account.getMeterInfoList());
                            if(meterInfo == null)
                            {
                                UtilGas.toast(mContext, "无法找到表具！");
                                return;
                            }

                            if("TOLERANCE_ICCARD".equals(meterInfo.getIcCountType()))
                            {
                                IntentManager.goBleICCardSelectGasActivity(getActivity(), deviceInfo.getDeviceNo(), String.valueOf(deviceInfo.getVolume()));
                            }
                            else if("MONEY_ICCARD".equals(meterInfo.getIcCountType()))
                            {
                                IntentManager.goMoneyBleICCardSelectGasActivity(getActivity(), deviceInfo.getDeviceNo(), String.valueOf(deviceInfo.getVolume()));
                            }
                            else
                            {
                                UtilGas.toast(mContext, "暂不支持该计费方式！");
                            }
                        }
                    }
                }
            });
        }

        // Returns the first meter whose IC card number equals the given one, or null for an empty
        // list, a blank number or no match.
        private MeterInfo getMeterInfoByIcCard(String icCardNo, List<MeterInfo> meterInfoList)
        {
            if(UtilList.isEmpty(meterInfoList))
            {
                return null;
            }
            if(UtilString.isBlank(icCardNo))
            {
                return null;
            }
            for(MeterInfo meterInfo : meterInfoList)
            {
                if(icCardNo.equals(meterInfo.getIccardNo()))
                {
                    return meterInfo;
                }
            }

            return null;
        }

        @Override
        public void onReadFailure(int errorCode)
        {
            hideWaitingDialog();
            // Timeout, wrong password and low voltage get their own messages; the exception code
            // and any unknown code share the generic one.
            switch(errorCode)
            {
                case OnReadInfo.FAILURE_TYPE_OUT_TIME:
                    //超时
                    UtilGas.toast(getActivity(), "读卡超时");
                    break;
                case OnReadInfo.FAILURE_TYPE_WRONG_PWD:
                    //密码错误
                    UtilGas.toast(getActivity(), "卡读写密码错误");
                    break;
                case OnReadInfo.FAILURE_DIANYA_ERROR:
                    UtilGas.toast(getActivity(), "蓝牙卡电压不够，请更换电池!");
                    break;

                case OnReadInfo.FAILURE_TYPE_EXCEPTION:
                default:
                    UtilGas.toast(getActivity(), "读卡失败");
                    break;
            }

            // On failure both the BLE device and mBlueManager are disconnected, but only while the
            // BLE link is still up.
            if(GasApplication.mBleManager.isBleConnected())
            {
                GasApplication.mBlueManager.disconnect();
                GasApplication.mBleManager.disconnectDevice();
            }
        }
    };

    /**
     * Same gates as charging, with the "JIAO_FEI" flag, before the unpaid bill list opens.
     */
    @OnClick(R.id.main_id_charge_list)
    public void onClickBill()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        if(!GasApplication.mUser.getRoles().contains("JIAO_FEI"))
        {
            UtilGas.toast(getActivity(), "暂不支持交费！");
            return;
        }

        IntentManager.goNoPayBillActivity(getActivity());

    }

    /**
     * 显示户号获取提示
     */
    @OnClick(2131296666)
    public void onClickGetCode()
    {
        UserCodeTipDialog dialog = new UserCodeTipDialog(getActivity(), R.style.res_theme_dialog_base);
        dialog.show();
    }

    /**
     * 绑定户号
     */
    @OnClick(2131296658)
    public void onClickBindUser()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        IntentManager.goBindAccountActivity(getActivity());

    }

    /**
     * 最近缴费详情跳转
     */
    @OnClick(R.id.home_id_new_pay)
    public void onClickPayDetail()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }

        if(mRecordDetail != null)
        {
            IntentManager.goPayRecordDetailActivity(getActivity(), mRecordDetail.getPaymentOrderNo(), mRecordDetail.getTradeNo());
        }

    }

    /**
     * 缴费记录跳转到缴费记录页面
     */
    @OnClick(2131296736)
    public void onClickPaymentRecord()
    {
        if(GasApplication.mUser == null)
        {
            IntentManager.goLoginActivity(getActivity());
            return;
        }
        if(UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
        {
            IntentManager.goCitiesActivity(getActivity());
            return;
        }

        IntentManager.goPaymentRecordsActivity(getActivity());
    }

    /**
     * 延迟查询最近支付的交易流水，并据结果更新提示
     */
    private void getPayRecordDetail(final String paymentOrderNo)
    {

        mUIHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                GasApplication.mGasSgpFuture
                        .getRecordDetail(paymentOrderNo, null, new GasSgpFutureListener(getActivity())
                        {
                            @Override
                            public void onStart(AgnettyResult result)
                            {
                                super.onStart(result);

                            }

                            @Override
                            public void onComplete(AgnettyResult result)
                            {
                                super.onComplete(result);
                                mTvTip.setText("最近支付");
                            }

                            @Override
                            public void onException(AgnettyResult result)
                            {
                                mTvTip.setText("最近支付（10分钟内到账）");
                            }

                            @Override
                            public void onNetUnavaiable(AgnettyResult result)
                            {
                                super.onNetUnavaiable(result);
                            }
                        });

            }
        }, 1500);

    }
}
