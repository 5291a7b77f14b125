/*
 * Lets the user type feedback and submit it through GasApplication.mGasYgpFuture along with the
 * current user's id. A progress dialog is shown while the request runs, and the screen closes on
 * success. The screen also offers a gallery image flow. It picks an image, hands it to the camera
 * crop action, then decodes the cropped image into the preview. That flow is a chain of
 * startActivityForResult calls keyed by the four request-code constants; each result in
 * onActivityResult either launches the next step or loads the bitmap.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description：意见反馈
 */

public class FeedBackActivity extends BaseTopActivity {

    /**
     * Request codes for onActivityResult. Cut_PHOTO leads to SHOW_PHOTO and works on imageUri,
     * while PHOTO_ALBUM leads to SHOW_PHOTO_ALBUM and works on uri.
     */
    public static final int Cut_PHOTO = 1;
    public static final int SHOW_PHOTO = 2;
    public static final int PHOTO_ALBUM = 3;
    public static final int SHOW_PHOTO_ALBUM = 4;

    /**
     * imageUri is the file URI built in onClickUploadPic. uri is the content URI returned by the
     * gallery, kept in a field because the pick and crop results arrive in separate
     * onActivityResult calls.
     */
    private Uri imageUri;
    private Uri uri;

    /**
     * Filled in by FeedBackActivity_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(R.id.et_appointmentsay)
    public EditText mEtContent;
    @BindView(R.id.iv_photo)
    public ImageView mIvPic;
    @BindView(R.id.ll_submit_image)
    public LinearLayout mLlImage;

    @Override
    protected void initTop() {
        showTitle("意见反馈");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_feed_back);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @OnClick(R.id.activity_retrieve_password_finish_submit)
    public void onClickSubmit() {
        // Text that UtilString.isBlank rejects stops here with a toast, and no request is sent.
        if (UtilString.isBlank(mEtContent.getText().toString())) {
            UtilGas.toast(this, "请输入内容");
            return;
        }

        // The dialog is created now but shown only from onStart. Each of the complete, exception
        // and net-unavailable callbacks cancels it, so it does not stay on screen after any of
        // those outcomes.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...");

        // The request carries only the user id from GasApplication.mUser and the typed text; its
        // outcome is delivered to the listener below.
        attachDestroyFutures(GasApplication.mGasYgpFuture.submitSuggest(GasApplication.mUser.getUserId(),
                mEtContent.getText().toString(), new GasYgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        progressDialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        progressDialog.cancel();
                        UtilGas.toast(mContext, "提交成功");
                        // The activity finishes only on success, so after an exception or lost
                        // network the typed text stays in place for another try.
                        FeedBackActivity.this.finish();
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
                }));
    }

    @OnClick(R.id.ll_customer_upload)
    public void onClickUploadPic() {
        // Deleting and then recreating outputTest.jpg leaves an empty file at a fixed path in
        // external storage. An IOException is only printed, and the URI is still built from the
        // path.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "outputTest.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(outputImage);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", true);// ask the picker to crop the selected image
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The gallery result comes back to onActivityResult under PHOTO_ALBUM, which starts the
        // crop step.
        startActivityForResult(intent, FeedBackActivity.PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case Cut_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Runs the crop action on imageUri and writes the output back to the same URI,
                    // so SHOW_PHOTO can decode the cropped image from it.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, SHOW_PHOTO);
                }
                break;

            case SHOW_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        mIvPic.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PHOTO_ALBUM:
                if (resultCode == RESULT_OK) {
                    // Saved to the field because the following SHOW_PHOTO_ALBUM result, delivered
                    // in a later call, has to read from this same URI.
                    uri = data.getData();
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("scale", true);
                    // The crop output targets the picked image's own URI, so the cropped picture
                    // is read back from where it was chosen.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, SHOW_PHOTO_ALBUM);
                }
                break;

            case SHOW_PHOTO_ALBUM:
                if (resultCode == RESULT_OK) {
                    try {

                        InputStream in = getContentResolver().openInputStream(uri);
                        Bitmap bitmap;
                        // The finally block closes the stream even if decoding throws; a null
                        // stream is skipped, and a close failure is only printed.
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mIvPic.setImageBitmap(bitmap);
                        // The image container becomes visible only on this album path, once a
                        // bitmap has been put into mIvPic.
                        mLlImage.setVisibility(View.VISIBLE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
