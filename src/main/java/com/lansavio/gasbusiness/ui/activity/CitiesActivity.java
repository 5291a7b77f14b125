/*
 * Lets the user choose a city from a list returned by the server, then a gas company in that city.
 * Setting up the views starts the city request, which fills an indexed list that a letter sidebar
 * can scroll. While the search box holds text, a filtered list replaces the indexed one. Tapping a
 * city in either list requests that city's companies and opens a dialog listing them. A broadcast
 * with the company-selection action closes the screen. The loaded city list is shared by search
 * and loading, and it stays null until the first request completes.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.City;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.adapter.ItemBeanAdapter;
import com.lansavio.gasbusiness.ui.adapter.SearchCityAdapter;
import com.lansavio.gasbusiness.ui.dialog.CompaniesDialog;
import com.lansavio.gasbusiness.ui.widgt.ClearEditText;
import com.lansavio.gasbusiness.ui.widgt.MyLetterSortView;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class CitiesActivity extends BaseTopActivity {

    @BindView(R.id.city_list)
    public ListView mLvCities;

    @BindView(R.id.right_letter)
    public MyLetterSortView mLsvPinYin;

    @BindView(R.id.tv_mid_letter)
    public TextView mTvMidPinYin;

    @BindView(R.id.et_msg_search)
    public ClearEditText mCetSearch;

    @BindView(R.id.city_content_container)
    public RelativeLayout mRlCityList;

    @BindView(R.id.search_list)
    public ListView mLvSearchList;

    /**
     * Adapter for the full city list; it is created empty, filled after loading, and also maps a
     * sidebar letter to a list position.
     */
    public ItemBeanAdapter mItemBeanAdapter;

    /**
     * Search adapter, replaced by a new instance on every text change.
     */
    public SearchCityAdapter mSearchCityAdapter;

    /**
     * Stays null until the city request completes; afterward it holds whatever list came back,
     * possibly an empty one.
     */
    private List<City> mCityList;

    @Override
    protected void initTop() {
        showTitle("选择城市");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_cities);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts with no data, so the list stays empty until getSupportCities completes.
        mItemBeanAdapter = new ItemBeanAdapter(this, null);
        mLvCities.setAdapter(mItemBeanAdapter);
        // While the sidebar is being touched, it shows the current letter in the middle text view.
        mLsvPinYin.setTextView(mTvMidPinYin);
        mLsvPinYin.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                //该字母首次出现的位置
                int position = mItemBeanAdapter.getPositionForSection(letter.charAt(0));
                // -1 means no city starts with that letter, so the list keeps its current scroll
                // position.
                if (position != -1) {
                    mLvCities.setSelection(position);
                }
            }
        });
        mCetSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, including deleting down to an empty box, which
                // brings the full list back.
                String keyword = s.toString();
                filterData2(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the full adapter, whose items are read as City objects.
                City city = (City) mItemBeanAdapter.getItem(position);
                getCompanyByCityCode(city.getCityCode());
            }
        });
        mLvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the search list refer to the filtered results, so the item comes
                // from the search adapter, not from mCityList.
                City city = mSearchCityAdapter.getItem(position);
                getCompanyByCityCode(city.getCityCode());
            }
        });
        // A retry repeats the city request after a failure that turned on the retry state.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getSupportCities();
            }
        });
        // Registered before the first request, so a later broadcast with this action reaches
        // onReceive and ends the screen.
        registerAction("SELECT_COMPANY_BROADCAST_ACTION");
        getSupportCities();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        // Only this action finishes the activity; the base class still receives every intent
        // first.
        if (intent != null && "SELECT_COMPANY_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    private void filterData2(String query) {
        // Builds a new adapter over the full list on each call, so every query filters all cities
        // instead of narrowing earlier results.
        mSearchCityAdapter = new SearchCityAdapter(this, mCityList);
        mLvSearchList.setAdapter(mSearchCityAdapter);
        mLvSearchList.setTextFilterEnabled(true);
        // Shows search results only when cities are loaded and the query is not empty; otherwise,
        // for example when typing before the load finishes or after clearing the box, the indexed
        // list is shown. Android's Filter delivers its results asynchronously.
        if (mCityList != null && mCityList.size() >= 1 && !TextUtils.isEmpty(query)) {
            mLvSearchList.setVisibility(View.VISIBLE);
            mRlCityList.setVisibility(View.GONE);
            mSearchCityAdapter.getFilter().filter(query);
        } else {
            mLvSearchList.setVisibility(View.GONE);
            mRlCityList.setVisibility(View.VISIBLE);
        }
    }

    private void getSupportCities() {
        // The listener's callbacks drive the base activity's loading, empty and retry states.
        GasApplication.mGasYgpFuture.getSupportCities(new GasYgpFutureListener(CitiesActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                // The result's attachment is read as the city list and stored so search can use
                // it.
                mCityList = (List<City>) result.getAttach();
                if (UtilList.isNotEmpty(mCityList)) {
                    mItemBeanAdapter.updateListView(mCityList);
                    // Starts one company request per loaded city, so ten cities start ten
                    // requests; nothing here waits for them.
                    for (City city : mCityList) {
                        getCompanyByCityCode2(city.getCityCode());
                    }
                } else {
                    // A null or empty result shows the empty state rather than the retry prompt.
                    setEmpty(true);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                // Both an exception and a missing network show retry, which leads back to
                // getSupportCities.
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
        });
    }
    /**
     * Requests the companies of one city and writes each company's city, name and codes to the
     * log; an empty result shows a toast instead.
     */
    private void getCompanyByCityCode2(final String cityCode) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        GasApplication.mGasYgpFuture.getCompanyByCityCodeOrName(cityCode, null, new GasYgpFutureListener(CitiesActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                List<Company> companies = (List<Company>) result.getAttach();
                if (UtilList.isNotEmpty(companies)) {
                    for (Company company : companies) {
                        Log.i("rzh1",company.getCityName()+" "+company.getCompanyName()+" "+company.getCompanyCode()+" "+company.getIcAndCompanyCode());
                    }
                } else {
                    UtilGas.toast(mContext, "暂无燃气公司");
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                progressDialog.cancel();
            }
        });
    }
    /**
     * Fetches the companies of a tapped city. A progress dialog is shown when the request starts,
     * closed when the request completes, fails or finds no network, and the company dialog follows
     * if any companies came back.
     */
    private void getCompanyByCityCode(final String cityCode) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取燃气公司...");
        GasApplication.mGasYgpFuture.getCompanyByCityCodeOrName(cityCode, null, new GasYgpFutureListener(CitiesActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // Cancelled before the branch, so the progress dialog is gone whether the company
                // dialog or the toast follows.
                progressDialog.cancel();
                List<Company> companies = (List<Company>) result.getAttach();
                if (UtilList.isNotEmpty(companies)) {
                    new CompaniesDialog(CitiesActivity.this, companies, R.style.res_theme_dialog_base).show();
                } else {
                    UtilGas.toast(mContext, "暂无燃气公司");
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                progressDialog.cancel();
            }
        });
    }
}
