/*
 * Presents the new-version notice with the server's message rendered as HTML and lets the user
 * start the upgrade. A forced update offers only an upgrade button and closes the host activity on
 * back press, while an optional update adds a cancel button. Upgrading installs an existing
 * package whose MD5 matches the expected one, and otherwise hands off to AppDownloadDialog, which
 * uses the same URL-derived path.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.app.Activity;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.lansavio.frameworkbase.utils.UtilMD5;
import com.lansavio.frameworkbase.utils.UtilPackage;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.future.resp.CheckUpgradeResp;

import java.io.File;

/**
 * App更新(有新版本界面)
 */
public class AppUpdateDialog extends BaseDialog {

    // 版本更新信息
    private CheckUpgradeResp mInfo;

    private Activity mActivity;

    public AppUpdateDialog(Activity activity, CheckUpgradeResp info) {
        super(activity);
        mActivity = activity;
        mInfo = info;
    }

    public AppUpdateDialog(Activity activity, CheckUpgradeResp info, int theme) {
        super(activity, theme);
        mActivity = activity;
        mInfo = info;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_app_update);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.app_update_id_desc)).setText(Html.fromHtml(UtilString.nullToEmpty(mInfo.getMsg())));

        setTitle("发现新版本");
        // Forced updates get no cancel button, so the only way out besides upgrading is back,
        // which is handled in onBackPressed.
        if (mInfo.isForceUpdate()) {
            setSingle("升级");
            setOnSingleListener(new OnSingleListener() {
                @Override
                public void onSingle() {
                    update();
                }
            });
        } else {
            setDouble("取消", "升级");
            setOnDoubleListener(new OnLeftListener() {
                @Override
                public void onLeft() {
                    cancel();
                }
            }, new OnRightListener() {
                @Override
                public void onRight() {
                    update();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Backing out of a forced update also closes the host activity.
        if (mInfo.isForceUpdate()) {
            mActivity.finish();
        }
    }

    /**
     * 更新
     */
    private void update() {
        // 文件名
        String fileName = UtilMD5.getStringMD5(mInfo.getUrl()) + ".apk";
        // 文件路径
        String filePath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;

        File file = new File(filePath);
        // Reuses an earlier download only when its hash equals the expected MD5, so a partial or
        // stale file at this path is downloaded again.
        if (file.exists() && UtilMD5.getFileMD5(filePath).equals(mInfo.getMd5())) {         // 如果已有下载文件并且MD5匹配，则直接安装；否则进行下载
            // 安装应用
            UtilPackage.installApk(mContext, filePath);

            cancel();

            // Installation has been handed off, so a forced update closes the host activity
            // instead of leaving the user on the old version.
            if (mInfo.isForceUpdate()) {
                mActivity.finish();
            }
        } else {
            // 下载
            new AppDownloadDialog(mActivity, mInfo, R.style.res_theme_dialog_base).show();

            // Only this dialog is cancelled; for a forced update, finishing the activity is left
            // to the download dialog's cancel listener.
            cancel();
        }
    }

}
