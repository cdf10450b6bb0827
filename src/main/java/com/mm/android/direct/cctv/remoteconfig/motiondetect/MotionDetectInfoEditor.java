/*
 * Edits a CFG_MOTION_INFO motion-detection config in place through one shared, lazily created
 * instance, then hands it to MotionDetectManager to load from or save to a device channel. Callers
 * fetch a config with getMotionConfig, change it with the setters, then pass the same object to
 * saveMotionConfig. Each setter does nothing when given a null config. The sense level and the
 * detection grid are written either to the first entry of stuRegion or to the top-level fields,
 * depending on abDetectRegion.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.motion.MotionConfigGetListener;
import com.mm.motion.MotionConfigSetListener;
import com.mm.motion.MotionDetectManager;
import com.mm.device.DeviceInfo;

public class MotionDetectInfoEditor {
    private static MotionDetectInfoEditor instance;

    private MotionDetectInfoEditor() {
    }

    /**
     * The instance is created on the first call and the same object is returned on every later
     * call.
     */
    public static MotionDetectInfoEditor getInstance() {
        if (instance == null) {
            instance = new MotionDetectInfoEditor();
        }
        return instance;
    }

    public void setEnable(CFG_MOTION_INFO motionInfo, boolean enable) {
        if (motionInfo != null) {
            motionInfo.bEnable = enable;
        }
    }

    public void setSenseLevel(CFG_MOTION_INFO motionInfo, int senseLevel) {
        if (motionInfo != null) {
            // When abDetectRegion is set, the level goes into stuRegion[0] and the top-level
            // nSenseLevel is left as it was.
            if (motionInfo.abDetectRegion) {
                motionInfo.stuRegion[0].nSenseLevel = senseLevel;
            } else {
                motionInfo.nSenseLevel = senseLevel;
            }
        }
    }

    public void setSnapshotEnable(CFG_MOTION_INFO motionInfo, boolean enable) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.bSnapshotEn = enable;
        }
    }

    public void setRecordEnable(CFG_MOTION_INFO motionInfo, boolean enable) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.bRecordEnable = enable;
        }
    }

    public void setRecordLatch(CFG_MOTION_INFO motionInfo, int latch) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.nRecordLatch = latch;
        }
    }

    public void setRecordMask(CFG_MOTION_INFO motionInfo, int[] mask) {
        if (motionInfo != null) {
            // Passes the caller's index array and the handler's existing dwRecordMask array to
            // CommonUtil.indicesToBitmask, then sets abRecordMask to true.
            CommonUtil.indicesToBitmask(mask, motionInfo.stuEventHandler.dwRecordMask);
            motionInfo.stuEventHandler.abRecordMask = true;
        }
    }

    public void setAlarmOutEnable(CFG_MOTION_INFO motionInfo, boolean enable) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.bAlarmOutEn = enable;
        }
    }

    public void setAlarmOutLatch(CFG_MOTION_INFO motionInfo, int latch) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.nAlarmOutLatch = latch;
        }
    }

    public void setAlarmOutMask(CFG_MOTION_INFO motionInfo, int[] mask) {
        if (motionInfo != null) {
            // Works like setRecordMask, but writes dwAlarmOutMask and then sets abAlarmOutMask.
            CommonUtil.indicesToBitmask(mask, motionInfo.stuEventHandler.dwAlarmOutMask);
            motionInfo.stuEventHandler.abAlarmOutMask = true;
        }
    }

    public void setFlashEnable(CFG_MOTION_INFO motionInfo, boolean enable) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.bFlashEnable = enable;
        }
    }

    public void setFlashLatch(CFG_MOTION_INFO motionInfo, int flashLatch) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.nFlashLatch = flashLatch;
        }
    }

    public void setEventLatch(CFG_MOTION_INFO motionInfo, int latch) {
        if (motionInfo != null) {
            motionInfo.stuEventHandler.nEventLatch = latch;
        }
    }

    public void setTimeSection(CFG_MOTION_INFO motionInfo, CFG_TIME_SECTION[][] timeSection) {
        if (motionInfo != null) {
            // Stores the caller's array reference, so later changes to that array also show up in
            // motionInfo.
            motionInfo.stuTimeSection = timeSection;
        }
    }

    public void setDetectRegion(CFG_MOTION_INFO motionInfo, byte[][] region) {
        if (motionInfo != null) {
            int i;
            int j;
            byte[][] byRegion;
            // The target grid is chosen by the same flag that setSenseLevel uses, so the two
            // setters always write to the same place.
            if (motionInfo.abDetectRegion) {
                byRegion = motionInfo.stuRegion[0].byRegion;
            } else {
                byRegion = motionInfo.byRegion;
            }
            // copy into the fixed 32x32 grid, padding missing cells with 0
            for (i = 0; i < 32; i++) {
                // The target needs at least 32 rows of 32 cells. For example, a 2x3 input fills
                // rows 0 and 1 at columns 0 to 2, and every other cell is set to 0.
                if (i < region.length) {
                    for (j = 0; j < 32; j++) {
                        if (j < region[i].length) {
                            byRegion[i][j] = region[i][j];
                        } else {
                            byRegion[i][j] = (byte) 0;
                        }
                    }
                } else {
                    for (j = 0; j < 32; j++) {
                        byRegion[i][j] = (byte) 0;
                    }
                }
            }
        }
    }

    public void saveMotionConfig(DeviceInfo device, int channel, CFG_MOTION_INFO motionInfo, MotionConfigSetListener listener) {
        // Passes the edited config to MotionDetectManager; the outcome reaches the caller only
        // through the listener.
        MotionDetectManager.getInstance().saveConfig(device, channel, motionInfo, listener);
    }

    public void getMotionConfig(DeviceInfo device, int channel, MotionConfigGetListener listener) {
        MotionDetectManager.getInstance().getConfig(device, channel, listener);
    }
}
