/*
 * Shows gas companies as rows in a LinearLayout, lets the user tick at most one row, and on
 * confirm stores that choice. Each row keeps its Company as the row's tag and its ticked state as
 * a Boolean tag on its image view; getSelectCompany reads those tags back, so newCompanyView and
 * the click handler must keep that scheme. On confirm the choice goes to the shared preferences,
 * is copied into the logged-in user (if any), which is then saved through the user DAO, and a
 * broadcast announces the change.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkbase.utils.UtilDevice;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class CompaniesDialog extends BaseDialog {

    @BindView(R.id.companies_id_container)
    public LinearLayout mLlCompanies;
    @BindView(R.id.companies_id_con)
    public LinearLayout mLlCon;
    /**
     * Set only by the three-argument constructor; with the one-argument constructor this and
     * mCompanies both stay null.
     */
    private Context mContext;
    private List<Company> mCompanies;

    public CompaniesDialog(Context context) {
        super(context);
    }

    public CompaniesDialog(Context context, List<Company> companies, int themeResId) {
        super(context, themeResId);
        this.mCompanies = companies;
        this.mContext = context;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_companies);
    }

    @Override
    protected void initViews() {
        setTitle("燃气公司列表");
        if (UtilList.isNotEmpty(mCompanies)){
            for (Company company : mCompanies) {
                View item = newCompanyView(company);
                mLlCompanies.addView(item);
            }
            // With three or more companies the outer container gets a fixed height of 150 dp in
            // pixels, e.g. density 2.0 gives 300 px; shorter lists keep the layout's own height.
            if (UtilList.getCount(mCompanies) >= 3) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (150 * UtilDevice.getDevice(mContext).getDensity()));
                mLlCon.setLayoutParams(params);
            }
        }

        setDouble("取消", "确定");
        setOnDoubleListener(new OnLeftListener() {
                                @Override
                                public void onLeft() {
                                    cancel();
                                }
                            },
                new OnRightListener() {
                    @Override
                    public void onRight() {
                        // Null means no row is ticked; a toast asks for a choice and the dialog
                        // stays open.
                        Company selectCompany = getSelectCompany();
                        if (selectCompany == null) {
                            // 没有选择
                            UtilGas.toast(mContext, "请选择燃气公司！");
                        } else {
                            cancel();
                            //更新Gasferences中的lastSelectCompany
                            GasApplication.mGasPreferences.setLastSelectCompany(selectCompany);
                            //更新本地登录用户的公司信息并保存
                            if (GasApplication.mUser != null) {
                                // Runs only when a user is logged in, while the preference above
                                // is saved either way; the city, company, roles and combined codes
                                // are copied before addUser persists the user.
                                GasApplication.mUser.setCityCode(selectCompany.getCityCode());
                                GasApplication.mUser.setCityName(selectCompany.getCityName());
                                GasApplication.mUser.setCompanyCode(selectCompany.getCompanyCode());
                                GasApplication.mUser.setCompanyName(selectCompany.getCompanyName());
                                GasApplication.mUser.setRoles(selectCompany.getRoles());
                                GasApplication.mUser.setIcCompanyCode(selectCompany.getIcAndCompanyCode());
                                GasApplication.mDaoFactory.getUserDao().addUser(GasApplication.mUser);
                            }
                            // Sent after both saves, so receivers see the new company in
                            // preferences and in the user.
                            BroadcastManager.sendSelectCompanyBroadcast(mContext);
                        }
                    }
                });

    }

    /**
     * 获取选中的公司
     */
    public Company getSelectCompany() {
        // Returns the Company of the first row whose image tag is true; the click handler leaves
        // at most one such row. Returns null when there are no rows or none is ticked.
        if (mLlCompanies.getChildCount() > 0) {
            for (int i = 0; i < mLlCompanies.getChildCount(); i++) {
                View item = mLlCompanies.getChildAt(i);
                ImageView selectImage = (ImageView) item.findViewById(R.id.company_id_select);
                boolean selected = (boolean) selectImage.getTag();
                if (selected) {
                    return (Company) item.getTag();
                }
            }
        }
        return null;
    }

    public View newCompanyView(final Company coy){
        View companyItem = LayoutInflater.from(mContext).inflate(R.layout.layout_company_item, null);
        TextView tv = (TextView) companyItem.findViewById(R.id.company_id_name);
        final ImageView iv = (ImageView) companyItem.findViewById(R.id.company_id_select);
        tv.setText(coy.getCompanyName());
        iv.setImageResource(R.drawable.unselected);
        // The Boolean tag starts false; both the click handler and getSelectCompany cast it, so
        // every row image must carry one.
        iv.setTag(false);
        companyItem.setTag(coy);
        companyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the tapped row's flag, then walks all rows: only the tapped row is marked,
                // and only if its new flag is true; every other row is cleared. E.g. A ticked, tap
                // B gives B ticked and A cleared; tapping B again leaves nothing ticked.
                boolean flag = (boolean) iv.getTag();
                iv.setTag(!flag);
                for (int i = 0; i < mLlCompanies.getChildCount(); ++i) {
                    View item = mLlCompanies.getChildAt(i);
                    ImageView selectImage = (ImageView) item.findViewById(R.id.company_id_select);
                    if ((boolean) iv.getTag() && iv == selectImage) {
                        selectImage.setImageResource(R.drawable.selected);
                        selectImage.setTag(true);
                    } else {
                        selectImage.setImageResource(R.drawable.unselected);
                        selectImage.setTag(false);
                    }
                }
            }
        });
        return companyItem;
    }

}
