/*
 * Full-screen fragment that inflates a help layout and loads one fixed remote image into its image
 * view through the shared image loader.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseFullFragment;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;

public class UseGasHelpFragment extends BaseFullFragment {

    @BindView(R.id.user_gas_id_1)
    public ImageView mIvUseGas;

    @Override
    protected void initLayout() {
        setContent(R.layout.fragment_other_help);
    }

    @Override
    protected void initViews() {
        // The image loads asynchronously with the shared default options, so initViews returns
        // before the image appears.
        GasApplication.mImageLoader.displayImage("http://xquser.xiangqu.com/Fv9BNi0xAY98WzveS2Q7Gl__eURg?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvUseGas, GasApplication.mImageDefaultOptions);
    }
}
