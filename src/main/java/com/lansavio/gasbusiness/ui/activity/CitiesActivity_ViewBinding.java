/*
 * Binds CitiesActivity's six view fields from a root view and nulls them again on unbind. No
 * listeners are attached, so unbind only clears fields. A second unbind call throws.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.ui.widgt.ClearEditText;
import com.lansavio.gasbusiness.ui.widgt.MyLetterSortView;

public class CitiesActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private CitiesActivity target;

    @UiThread
    public CitiesActivity_ViewBinding(CitiesActivity target) {
        // Searches from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitiesActivity_ViewBinding(CitiesActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type; the quoted
        // description names the field in the error.
        target.mLvCities = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'mLvCities'", ListView.class);
        target.mLsvPinYin = Utils.findRequiredViewAsType(source, R.id.right_letter, "field 'mLsvPinYin'", MyLetterSortView.class);
        target.mTvMidPinYin = Utils.findRequiredViewAsType(source, R.id.tv_mid_letter, "field 'mTvMidPinYin'", TextView.class);
        target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.et_msg_search, "field 'mCetSearch'", ClearEditText.class);
        target.mRlCityList = Utils.findRequiredViewAsType(source, R.id.city_content_container, "field 'mRlCityList'", RelativeLayout.class);
        target.mLvSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mLvSearchList'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CitiesActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCities = null;
        target.mLsvPinYin = null;
        target.mTvMidPinYin = null;
        target.mCetSearch = null;
        target.mRlCityList = null;
        target.mLvSearchList = null;
    }
}
