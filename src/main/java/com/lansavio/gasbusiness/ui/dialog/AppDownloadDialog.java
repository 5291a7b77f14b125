/*
 * Shows a progress dialog that downloads an update package and then installs it. When the dialog
 * starts, it names the target file by the MD5 of the download URL and starts the download through
 * the application's shared future object. Progress callbacks drive the bar and the percentage
 * text. On completion the file is installed if the expected MD5 is blank or matches, and deleted
 * otherwise. The complete, network-unavailable and exception callbacks each cancel the dialog, and
 * the cancel listener stops the download and, for a forced update, finishes the host activity.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilFile;
import com.lansavio.frameworkbase.utils.UtilMD5;
import com.lansavio.frameworkbase.utils.UtilPackage;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.CheckUpgradeResp;
import com.lansavio.gasbusiness.utils.UtilGas;

public class AppDownloadDialog extends BaseDialog {

    // 版本更新信息
    private CheckUpgradeResp mInfo;
    // 界面变量
    private TextView mTvProgress;
    private ProgressBar mPbProgress;

    /**
     * Host activity, used for string lookups, the failure toast, the future listener and finishing
     * the screen when a forced update is cancelled.
     */
    private Activity mActivity;

    public AppDownloadDialog(Activity activity, CheckUpgradeResp info) {
        super(activity);
        mActivity = activity;
        mInfo = info;
    }

    public AppDownloadDialog(Activity activity, CheckUpgradeResp info, int theme) {
        super(activity, theme);
        mActivity = activity;
        mInfo = info;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_app_download);
    }

    @Override
    protected void initViews() {
        this.mTvProgress = (TextView) findViewById(R.id.app_download_id_progress);
        this.mPbProgress = (ProgressBar) findViewById(R.id.app_download_id_progressbar);

        setTitle("版本更新中...");
        // The only button calls cancel(), which fires the cancel listener registered in onStart,
        // so pressing it also stops the download.
        setSingle("取消");
        setOnSingleListener(new OnSingleListener() {
            @Override
            public void onSingle() {
                cancel();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 文件名
        String fileName = UtilMD5.getStringMD5(mInfo.getUrl()) + ".apk";
        // 文件路径
        final String filePath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;
        // 下载任务
        final AgnettyFuture future = GasApplication.mGasYgpFuture.appDownload(mInfo.getUrl(), filePath, new GasYgpFutureListener(mActivity) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);

                mPbProgress.setProgress(0);
                mTvProgress.setText(mActivity.getString(R.string.common_download_progress, "0"));
            }

            @Override
            public void onProgress(AgnettyResult result) {
                super.onProgress(result);

                // The reported value goes unchanged to both the bar and the text, so a progress of
                // 42 sets the bar to 42 and formats "42" into the progress string.
                int progress = result.getProgress();
                mPbProgress.setProgress(progress);
                mTvProgress.setText(mActivity.getString(R.string.common_download_progress, progress + ""));
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                // A blank expected MD5 skips verification entirely; otherwise the downloaded
                // file's hash must equal it, and a mismatch deletes the file without installing.
                if (UtilString.isBlank(mInfo.getMd5())) {                                                   // MD5为空时直接安装
                    // 安装
                    UtilPackage.installApk(mContext, filePath);
                } else if (UtilMD5.getFileMD5(filePath).equals(mInfo.getMd5())) {                           // MD5匹配时安装
                    // 安装
                    UtilPackage.installApk(mContext, filePath);
                } else {                                                                                    // MD5不匹配时验证失败
                    // 删除
                    UtilFile.deleteFile(filePath);
                }

                // Cancelling after the install call also runs the cancel listener, so a forced
                // update finishes the host activity here too.
                AppDownloadDialog.this.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                AppDownloadDialog.this.cancel();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                UtilGas.toast(mActivity, R.string.common_download_failure);

                AppDownloadDialog.this.cancel();
            }
        });

        // Registered only after the download has started, because the listener captures the future
        // it must cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                future.cancel();
                // With a forced update the user may not stay on the old version, so leaving the
                // download in any way closes the host activity.
                if (mInfo.isForceUpdate()) {
                    mActivity.finish();
                }
            }
        });
    }

}
