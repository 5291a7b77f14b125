/*
 * Shows a full-screen charging help page made of seven images. Each image is loaded from a fixed
 * remote address into its own bound ImageView. initLayout sets the page layout, and initViews then
 * starts all seven loads through the application's shared image loader with its default display
 * options.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseFullFragment;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;

public class ChargeHelpFragment extends BaseFullFragment {
    /**
     * The seven fields map in order to charge_help_1 through charge_help_7, and mIvHelpN receives
     * the Nth address in initViews.
     */
    @BindView(R.id.charge_help_1)
    public ImageView mIvHelp1;
    @BindView(R.id.charge_help_2)
    public ImageView mIvHelp2;
    @BindView(R.id.charge_help_3)
    public ImageView mIvHelp3;
    @BindView(R.id.charge_help_4)
    public ImageView mIvHelp4;
    @BindView(R.id.charge_help_5)
    public ImageView mIvHelp5;
    @BindView(R.id.charge_help_6)
    public ImageView mIvHelp6;
    @BindView(R.id.charge_help_7)
    public ImageView mIvHelp7;

    @Override
    protected void initLayout() {
        setContent(R.layout.fragment_charge_help);
    }

    @Override
    protected void initViews() {
        // displayImage only starts a load, so the seven requests proceed independently. Images may
        // appear in any order, and one that fails does not stop the others. The shared default
        // options govern what each view shows while waiting or on error. Every address carries the
        // same query suffix, so all seven images are requested with the same size and format
        // settings.
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/FvmXKjjt7QlKGAelWIvQyT6KRWm5?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp1, GasApplication.mImageDefaultOptions);
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/Fj0-sX8jKbke8-0nhLBp3jZGAq5p?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp2, GasApplication.mImageDefaultOptions);
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/Fi6RI4I3wcdLJFzacIXIT_TYkZRP?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp3, GasApplication.mImageDefaultOptions);
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/FmmBeDv5Oy6Y2ZI9qv_PzzpI0Jwa?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp4, GasApplication.mImageDefaultOptions);
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/FlG_Pgvnp_ttptK0ge8bSzSRkfkZ?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp5, GasApplication.mImageDefaultOptions);
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/FnGPATnMbYahuvke-_vtgr2Qrver?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp6, GasApplication.mImageDefaultOptions);
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/FuJkzDtoHG2x_M-D38jBabcIHzHj?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp7, GasApplication.mImageDefaultOptions);

    }

}
