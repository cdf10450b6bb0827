/*
 * Runs a door-station preview screen. It binds a portrait and a landscape set of controls and
 * passes talk, unlock, snapshot, record and stream actions to a DoorPreviewPresenter. A device is
 * chosen from the fragment arguments, a push message, or the result of DoorDeviceListActivity, and
 * most of these paths end in startPreviewForDevice. Callbacks from DeviceLoginManager, TalkManager
 * and AccessControlCapsTask update the talk id, button state and unlock counters, often through
 * runOnUiThread. The flags isPortrait, talkActive and controlsVisible decide which layout is
 * shown, and each rotation applies them again. The presenter is created in onCreate, initialized
 * in onCreateView and released in onDestroy, so views must not be bound before onCreateView runs.
 */
package com.mm.android.direct.door;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.INetSDK;
import com.mm.Api.DirectBaseCamera;
import com.mm.Component.Login.LoginManager;
import com.mm.ddns.parse.DdnsCallback;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.core.module.talk.TalkListener;
import com.mm.core.module.talk.TalkManager;
import com.mm.core.module.talk.TalkResult;
import com.mm.accesscontrol.AccessControlCallback;
import com.mm.accesscontrol.AccessControlCapsTask;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.door.eventmassage.DoorEvent;
import com.mm.android.direct.door.eventmassage.PushMessageStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.direct.gdmssphone.baseclass.BaseMessageEvent;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.PlayWindow;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single fragment that also receives device-login events, talk events, access-control capability
 * results and presenter callbacks, so the listener methods below can be entered from outside code
 * as well as from the UI.
 */
public class DoorPreviewFragment extends BaseFragment implements DdnsCallback,
        TalkListener, AccessControlCallback, DoorPreviewListener,
        BackKeyHandler {
    /**
     * Receives selections from onSelect, the delayed ShowConnectingRunnable from onTimeChanged and
     * the PlayCurPageRunnable posted on each later onStart.
     */
    private Handler handler = new DoorPreviewHandler(this);
    /**
     * Created in onCreate and initialized in onCreateView. Almost every method dereferences it, so
     * nothing here may run before onCreate.
     */
    DoorPreviewPresenter previewController;
    private RelativeLayout rootLayout, functionLayout, menuContainer,
            answerLayout, titleHintLayout, landscapeLayout, controlLayout;
    PlayWindow playWindow;
    private View playWindowParent, titleBar;
    RelativeLayout menuLayout, landMenuLayout;
    private TextView deviceTitleText, titleCenterText;
    TextView unlockNumText, landUnlockNumText;
    ImageView startTalkButton, landStartTalkButton, soundButton,
            landSoundButton, streamButton, landStreamButton, recordIcon;
    private ImageView answerButton, hangUpButton, closeDeviceIcon,
            titleLeftImage, titleRightImage;
    PopupWindow deviceListPopup;
    /**
     * Passed with every talk dispatch or stop request. It is read from the "NoAnswerCall" argument
     * in autoAnswer and cleared whenever a talk fails or ends.
     */
    boolean noAnswerCall = false;
    /**
     * isPortrait is switched only by onConfigurationChanged. controlsVisible mirrors whether the
     * landscape overlay is showing. titleHintVisible follows showTitleHint and hideTitleHint.
     */
    boolean isPortrait = true, isTalking = false, controlsVisible = true,
            titleHintVisible = true;
    /**
     * Lets onStart tell the first start apart from a return to the screen, so the current page is
     * replayed only on a return.
     */
    private boolean firstStart = true;
    /**
     * When either alarm-box flag is set, initViews never binds the title bar, and
     * refreshOrientationLayout checks both flags before it touches titleBar.
     */
    private boolean isAlarmBoxPush;
    private boolean isPushAlarmBox;
    /**
     * Holds -1 when there is no talk connection. onTalkStarted stores the connect id on success,
     * and onClose, onTalkError and failed starts set it back to -1.
     */
    int talkId = -1;
    /**
     * Assigned only in onViewCreated from a parsed push message, so it stays null for sessions not
     * started by a push. Callers that may run in those sessions check for null first.
     */
    private ExtendedDeviceInfo currentDevice;
    /**
     * Every teardown path cancels it, nulls it and resets elapsedSeconds together.
     * onConfigurationChanged treats a non-null timer as the sign to show the answer layout in
     * portrait.
     */
    private Timer timer;
    private int elapsedSeconds = 0;
    /**
     * The image field of the parsed push event. It travels with each talk dispatch and is cleared
     * when a talk fails or stops.
     */
    String eventMessage;

    /**
     * Reads the camera bound to the given play-window slot and parses its loginParam.deviceID
     * string into an int for the DeviceDao lookup. Callers first check isStreamPlaying(0) so that
     * a camera is present. A non-numeric id would throw NumberFormatException.
     */
    private DeviceInfo getDeviceForWindow(int index) {
        DirectBaseCamera doorCamera = (DirectBaseCamera) playWindow
                .getCamera(index);
        int deviceID = Integer.valueOf(doorCamera.loginParam.deviceID);

        return DeviceDao.getInstance().findById(deviceID);
    }

    /**
     * Runs SetModeZeroRunnable on a new thread and does nothing when no SoundPlayer is held. The
     * field itself is not nulled here.
     */
    private void releaseTalkHelper() {
        if (talkHelper != null) {
            new Thread(new SetModeZeroRunnable(this)).start();
        }
    }

    SoundPlayer talkHelper;

    /**
     * Uses the host activity's intent, not the fragment arguments. For a push message the id is
     * the text before the first "::", so "abc::def" marks "abc" as read, and a message without
     * "::" is used whole.
     */
    private void handleIntentMessage() {
        boolean isPushMessage = getActivity().getIntent().getBooleanExtra("type", false);
        String msg = getActivity().getIntent().getStringExtra("msg");
        if (isPushMessage && msg != null) {
            String messageId = msg.split("::")[0];
            PushMessageStore.getInstance().markAsRead(getActivity(), messageId);
        }
    }

    /**
     * Entered from onViewCreated when the push source is 9. It switches from the ringing state to
     * a live preview: it resets the talk UI, cancels the timer, releases the talk helper and marks
     * the push as read. If the "NoAnswerCall" argument is set and no talk is running, it then asks
     * the presenter to start talking to the pushed device.
     */
    final void autoAnswer() {
        if (currentDevice.getMode() == 1) {
            previewController.showOpenState(0);
        }
        talkActive = false;
        if (!isPortrait) {
            showLandscapeControls();
        }
        // This entry marks the session as answered for this device uid. onMessageEvent skips its
        // reset when it finds true here.
        MyApplication.getInstance().getSecondaryFlagMap()
                .put(currentDevice.getUid(), true);
        showPreviewLayout();
        if (timer != null) {
            timer.cancel();
            timer = null;
            elapsedSeconds = 0;
        }
        releaseTalkHelper();
        handleIntentMessage();
        // Read from the fragment arguments, unlike the push extras, which handleIntentMessage
        // takes from the activity intent.
        noAnswerCall = getArguments().getBoolean("NoAnswerCall", false);

        if (!isTalking()) {

        }
        if (noAnswerCall && !isTalking()) {
            showProgress(R.string.common_msg_wait, false);
            previewController.dispatchRequest(currentDevice, noAnswerCall,
                    eventMessage);
        }
    }

    /**
     * Tears a session back to an empty preview. It resets the talk UI like autoAnswer, then clears
     * door mode with id -1. Through clearDeviceTitle it also stops the presenter's preview, and it
     * hides the title hint and both unlock counters.
     */
    final void resetPreview() {
        if (currentDevice.getMode() == 1) {
            previewController.showOpenState(0);
        }
        talkActive = false;
        if (!isPortrait) {
            showLandscapeControls();
        }
        previewController.setDoorMode(false, -1);
        showPreviewLayout();
        if (timer != null) {
            timer.cancel();
            timer = null;
            elapsedSeconds = 0;
        }
        releaseTalkHelper();
        clearDeviceTitle();
        hideTitleHint();
        unlockNumText.setVisibility(View.GONE);
        landUnlockNumText.setVisibility(View.GONE);
    }

    /**
     * Hides and then shows the menu for the current orientation. Because the show methods animate
     * only a menu that is not visible, the hide step is what makes the slide-in play again. It
     * also hides the second-open submenu and the unlock counter.
     */
    private void refreshMenuVisibility() {
        if (isPortrait) {
            unlockNumText.setVisibility(View.GONE);
            hidePortraitMenu();
            showPortraitMenu();
        } else {
            landUnlockNumText.setVisibility(View.GONE);
            hideLandscapeMenu();
            showLandscapeMenu();
        }
    }

    /**
     * Calls dispatchStopRequest with the current call flags. It is used where a running talk must
     * end before a new device or selection takes over.
     */
    private void startTalk() {
        previewController.dispatchStopRequest(true, noAnswerCall, eventMessage);
    }

    /**
     * Turns the sound buttons on in both orientations only when the presenter reports preview
     * enabled. Otherwise the audio state is left as it is.
     */
    private void enableAudioIfAvailable() {
        if (previewController.isPreviewEnabled()) {
            previewController.pauseIntercom();
            soundButton.setSelected(true);
            landSoundButton.setSelected(true);
        }
    }

    /**
     * First reads "gIds" as a single device id. Bundle.getInt returns the default -1 when the key
     * is missing or holds a list. In that case the same key is read as an integer list, and its
     * first element is taken as a channel id and mapped to its device.
     */
    private void openDeviceFromArguments(Bundle args) {
        int defaultDeviceId = -1;
        int deviceId = args.getInt("gIds", defaultDeviceId);
        if (deviceId != defaultDeviceId) {
            startPreviewForDevice(deviceId);
        } else {
            ArrayList<Integer> channelIds = args
                    .getIntegerArrayList("gIds");
            if (channelIds != null) {
                DeviceInfo doorDev = DeviceDao.getInstance().findByChannelId(
                        channelIds.get(0));
                if (doorDev != null) {
                    startPreviewForDevice(doorDev.getId());
                }
            }
        }
    }

    /**
     * After dismissing, clears the content view's selected state so the next onWindowTouch does
     * not act on a stale selection.
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup.getContentView().setSelected(false);
        }
    }

    public boolean isTalking() {
        return isTalking;
    }

    View menuSecondOpen;

    View menuSecondOpenLandscape;

    /**
     * Binds the portrait second-open submenu. hidePortraitMenu hides it together with the main
     * menu.
     */
    private void initSecondOpenMenu(View root) {
        menuSecondOpen = root.findViewById(R.id.menu_second_open);
        ImageView open1 = (ImageView) menuSecondOpen.findViewById(R.id.open1);
        ImageView open2 = (ImageView) menuSecondOpen.findViewById(R.id.open2);
        open1.setOnClickListener(new HideOverlayClickListener(this));
        open2.setOnClickListener(new ShowOverlayClickListener(this));
    }

    /**
     * The landscape twin of initSecondOpenMenu, with its own listener pair. hideLandscapeMenu
     * hides it.
     */
    private void initLandscapeOpenMenu(View root) {
        menuSecondOpenLandscape = root.findViewById(R.id.menu_second_open_landscape);
        ImageView open1 = (ImageView) menuSecondOpenLandscape.findViewById(R.id.open1);
        ImageView open2 = (ImageView) menuSecondOpenLandscape.findViewById(R.id.open2);
        open1.setOnClickListener(new HideOverlaySecondClickListener(this));
        open2.setOnClickListener(new ShowOverlaySecondClickListener(this));
    }

    /**
     * Fills the space left under the play window. The menu height is the screen height minus the
     * play-window and function-layout heights minus 200 px, so a 1920 screen with 720 and 300
     * gives 700. If either layout param holds MATCH_PARENT or WRAP_CONTENT (-1 or -2) instead of
     * pixels, those values enter the subtraction.
     */
    private void adjustMenuHeight(View root) {
        int height = playWindowParent.getLayoutParams().height;
        int height2 = functionLayout.getLayoutParams().height;
        WindowManager manager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int heightScreen = manager.getDefaultDisplay().getHeight();
        int menu_height = heightScreen - height - height2 - 200;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContainer
                .getLayoutParams();
        params.height = menu_height;
        menuContainer.setLayoutParams(params);
    }

    /**
     * Swaps the menus for the answer/hang-up panel, titled with the pushed device's name, and
     * resizes that panel to the free space.
     */
    private void showDoorAnswerLayout() {
        titleLeftImage.setVisibility(View.INVISIBLE);
        titleCenterText.setText(currentDevice.getDeviceName());
        menuContainer.setVisibility(View.INVISIBLE);
        functionLayout.setVisibility(View.INVISIBLE);
        answerLayout.setVisibility(View.VISIBLE);
        adjustAnswerLayoutHeight();
    }

    /**
     * Restores the preview title and removes the answer panel. The menu and function layouts are
     * brought back only in portrait, because landscape keeps them gone.
     */
    private void showPreviewLayout() {
        titleLeftImage.setVisibility(View.VISIBLE);
        titleCenterText.setText(getResources().getString(
                R.string.fun_preview));

        answerLayout.setVisibility(View.GONE);
        if (isPortrait) {
            menuContainer.setVisibility(View.VISIBLE);
            functionLayout.setVisibility(View.VISIBLE);
            adjustMenuHeight(null);
        }
    }

    /**
     * Animates only when the menu was not already visible, so calling it twice does not replay the
     * slide.
     */
    final void showPortraitMenu() {
        if (menuLayout.getVisibility() != View.VISIBLE) {
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.startAnimation(bottomToTopAnimation);
        }
    }

    final void showLandscapeMenu() {
        if (landMenuLayout.getVisibility() != View.VISIBLE) {
            landMenuLayout.setVisibility(View.VISIBLE);
            landMenuLayout.startAnimation(bottomToTopAnimation);
        }
    }

    /**
     * Also hides the second-open submenu, so a later show starts from the main menu alone.
     */
    final void hidePortraitMenu() {
        menuSecondOpen.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
    }

    final void hideLandscapeMenu() {
        menuSecondOpenLandscape.setVisibility(View.GONE);
        landMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Gives the answer panel the screen height minus the play-window height minus 96 px, so 1920
     * and 720 give 1104.
     */
    private void adjustAnswerLayoutHeight() {
        WindowManager manager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int heightScreen = manager.getDefaultDisplay().getHeight();
        int height = playWindowParent.getLayoutParams().height;
        int menuHeight = heightScreen - height - 96;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerLayout
                .getLayoutParams();
        layoutParams.height = menuHeight;
        answerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Loaded in onCreate and shared by the portrait and landscape menus.
     */
    Animation bottomToTopAnimation;

    @Override
    public void onClose() {
        // Ignored while the fragment is not visible. Otherwise it drops the talk id and runs the
        // wait runnable on the UI thread.
        if (isVisible()) {
            talkId = -1;
            getActivity().runOnUiThread(new ShowWaitRunnable(this));
        }

    }

    @Override
    public void onSelect(int selection) {
        // Passes the selection to the base class's sendToHandler with this fragment's handler.
        sendToHandler(handler, selection, null);
    }

    /**
     * Marks the popup as selected while the touch y is within the popup's height below the play
     * window's top edge. With the window top at 300 and a 150 px popup, y up to 450 selects it.
     * onWindowTouch acts on that selected state.
     */
    public void updatePopupSelection(int selection, float x, float y) {
        if (deviceListPopup.isShowing()) {
            int[] location = new int[2];
            playWindow.getLocationOnScreen(location);
            if (y <= location[1]
                    + deviceListPopup.getContentView().getHeight()) {
                deviceListPopup.getContentView().setSelected(true);
            } else {
                deviceListPopup.getContentView().setSelected(false);
            }
        }
    }

    @Override
    public void onSizeChanged(int oriention, int sizeType) {
        // Only the third argument of updateRecordState picks the toast. Passing sizeType there
        // means a sizeType of 0 gives the record-finish message and any other value gives the
        // storage-full one.
        if (isVisible()) {
            updateRecordState(false, oriention, sizeType);
        }
    }

    @Override
    public void onTalkStarted(int compress, int channel, int connectId,
                              TalkResult result) {
        if (isVisible()) {
            LogHelper.d("door", "onStartTalkResult:" + compress, null);
            dismissProgress();
            // compress is the result code: 0 is success. -4 shows the preview_talk_already_opend
            // text and leaves talkId as it was. Any other value clears the talk id and call flags
            // and shows the mapped error. In both failure branches the menus are refreshed only
            // when a pushed device with a non-zero mode is known.
            if (compress == 0) {
                onTalkResult(compress);
                talkId = connectId;
            } else {
                if (compress == -4) {
                    String talkNotAllowedTip = getResources().getString(
                            R.string.preview_talk_already_opend);
                    showToast(talkNotAllowedTip);
                    if (currentDevice != null
                            && currentDevice.getMode() != 0) {
                        refreshMenuVisibility();
                    }
                } else {
                    talkId = -1;
                    String errorMessage = ErrorMessageUtil.getErrorMessage(
                            compress, getActivity());
                    showToast(errorMessage);
                    noAnswerCall = false;
                    eventMessage = null;
                    if (currentDevice != null
                            && currentDevice.getMode() != 0) {
                        refreshMenuVisibility();
                    }
                }
            }
        }
    }

    @Override
    public void onStateChanged(int mutebuttonSelected,
                               boolean isStreamPlayButtonSelected) {
        // The first argument lands in the unused canRecord slot, and the third argument 0 selects
        // the record-finish toast.
        if (isStreamPlayButtonSelected) {
            updateRecordState(false, mutebuttonSelected, 0);
        }
    }

    @Override
    public void onTimeChanged(long time) {
        // The time value is not used. Each tick schedules ShowConnectingRunnable 1000 ms later on
        // the handler.
        Runnable r = new ShowConnectingRunnable(this);
        int del = 1000;
        handler.postDelayed(r, del);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Binds the shared layouts and the answer/hang-up buttons. It also registers this fragment
     * with DeviceLoginManager and TalkManager. onDestroy removes the DeviceLoginManager
     * registration.
     */
    public void bindViews(View root) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.root_layout);
        playWindowParent = root.findViewById(R.id.playwindow_parent);
        functionLayout = (RelativeLayout) root
                .findViewById(R.id.parent_fuction_layout);
        menuContainer = (RelativeLayout) root
                .findViewById(R.id.rl_menu_layout);
        answerLayout = (RelativeLayout) root
                .findViewById(R.id.door_answer_layout);
        menuLayout = (RelativeLayout) root.findViewById(R.id.menu_layout);
        landMenuLayout = (RelativeLayout) root
                .findViewById(R.id.preview32_land_menu);
        landscapeLayout = (RelativeLayout) root
                .findViewById(R.id.door_landscapte_layout);
        controlLayout = (RelativeLayout) root
                .findViewById(R.id.door_preview_control_layout);
        playWindow = (PlayWindow) root.findViewById(R.id.playwindow);
        DeviceLoginManager.getInstance().addListener(this);
        TalkManager.getInstance().setListener(this);

        rootLayout.setOnClickListener(new ShowTopBarIfHiddenClickListener(this));
        landscapeLayout
                .setOnClickListener(new ShowSecondPanelIfHiddenClickListener(this));

        answerButton = (ImageView) root.findViewById(R.id.answer);
        answerButton.setOnClickListener(new DoorPreviewAdjustClickListener(this));
        hangUpButton = (ImageView) root.findViewById(R.id.hang_up);
        hangUpButton.setOnClickListener(new DoorPreviewRefreshClickListener(this));
    }

    /**
     * Shows a wait progress before the presenter starts the open. showOpenDoorResult dismisses
     * that progress when it is called.
     */
    public void openDoor(ExtendedDeviceInfo doorDevice, int errorCode) {
        showProgress(getString(R.string.common_msg_wait), false);
        previewController.openDoor(doorDevice, errorCode);

    }

    /**
     * For "multiopen", passes the id of channel 0 of the device in window 0, creating that channel
     * as "channel1" if it is missing. Request code 120 is the one onActivityResult checks first.
     */
    public void openDeviceList(String msg) {
        Intent intent = new Intent();
        if ("multiopen".equals(msg)) {

            DirectBaseCamera doorCamera = (DirectBaseCamera) playWindow
                    .getCamera(0);
            PartStatus channel = null;
            if (doorCamera != null) {

                int deviceID = Integer
                        .parseInt(doorCamera.loginParam.deviceID);
                channel = ChannelDao.getInstance().getChannel(deviceID, 0);
                if (channel == null) {
                    // Syncs a one-entry name list so channel 0 exists, then reads it again. The
                    // extra is added only if this second lookup succeeds.
                    ChannelDao.getInstance().syncChannelNames(deviceID,
                            new String[]{"channel1"});
                    channel = ChannelDao.getInstance().getChannel(deviceID,
                            0);
                }
            }
            if (channel != null) {
                ArrayList<Integer> gIds = new ArrayList<Integer>();
                gIds.add(channel.getId());
                intent.putIntegerArrayListExtra("openChannels", gIds);
            }
        }
        intent.putExtra("type", msg);
        intent.setClass(getActivity(), DoorDeviceListActivity.class);
        startActivityForResult(intent, 120);
    }

    @Override
    public void onDisconnect(String ip, int port, String id) {
        if (isVisible()) {
            // The id string is parsed as an int, so a non-numeric id throws instead of reporting
            // an error.
            showTalkError(Integer.parseInt(id));
        }

    }

    @Override
    public void onToggle(boolean isEnabled) {

    }

    /**
     * finish true starts the presenter's polling. Otherwise polling stops, the record icon is
     * hidden, and the third argument picks the toast: 0 gives pb_record_finish and any other value
     * gives common_msg_sdcard_full. For example, toggleRecording passes (true, 0, 0) and only
     * starts polling.
     */
    public void updateRecordState(boolean finish, int canRecord,
                                  int deviceId) {
        if (finish) {
            previewController.startPolling();
        } else {
            String toastInfo = getString(R.string.pb_record_finish);
            toastInfo = deviceId == 0 ? getString(R.string.pb_record_finish)
                    : getString(R.string.common_msg_sdcard_full);
            previewController.stopPolling();
            recordIcon.setVisibility(View.GONE);
            showToast(toastInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as handled.
        return true;
    }

    /**
     * Portrait leaves fullscreen and shows the title bar and menus. Landscape does the reverse and
     * shows the overlay controls. The title bar is changed only outside the alarm-box modes,
     * because it is bound only there. The presenter then adjusts its own layout for the same
     * orientation.
     */
    public void refreshOrientationLayout() {
        if (isPortrait) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!isAlarmBoxPush && !isPushAlarmBox) {
                titleBar.setVisibility(View.VISIBLE);
            }
            menuContainer.setVisibility(View.VISIBLE);
            functionLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.VISIBLE);
            landscapeLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);

            // Portrait hides the landscape overlay, so controlsVisible is reset to match it.
            controlsVisible = false;
        } else {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!isAlarmBoxPush && !isPushAlarmBox) {
                titleBar.setVisibility(View.GONE);
            }
            menuContainer.setVisibility(View.GONE);
            functionLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            landscapeLayout.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
        }
        startTalkButton.setVisibility(View.VISIBLE);
        previewController.adjustLayout(isPortrait);
    }

    /**
     * Settles the alarm-box mode from the arguments before any view is bound. The first matching
     * key wins, and in either alarm-box mode the activity's title bar fields stay unbound. The
     * init calls that follow fill the fields the rest of the fragment uses.
     */
    public void initViews(View root) {
        Bundle arguments = getArguments();
        if (arguments != null
                && arguments.getBoolean("isAlarmBoxPushEvent", false)) {
            isAlarmBoxPush = arguments
                    .getBoolean("isAlarmBoxPushEvent", false);
            previewController.setAlarmBoxMode(true);
        } else if (arguments != null
                && arguments.getBoolean("isPushAlarmBox", false)) {
            isPushAlarmBox = arguments.getBoolean("isPushAlarmBox", false);
            previewController.setAlarmBoxMode(true);
        } else {
            titleBar = (RelativeLayout) getActivity()
                    .findViewById(R.id.title);
            titleLeftImage = (ImageView) titleBar
                    .findViewById(R.id.title_left_image);
            titleRightImage = (ImageView) titleBar
                    .findViewById(R.id.title_right_image);
            titleRightImage.setVisibility(View.VISIBLE);
            titleRightImage
                    .setBackgroundResource(com.mm.android.direct.evoplusLite.R.drawable.title_door_dev_list_btn);
            titleCenterText = (TextView) titleBar
                    .findViewById(R.id.title_center);
            titleCenterText.setVisibility(View.VISIBLE);
            titleCenterText.setText(R.string.fun_preview);
            titleBar.findViewById(R.id.door_tag).setVisibility(View.GONE);
            // In normal mode the title's right image opens the device list.
            titleRightImage.setOnClickListener(new DoorPreviewMultiOpenClickListener(this));
        }
        bindViews(root);
        initPreviewButtons(root);
        initPortraitControls(root);
        initLandscapeButtons(root);
        initLandscapeControls(root);
        initTitleHint(root);
        initSecondOpenMenu(root);
        initLandscapeOpenMenu(root);
    }

    public void updateTalkButtons(boolean isEnabled) {
        // Hands the enabled state to UpdateCallSoftkeyRunnable through runOnUiThread, so presenter
        // callbacks from other threads can call it.
        getActivity().runOnUiThread(new UpdateCallSoftkeyRunnable(this, isEnabled));
    }

    /**
     * When the popup was marked selected by updatePopupSelection, the touch closes the current
     * preview. It clears the title, stops the presenter preview, replays the menu, ends any talk
     * and restores audio. Every path returns false, so the play window still receives the touch.
     */
    public boolean onWindowTouch(int windowID, float touchX, float touchY) {
        if (deviceListPopup != null) {
            if (deviceListPopup.getContentView().isSelected()) {
                clearDeviceTitle();
                hideTitleHint();
                refreshMenuVisibility();
                startTalk();
                enableAudioIfAvailable();
            }
            deviceListPopup.getContentView().setSelected(false);
            dismissPopup(deviceListPopup);
        }
        return false;
    }

    public void showTitleHint() {
        titleHintLayout.setVisibility(View.VISIBLE);
        titleHintVisible = true;
    }

    /**
     * 0 enables the talk buttons. Any other code disables them and shows its mapped error. Both
     * paths resume the intercom and dismiss the progress.
     */
    public void onTalkResult(int errorCode) {
        if (errorCode == 0) {
            updateTalkButtons(true);
        } else {
            updateTalkButtons(false);
            String errorMessage = ErrorMessageUtil.getErrorMessage(
                    errorCode, getActivity());
            showToast(errorMessage);
        }
        previewController.resumeIntercom();
        dismissProgress();
    }

    /**
     * When no talk is running, it starts one only if window 0 is streaming and its device
     * resolves. It closes preview audio first and shows a connecting progress. When a talk is
     * running, it sends the stop request and replays the menu for a pushed device with a non-zero
     * mode. onMessageEvent calls it with null.
     */
    public void toggleTalk(View wanted) {
        if (!isTalking()) {
            if (previewController.isStreamPlaying(0)) {
                DeviceInfo doorDevice = getDeviceForWindow(0);
                if (doorDevice != null) {
                    previewController.closeAudio();
                    showProgress(R.string.common_msg_connecting, false);
                    previewController.dispatchRequest(doorDevice, noAnswerCall,
                            eventMessage);
                }
            }
        } else {
            showProgress(R.string.common_msg_connecting, false);
            previewController.dispatchStopRequest(true, noAnswerCall,
                    eventMessage);
            if (currentDevice != null && currentDevice.getMode() != 0) {
                refreshMenuVisibility();
            }
        }
    }

    @Override
    public void onBeforeLogout(String uuid) {

    }

    /**
     * Delivered by AccessControlCapsTask. The unlock counters in both orientations appear only for
     * multi-door devices.
     */
    @Override
    public void onCapsResult(boolean isMultiDoor) {
        if (isMultiDoor) {
            unlockNumText.setVisibility(View.VISIBLE);
            landUnlockNumText.setVisibility(View.VISIBLE);
        } else {
            unlockNumText.setVisibility(View.GONE);
            landUnlockNumText.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the presenter's preview as well as blanking the device title.
     */
    public void clearDeviceTitle() {
        previewController.stopPreview();
        deviceTitleText.setText("");
    }

    /**
     * Cleared by autoAnswer and resetPreview. While true, it keeps the landscape controls hidden
     * after rotation, stops toggleLandscapeControls from showing them, and allows onMessageEvent
     * to reset the screen.
     */
    private boolean talkActive = false;

    /**
     * Always disables the talk buttons and turns both sound buttons off, whatever the code.
     */
    public void resetTalkButtons(int errorCode) {
        updateTalkButtons(false);
        previewController.resumeIntercom();
        soundButton.setSelected(false);
        landSoundButton.setSelected(false);
        dismissProgress();
    }

    /**
     * Binds the portrait sound, snapshot, record and stream buttons. Only sound and stream are
     * kept in fields, because other methods change their selected state.
     */
    public void initPreviewButtons(View root) {
        soundButton = (ImageView) root.findViewById(R.id.preview_sound);
        soundButton.setOnClickListener(new ToggleTopBarClickListener(this));
        ImageView snapshotButton = (ImageView) root.findViewById(R.id.preview_snapshot);
        snapshotButton.setOnClickListener(new ToggleLeftPanelClickListener(this));
        ImageView recordButton = (ImageView) root.findViewById(R.id.preview_record);
        recordButton.setOnClickListener(new ToggleRightPanelClickListener(this));
        streamButton = (ImageView) root.findViewById(R.id.preview_stream);
        streamButton.setOnClickListener(new ToggleSecondaryBarClickListener(this));
    }

    // 横屏时切换控制栏的显示
    public void toggleLandscapeControls() {
        // Has no effect in portrait. In landscape it hides visible controls, but shows hidden ones
        // only while talkActive is false.
        if (!isPortrait) {
            if (controlsVisible) {
                hideLandscapeControls();
            } else if (!talkActive) {
                showLandscapeControls();
            }
        }
    }

    /**
     * Dismisses the progress shown by openDoor and gives one of two fixed toasts by whether the
     * code is 0.
     */
    public void showOpenDoorResult(int errorCode) {
        dismissProgress();
        if (errorCode == 0) {
            showToast(R.string.open_door_success);
        } else {
            showToast(R.string.open_door_failed);
        }
    }

    /**
     * Starts the unlock counter hidden until onCapsResult reports a multi-door device.
     */
    public void initPortraitControls(View root) {
        unlockNumText = (TextView) root.findViewById(R.id.unlock_num);
        unlockNumText.setVisibility(View.GONE);
        startTalkButton = (ImageView) root
                .findViewById(R.id.menu_starttalk);
        updateTalkButtons(false);
        startTalkButton.setOnClickListener(new DelegatingClickListener(this));
        ImageView unlockButton = (ImageView) root.findViewById(R.id.menu_unlock);
        unlockButton.setOnClickListener(new ToggleMenuPanelClickListener(this));
    }

    public void hideTitleHint() {
        titleHintLayout.setVisibility(View.INVISIBLE);
        titleHintVisible = false;
    }

    @Override
    public void onTalkError(int result) {
        // Acts only while visible. Only a 0 result resets the talk buttons, but every result
        // clears the talk id and call flags.
        if (isVisible()) {
            LogHelper.d("door", "onStopTalkResult:" + result, null);
            dismissProgress();
            if (result == 0) {
                resetTalkButtons(result);
            }
            talkId = -1;
            noAnswerCall = false;
            eventMessage = null;
        }
    }

    /**
     * 初始化手机横屏页面控制按钮的事件
     *
     * @param root 布局
     */
    public void initLandscapeButtons(View root) {
        // Binds the landscape twins of the preview buttons. The sound and stream buttons are kept
        // so they can be synced with their portrait versions.
        landSoundButton = (ImageView) root.findViewById(R.id.land_sound);
        landSoundButton.setOnClickListener(new ToggleSecondPanelClickListener(this));

        ImageView snapshotButton = (ImageView) root
                .findViewById(R.id.land_snapshot);
        snapshotButton.setOnClickListener(new ToggleSecondPanelLeftClickListener(this));
        ImageView recordButton = (ImageView) root
                .findViewById(R.id.land_record);
        recordButton.setOnClickListener(new ToggleSecondPanelRightClickListener(this));
        landStreamButton = (ImageView) root
                .findViewById(R.id.land_streamtype);
        landStreamButton.setOnClickListener(new ToggleSecondPanelSecondaryClickListener(this));
    }

    public void showTalkError(int errorCode) {
        // Does nothing when the fragment is hidden. Otherwise ConnectDeviceRunnable shows the
        // error for this code on the UI thread.
        if (isVisible()) {
            getActivity().runOnUiThread(new ConnectDeviceRunnable(this, errorCode));
        }
    }

    public void showSnapshotFailed() {
        // Takes the snapshot only if window 0 is streaming and storage passes checkStorage. A
        // return of -1 from the presenter gives the failure toast.
        if (previewController.isStreamPlaying(0) && checkStorage()) {
            if (previewController.takeSnapshot(0) == -1) {
                showToast(R.string.preview_snapshot_failed);
            }
        }
    }

    /**
     * Also shows the portrait talk button, and records that the overlay is up in controlsVisible.
     */
    public void showLandscapeControls() {
        landscapeLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        startTalkButton.setVisibility(View.VISIBLE);
        controlsVisible = true;
    }

    /**
     * Chooses the device to unlock. While talking, TalkManager's state value is used as a device
     * id. Otherwise the device in window 0 is used when it is streaming. With no device, no dialog
     * appears. Confirming passes the device and openIndex to DeviceConfirmClickListener.
     */
    public void showUnlockDialog(int openIndex) {
        DeviceInfo currentDoorDevice = null;
        if (isTalking) {
            int talkDid = TalkManager.getInstance().getState();
            currentDoorDevice = DeviceDao.getInstance().findById(talkDid);
        } else if (previewController.isStreamPlaying(0)) {
            currentDoorDevice = getDeviceForWindow(0);
        }
        if (currentDoorDevice != null) {
            // Casts to ExtendedDeviceInfo, so DeviceDao must return that subtype for door devices.
            ExtendedDeviceInfo doorDevice = (ExtendedDeviceInfo) currentDoorDevice;
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.door_open_makesure)
                    .setTitle(R.string.common_msg_title)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_confirm,
                            new DeviceConfirmClickListener(this, doorDevice, openIndex))
                    .setNegativeButton(R.string.common_cancel,
                            new DismissDialogListener(this)).show();
        }
    }

    /**
     * Stops a running record on window 0. Before starting one, it logs in the selected device,
     * asks for a key frame on the selected window's channel, and releases the login by device id.
     * It then starts the record, and updateRecordState(true, ...) begins polling.
     */
    public void toggleRecording() {
        if (previewController.isStreamPlaying(0) && checkStorage()) {
            boolean isRecording = previewController.isRecording(0);
            if (isRecording) {
                previewController.stopRecord(0);
            } else {
                DirectBaseCamera cam = (DirectBaseCamera) playWindow
                        .getCamera(playWindow.getSelectedWindowIndex());
                if (selectedDevice != null) {
                    long loginId = DeviceLoginManager.getInstance().loginDevice(selectedDevice).handle;
                    INetSDK.MakeKeyFrame(loginId, cam.channel,
                            0);
                    LoginManager.instance().release
                            (String.valueOf(selectedDevice.getId()));
                }

                previewController.startRecord(0);
                updateRecordState(true, 0, 0);
            }
        }
    }

    public boolean checkStorage() {
        // Checks the mount first, so a missing card gives only the no-sdcard toast and the
        // free-space check is skipped.
        boolean b = true;
        if (!StorageUtil.isExternalStorageMounted()) {
            showToast(R.string.common_msg_no_sdcard);
            b = false;
        } else if (!StorageUtil.hasEnoughFreeSpace()) {
            showToast(R.string.common_msg_sdcard_full);
            b = false;
        }
        return b;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of the request started in openDeviceList. "channelId" is tried first as a
        // channel and then "gIds" as a device id, and the first hit returns. getInt gives 0 for a
        // missing key, so a miss falls through to the result-code branches.
        if (requestCode == 120 && data != null) {
            int temp2 = data.getExtras().getInt("channelId");
            DeviceInfo temp = DeviceDao.getInstance().findByChannelId(temp2);
            if (temp != null) {
                startPreviewForDevice(temp.getId());
                return;
            }
            int temp1 = data.getExtras().getInt("gIds");
            temp = DeviceDao.getInstance().findById(temp1);
            if (temp != null) {
                startPreviewForDevice(temp.getId());
                return;
            }
        }

        // Result code 200 carries a list of channel ids. Only the first is used, and it must
        // resolve to both a channel and its device.
        if (200 == resultCode && data != null) {

            ArrayList<Integer> channelIds = data.getExtras()
                    .getIntegerArrayList("gIds");
            if (channelIds != null) {
                PartStatus channel = ChannelDao.getInstance().getChannelById(
                        channelIds.get(0));
                if (channel != null) {
                    DeviceInfo device = DeviceDao.getInstance().findByChannelId(
                            channel.getId());
                    if (device != null) {
                        startPreviewForDevice(device.getId());
                    }
                }
            }
        } else if (100 == resultCode && data != null) {
            // Result code 100 carries a device id. A missing value arrives as -1, which
            // startPreviewForDevice ignores.
            int deviceID = data.getIntExtra("gIds", -1);
            Log.i("info", "deviceID=" + deviceID);
            startPreviewForDevice(deviceID);
        }
    }

    /**
     * Like initPortraitControls, starts the landscape unlock counter hidden and wires the
     * landscape talk and unlock buttons.
     */
    public void initLandscapeControls(View root) {
        landUnlockNumText = (TextView) root.findViewById(R.id.unlock_num_land);
        landUnlockNumText.setVisibility(View.GONE);
        landStartTalkButton = (ImageView) root.findViewById(R.id.bar_starttalk);
        updateTalkButtons(false);
        landStartTalkButton.setOnClickListener(new ForwardViewClickListener(this));
        ImageView landUnlock = (ImageView) root.findViewById(R.id.bar_unlock);
        landUnlock.setOnClickListener(new ToggleMenuPanelAltClickListener(this));
    }

    /**
     * Set by startPreviewForDevice and read by toggleRecording for the key-frame login.
     */
    private ExtendedDeviceInfo selectedDevice;

    public void hideLandscapeControls() {
        landscapeLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        startTalkButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    public void updateRecordIcon(int status) {
        // Posts UpdateBodyThemeRunnable with the status on the UI thread.
        getActivity().runOnUiThread(new UpdateBodyThemeRunnable(this, status));
    }

    /**
     * Binds the device title strip and its close icon. It builds the popup once with width
     * MATCH_PARENT (-1) and height WRAP_CONTENT (-2). On dismiss the popup clears its selected
     * state through its listener.
     */
    public void initTitleHint(View root) {
        titleHintLayout = (RelativeLayout) root.findViewById(R.id.title_hint);
        deviceTitleText = (TextView) root.findViewById(R.id.device_title);
        recordIcon = (ImageView) root.findViewById(R.id.record_icon);
        closeDeviceIcon = (ImageView) root
                .findViewById(R.id.close_device_icon);
        closeDeviceIcon.setOnClickListener(new RefreshPreviewClickListener(this));
        View contentView = View.inflate(getActivity(),
                R.layout.door_preview_delete_window, null);
        deviceListPopup = new PopupWindow(contentView, -1, -2);
        deviceListPopup.setOnDismissListener(new ClearSelectedOnDismissListener(this));
    }

    /**
     * -1 means no device and does nothing. Otherwise it replays the menu, ends a running talk,
     * turns the sound buttons off and looks up the device. For a found device it starts the
     * capability task, whose answer arrives in onCapsResult, then switches the presenter to it and
     * shows its name in the title hint.
     */
    public void startPreviewForDevice(int deviceID) {
        if (deviceID != -1) {
            refreshMenuVisibility();
            if (isTalking()) {
                startTalk();
                previewController.resumeIntercom();
            }
            soundButton.setSelected(false);
            landSoundButton.setSelected(false);
            selectedDevice = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(deviceID);
            if (selectedDevice != null) {

                new AccessControlCapsTask(selectedDevice, this).execute();
                updateRecordIcon(3);
                previewController.switchDevice(deviceID, 3);
                deviceTitleText.setText(selectedDevice.getDeviceName());
                showTitleHint();

            }
        }
    }

    /**
     * Only acts during a talk. It pauses the intercom and lights both sound buttons when the
     * presenter allows preview, and otherwise stops the intercom and clears them.
     */
    public void syncTalkButtons() {
        if (isTalking()) {
            if (previewController.isPreviewEnabled()) {
                previewController.pauseIntercom();
                soundButton.setSelected(true);
                landSoundButton.setSelected(true);
            } else {
                previewController.stopIntercom();
                soundButton.setSelected(false);
                landSoundButton.setSelected(false);
            }
        }
    }

    public void showPopupMenu(int windowId) {
        // The negative offset of one play-window height moves the drop-down from below the play
        // window to its top edge. In the isPushAlarmBox mode it is not shown.
        if (!isPushAlarmBox) {
            deviceListPopup.showAsDropDown(playWindow, 0,
                    -playWindow.getHeight());
        }
    }

    public void resumeStream() {
        // Switches the stream only while window 0 is playing.
        if (previewController.isStreamPlaying(0)) {
            previewController.switchStream();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Records the new orientation and, in landscape, turns door state off through CommonUtils2
        // when it reports ready. The other steps then rebuild the layout for that orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            if (CommonUtils2.isDoorReady(this)) {
                CommonUtils2.setDoorEnabled(this, false);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        // Replays the slide-in only when the menu for the new orientation was fully gone.
        if (isPortrait) {
            if (menuLayout.getVisibility() == View.GONE) {
                hidePortraitMenu();
                showPortraitMenu();
            }
        } else {
            if (landMenuLayout.getVisibility() == View.GONE) {
                hideLandscapeMenu();
                showLandscapeMenu();
            }
        }
        refreshOrientationLayout();
        // A running timer means the call is still ringing. In portrait the answer panel is put
        // back over the menus that refreshOrientationLayout just showed.
        if (timer != null) {
            if (isPortrait) {
                showDoorAnswerLayout();
            }
        }

        // Keeps the talk button above the views that refreshOrientationLayout made visible.
        startTalkButton.bringToFront();
        if (!isPortrait) {
            if (talkActive) {
                hideLandscapeControls();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows the device sensor while this fragment is alive. onDestroy locks the activity
        // back to portrait.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        previewController = new DoorPreviewPresenter();
        bottomToTopAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.bottom_to_top);
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A static flag on PlayWindow, set for every PlayWindow before this layout is inflated.
        PlayWindow.isDoorMode = true;
        rootView = inflater.inflate(R.layout.door_previewfragment, container,
                false);
        // Must run before initViews, which calls setAlarmBoxMode on the presenter.
        previewController.initialize(this, rootView, this);
        initViews(rootView);
        refreshOrientationLayout();
        // Runs after refreshOrientationLayout so the menu height is measured from the layout
        // params in use at that time.
        adjustMenuHeight(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("isAlarmBoxPushEvent", false)) {
                Log.i("nxw_door_play", "onCreateView");
                // The two alarm-box modes read the device id under different keys. "DeviceID"
                // defaults to 0, and "deviceId" defaults to -1, which startPreviewForDevice
                // ignores.
                startPreviewForDevice(bundle.getInt("DeviceID"));

            }
            if (bundle.getBoolean("isPushAlarmBox", false)) {
                Log.i("nxw_door_play", "onCreateView_else");
                startPreviewForDevice(bundle.getInt("deviceId", -1));
            }

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter in order: it stops the preview, detaches this fragment, closes
        // audio and then releases. After that it unregisters from DeviceLoginManager and cancels
        // the timer.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        previewController.stopPreview();
        previewController.setPreviewFragment(null);
        previewController.closeAudio();
        previewController.release();
        DeviceLoginManager.getInstance().removeListener(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
            elapsedSeconds = 0;
        }
        releaseTalkHelper();
        System.gc();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);
        // The event text is used as a device uid key into the application's secondary-flag map.
        String sid = event.getMessage();
        Log.i("nxw_type", "receiver uid:" + sid);
        Boolean secondFlag = MyApplication.getInstance()
                .getSecondaryFlagMap().get(sid);
        // Resets the screen and ends any talk only while talkActive is set and autoAnswer has not
        // marked this uid true.
        if (!Boolean.TRUE.equals(secondFlag) && talkActive) {
            Log.i("nxw_type", "receiver uid and close");
            resetPreview();
            if (isTalking()) {
                toggleTalk(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start is skipped because onCreateView and onViewCreated have just started the
        // preview. Each later start replays the current page through the handler.
        if (firstStart) {
            firstStart = false;
        } else {
            handler.post(new PlayCurPageRunnable(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes audio, stops window 0 without waiting, and ends any running talk, so leaving the
        // screen does not keep the call open.
        previewController.closeAudio();
        playWindow.stopAsync(0);
        if (isTalking) {
            previewController.dispatchStopRequest(true, noAnswerCall,
                    eventMessage);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Runs after onCreateView, so the views and presenter are ready. A device given
            // directly in the arguments is opened before any push message is handled.
            openDeviceFromArguments(getArguments());
            if (getArguments().getBoolean("type", false)) {
                String msg = getArguments().getString("msg");
                if (msg != null) {
                    DoorEvent event = PushMessageStore.getInstance()
                            .parseMessage(msg);
                    // The push event's channelId is used here as a device id.
                    currentDevice = (ExtendedDeviceInfo) DeviceDao
                            .getInstance().findById(event.channelId);
                    if (currentDevice != null) {
                        eventMessage = event.image;
                        boolean back = getArguments().getBoolean(
                                "status_background", false);
                        // Mode 0 sets the presenter's door mode and starts the preview here. Any
                        // other mode fetches capabilities on a newly created cached thread pool
                        // instead.
                        if (currentDevice.getMode() == 0) {
                            previewController.setDoorMode(true, event.channelId);
                            Log.i("nxw_door_play", "onViewCreated");
                            startPreviewForDevice(event.channelId);
                        } else {
                            new AccessControlCapsTask(currentDevice, this)
                                    .executeOnExecutor(Executors
                                            .newCachedThreadPool());
                            // With "status_background" set, the call flags are cleared and a talk
                            // is requested at once. Without it, the buttons of window 0 are
                            // hidden.
                            if (back) {
                                Log.i("door_nxw_", " isback");
                                noAnswerCall = false;
                                eventMessage = null;
                                showProgress(R.string.common_msg_wait, false);
                                previewController.dispatchRequest(
                                        currentDevice, noAnswerCall,
                                        eventMessage);
                            } else {
                                int winNum = 0;
                                previewController.hideAllButtons(winNum);
                            }
                        }
                        // 接听推送
                        if (getArguments().getInt("source", 0) == 9) {
                            Log.i("nxw_door", " answer");
                            autoAnswer();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageChanged(int page) {
        openDeviceList("singleopen");
    }
}
