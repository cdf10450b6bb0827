/*
 * Drives a flash light control that overlays a preview: a view with an enable button plus a
 * separate panel with brightness plus and minus buttons. As a ConfigCallback, onResultWithData
 * receives the loaded CFG_FLASH_LIGHT and wires the controls, and onResult receives each save's
 * outcome. The button listeners in this package change flashLightInfo, record the previous values
 * in savedEnable and savedBrightness, and call saveConfig, which sends the whole object; a failed
 * save restores those values. Both callbacks skip their UI work once the view is no longer
 * visible.
 */
package com.mm.android.direct.cctv.remoteconfig.flashlight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.company.NetSDK.CFG_FLASH_LIGHT;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.cctv.preview.PreviewDimens;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;
import com.mm.device.config.ConfigCallback;
import com.mm.device.config.ConfigRequester;

public class FlashlightControlView implements ConfigCallback {
    private Context context;
    private View view;
    /**
     * Package-visible, like flashLightInfo and the saved fields, because the listener classes read
     * and write them directly.
     */
    ImageView enableButton;
    CFG_FLASH_LIGHT flashLightInfo;
    private boolean saving = false;
    
    private FlashlightControlCallback listener;
    private DeviceInfo device;
    
    /**
     * Values from before the latest change; onResult restores them on failure and refreshes them
     * from flashLightInfo on success.
     */
    int savedBrightness;
    boolean savedEnable;
    /**
     * Created on demand and dropped when dismissed.
     */
    private ProgressDialog progressDialog = null;
    private AbsoluteLayout parentLayout;
    private View controlView;

    /**
     * fillLightView is the view whose visibility gates the callbacks; mainView's parent must be a
     * RelativeLayout, which receives controlView.
     */
    public FlashlightControlView(Context context, View fillLightView, AbsoluteLayout mainView, View controlView2) {
        this.context = context;
        this.view = fillLightView;
        this.parentLayout = mainView;
        this.controlView = controlView2;
    }

    private void showErrorDialog(int message, boolean hideView) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.common_msg_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.common_confirm,
                        new ErrorDialogClickListener(this, hideView)).show();
    }

    private void setupControls(View view) {
        enableButton = (ImageView) view.findViewById(R.id.enable_btn);
        if(this.flashLightInfo.bEnable) {
            enableButton.setSelected(true);
        } else {
            enableButton.setSelected(false);
        }
        enableButton.setOnClickListener(new EnableToggleListener(this));
        
        //add subview
        if(!(Boolean)controlView.getTag()){
            // controlView's tag must already hold a Boolean; false means the panel is not attached
            // yet, and setting it to true afterwards keeps later loads from adding it twice.
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.control_view_padding);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Keeps the existing left and top margins and offsets the panel from the right and
            // bottom edges, lifted by the landscape bottom margin.
            params.setMargins(params.leftMargin, params.topMargin, padding, PreviewDimens.landscapeBottomMargin + padding);
            ((RelativeLayout)parentLayout.getParent()).addView(controlView, params);
            controlView.setTag(true);
        }
        
        ImageView plus = (ImageView) controlView.findViewById(R.id.child_plus);
        ImageView minus = (ImageView) controlView.findViewById(R.id.child_minus);
        
        plus.setBackgroundResource(R.drawable.filllight_big);
        // New listeners replace the old ones on every load, all pointing back at this object.
        plus.setOnClickListener(new BrightnessStepListener(this, true));

        minus.setBackgroundResource(R.drawable.filllight_narrow);
        minus.setOnClickListener(new BrightnessStepListener(this, false));
    }

    private void showMessageDialog(String message, boolean hideView) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.common_msg_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.common_confirm,
                        new MessageDialogClickListener(this, hideView)).show();
    }

    final void saveConfig() {
        // Ignored while a save is pending; the flag is cleared only in onResult.
        if (!saving){
            saving = true;
            showProgress(context.getString(R.string.common_msg_save_cfg), false);
            ConfigRequester.getInstance().startSetNewConfig(this.device, 0, "FlashLight", flashLightInfo);
        }
    }

    /**
     * Called by ErrorDialogClickListener when its dialog asks to hide the view.
     */
    public void hide() {
        view.setVisibility(View.GONE);
        if(listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onResult(int result) {
        // Progress and the saving flag are reset before the visibility check, so a result arriving
        // after hide still unblocks the next save.
        hideProgress();
        saving = false;
        if(view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (result != 0) {
            // On failure the button and the object roll back to the values from before the click,
            // and the error is shown with the view left open.
            if(savedEnable) {
                enableButton.setSelected(true);
                this.flashLightInfo.bEnable = true;
            } else {
                enableButton.setSelected(false);
                this.flashLightInfo.bEnable = false;
            }
            this.flashLightInfo.nBrightness = this.savedBrightness;
            showMessageDialog(ErrorMessageUtil.getErrorMessage(result, context), false);
        } else {
            // Success makes the sent values the new rollback point.
            savedBrightness = this.flashLightInfo.nBrightness;
            savedEnable = this.flashLightInfo.bEnable;
        }
    }

    @Override
    public void onResultWithData(int result, int flag, Object msg) {
        if(view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // onShow fires before the result is checked, so it also fires for failed or unsupported
        // loads.
        if(listener != null) {
            listener.onShow();
        }
        if (result != 0) {
            showMessageDialog(ErrorMessageUtil.getErrorMessage(result, context), true);
            return;
        }

        // A successful result without a CFG_FLASH_LIGHT, including null, is treated as an
        // unsupported device.
        if (!(msg instanceof CFG_FLASH_LIGHT)) {
            showErrorDialog(R.string.common_msg_dev_not_supported, true);
            return;
        }

        flashLightInfo = (CFG_FLASH_LIGHT) msg;
        setupControls(view);
    }
    
    public void setListener(FlashlightControlCallback listener) {
        this.listener= listener;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    protected void showProgress(String message, boolean cancelable) {
        // A dialog that is already showing is kept as it is, with its old message and cancelable
        // setting.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage(message);
            this.progressDialog.setCancelable(cancelable);
        } else if (this.progressDialog.isShowing()) {
            return;
        } else {
            this.progressDialog.setMessage(message);
            this.progressDialog.setCancelable(cancelable);
        }
        this.progressDialog.show();
    }

    protected void hideProgress() {
        // Nulling after dismiss makes the next showProgress build a new dialog.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
