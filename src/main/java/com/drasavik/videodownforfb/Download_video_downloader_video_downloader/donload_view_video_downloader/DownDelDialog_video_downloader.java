/*
 * Shows a centred, full-width confirmation dialog for deleting downloads, built from the
 * pop_download_del_confirm layout. The cancel button only dismisses it. The confirm button runs
 * whatever listener was stored through setConfirmListener, and that listener is attached only when
 * show is called.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drasavik.videodownforfb.R;

public class DownDelDialog_video_downloader extends Dialog {

    private Activity mContext;
    private View mParentView;
    private TextView mConfirm;
    private TextView mCancel;
    private View.OnClickListener onClickListener;



    public DownDelDialog_video_downloader(Context context ) {
        super(context, R.style.ny);
        if (context instanceof Activity) {
            this.mContext = (Activity) context;
        }
        initView();
    }

    private void initView() {
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.pop_download_del_confirm, null);

        setContentView(mParentView);
        mConfirm = mParentView.findViewById(R.id.tv_confirm);
        mCancel = mParentView.findViewById(R.id.tv_cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps outside the dialog do not close it, so it closes through the cancel button, the
        // confirm listener or the default back-key cancel.
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setAttributes(window.getAttributes());
        }
        // Width fills the screen and height wraps the inflated layout; this is set after
        // setContentView so it applies to that content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // The listener is attached here rather than in setConfirmListener, so it must be set
        // before show to take effect; if none was set, confirm does nothing.
        mConfirm.setOnClickListener(onClickListener);
        super.show();
    }

    /**
     * 设置确定按钮监听事件
     *
     * @param listener
     */
    public void setConfirmListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

}
