/*
 * Drives an Android legacy Camera: it opens a device, configures preview and picture size, focus,
 * flash and zoom, and delivers preview frames to resultCallback through reused byte buffers.
 * startCamera opens a camera and runs startCameraPreview, which commits parameters in sequence,
 * attaches the preview surface, sets orientation, allocates buffers and starts the preview. Each
 * frame copies the focus, flash and zoom fields into one shared FrameData before handing it on,
 * and the first frame after a start triggers the pending request. A FocusHandler runs focus
 * completion, pending-request processing and flash blinking, reading and writing this controller's
 * fields. release stops blinking and closes the camera, and many camera methods return early while
 * no camera is open.
 */
package camera.control;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import camera.control.CameraRequest.FocusArea;
import camera.control.CameraRequest.FocusMode;
import md.FrameData;
import md.FrameData.FocusState;
import md.FrameData2;
import app.camera.profiles.CameraProfile;
import app.camera.profiles.CameraProfile.PreviewSize;
import od.PreviewSizeSelector.ConfiguredResult;
import recognition.ImageDescription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CameraController extends Camera2 {

	/**
	 * Single FrameData reused for every frame; setupFrameBuffer replaces it whenever a preview
	 * size is chosen.
	 */
	private FrameData state;
	private ImageDescription frameBuffer;
	/**
	 * One or two preview buffers, chosen by getBufferCount from the device memory class.
	 */
	private int bufferCount;

	private Camera camera = null;
	/**
	 * Stays -1 while no camera is open, which makes isFrontCamera false and getCameraOrientation
	 * return 90.
	 */
	private int cameraId = -1;

	protected boolean macroSupported = false;
	/**
	 * Cleared on each preview start and set by the first delivered frame; together with a preview
	 * surface it makes isPreviewReady true.
	 */
	private boolean frameReady = false;
	/**
	 * Reused across preview starts; reallocated only when the count or the byte size no longer
	 * matches.
	 */
	private ArrayList<byte[]> buffers = new ArrayList<byte[]>();
	private int focusModeIndex = 0;
	/**
	 * Flash mode that turns the light on, as reported by cameraFeatures; FLASH_MODE_OFF here means
	 * the flash is treated as unavailable.
	 */
	private String flashMode = Parameters.FLASH_MODE_OFF;
	
	// Zoom support
	private int maxZoomIndex = 0;
	/**
	 * zoomIndex and zoomFraction exclude each other: each setter zeroes the other, and
	 * configureZoom uses the fraction whenever it is above zero.
	 */
	private int zoomIndex = 0;
	private float zoomFraction = 0;
	
	/* Auto-focus */
	private boolean focusReady = true;
	/**
	 * Set when an autofocus run starts and cleared by the next preview frame after its snapshot,
	 * so that one frame reports focusing.
	 */
	private boolean focusing = false;
	/**
	 * Time in ms at which infinity focus was requested, or -1; after 1000 ms the preview callback
	 * switches focusState to FOCUS_DISTANCE_APPLIED.
	 */
	private long focusLockTime = -1;
	private FocusState focusState = FocusState.INACTIVE;

	/**
	 * Start of the current autofocus run; setupAutoFocusOnArea cancels a run older than ten
	 * seconds.
	 */
	private long focusStartTime = 0;

	private FocusHandler handler = null;

	/**
	 * Current zoom factor; a zoom ratio entry of 150 gives 1.5.
	 */
	private float zoomRatio = 1.0F;
	
	CameraController() {
		// The handler is bound to the looper of the thread that calls this constructor.
		handler = new FocusHandler();
	}
	
	/**
	 * Static, so it holds no controller reference; every message must carry the controller as obj.
	 */
	private static class FocusHandler extends Handler {
		private static final int MSG_FOCUS_DONE = 0;
		private static final int MSG_FRAME_UPDATE = 1;
		private static final int MSG_FLASH_MODE = 2;
		private static final int MSG_FLASH_BLINK = 3;

		@Override
		public void handleMessage(Message msg) {
			CameraController obj = (CameraController) msg.obj;
			switch (msg.what) {
			case MSG_FOCUS_DONE:
				obj.focusReady = true;
				break;
				
			case MSG_FRAME_UPDATE:
				// The pending request runs once and is cleared, so a repeated frame update does
				// nothing.
				CameraRequest request = obj.pendingRequest;
				if (request == null) {
					break;
				}
				obj.processRequest(request);
				obj.pendingRequest = null;
				break;

			case MSG_FLASH_MODE:
				int mode = msg.arg1;
				// Dropping queued blink messages ends any running blink cycle before the new mode
				// is applied.
				removeMessages(MSG_FLASH_BLINK);
				// Mode 2 turns the flash on, blinking if the settings ask for it.
				if (mode != 2) {
					obj.applyFlash(false);					
				} else if (obj.scanSettings.enabled) {
					// arg1 of 1 starts the blink cycle in its on phase.
					Message message = obtainMessage(MSG_FLASH_BLINK, 1 /* true */, -1, obj);
					sendMessage(message);
				} else {
					obj.applyFlash(true);
				}
				break;
				
			case MSG_FLASH_BLINK:
				boolean on = msg.arg1 == 1;
				obj.applyFlash(on);
				// The on phase lasts lowThreshold ms and the off phase highThreshold ms, and each
				// message queues the opposite phase; for example 100 and 400 give 100 ms on and
				// 400 ms off, repeating until a new flash mode message or release.
				int delay = on ? obj.scanSettings.lowThreshold : obj.scanSettings.highThreshold;
				Message message = obtainMessage(MSG_FLASH_BLINK, on ? 0 : 1, -1, obj);
				sendMessageDelayed(message, delay);
			}
		}
	}
	
	/**
	 * Sets up the camera to auto focus on the area specified in focusArea.
	 * Focus and metering areas are only set if the camera supports them.
	 */
	private void setupAutoFocusOnArea(FocusMode focusMode, FocusArea focusArea) {
		// If no camera is present then return without doing anything.
		if (camera == null) {
			return;
		}

		// If a focus run has not finished after ten seconds, cancel it so that
		// a new one can be started.
		long current = System.currentTimeMillis();
		// Example: a run started 12000 ms ago gives true, so a stuck run is cancelled below.
		boolean afTimeoutOccured = (current-focusStartTime > 10000);

		if (afTimeoutOccured && !focusReady) {
			try {
				camera.cancelAutoFocus();
			} catch (Exception e) {
				Log.e("ScanditSDK", "cancelAutoFocus failed");
			}
			focusReady = true;
		}

		// AF can't do anything if it is busy focusing. Return.
		if (!focusReady) {
			return;
		}

		// Map the area from the 0..1 range to the camera's -1000..1000 coordinates
		// (left, top, right, bottom).
		float x = focusArea.getX();
		float y = focusArea.getY();

		// Example: x = 0.25 and width 0.5 give left = 500 - 1000 = -500 and right = 1500 - 1000 =
		// 500.
		int left = (int) (x * 2000) -1000;
		int top = (int) (y * 2000) -1000;
		int right = (int) ((x + focusArea.getWidth()) * 2000) -1000;
		int bottom = (int) ((y + focusArea.getHeight()) * 2000) -1000;

		final Rect areaRect = new Rect(left, top, right, bottom);

		// Sets up the focus parameters.
		Parameters params = null;

		try {
			params = camera.getParameters();
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusOnArea: get parameters failed");
			return;
		}

		// Set the focus mode correctly.
		params.setFocusMode(focusModeToString(focusMode));

		// The area the auto focus uses.
		List<Area> focusAreas;
		focusAreas = new ArrayList<Area>();
		// One area with weight 1, shared by focus and metering.
		focusAreas.add(new Area(areaRect, 1));

		if (params.getMaxNumFocusAreas() > 0
				&& cameraFeatures.supportsAreas()) {
			params.setFocusAreas(focusAreas);
		}

		// Use the same area for light metering.
		if (params.getMaxNumMeteringAreas() > 0
				&& cameraFeatures.supportsAreas()) {
			params.setMeteringAreas(focusAreas);
		} 

		// Set the final results on the camera.
		try {
			camera.setParameters(params);   
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusOnArea: set parameters failed");
		}
	}

	/**
	 * Lets the camera choose its own focus area and meters a centre square spanning 600 of the
	 * 2000 units on each axis, with the maximum weight of 1000.
	 */
	@TargetApi(14)
	private void resetMeteringArea(Parameters params) {
		List<Area> focusAreas;
		focusAreas = new ArrayList<Area>();
		focusAreas.add(new Area(new Rect(-300, -300, 300, 300), 1000));

		params.setFocusAreas(null);
		if (params.getMaxNumMeteringAreas() > 0) {
			params.setMeteringAreas(focusAreas);
		}
	}

	/**
	 * focusReady stays false until the autofocus callback posts MSG_FOCUS_DONE to the handler; the
	 * callback stores the result in focusState, as locked either focused or not. If autoFocus
	 * throws, focusReady stays false until the ten-second timeout in setupAutoFocusOnArea or until
	 * updateFocusModes resets it.
	 */
	private void startAutoFocus() {
		// Don't focus if focusing is already happening.
		if (!focusReady) {
			return;
		}

		try {
			focusReady = false;
			focusStartTime = System.currentTimeMillis();

			focusState = FocusState.ACTIVE_SCAN;
			camera.autoFocus(new AutoFocusCallback() {
				// Callback when auto focus has completed.
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					CameraController.this.focusState =
						success ? FocusState.FOCUSED_LOCKED : FocusState.NOT_FOCUSED_LOCKED;
					handler.sendMessage(handler.obtainMessage(FocusHandler.MSG_FOCUS_DONE,
							CameraController.this));
				}
			});
			focusing = true;
		} catch (Exception e) {
			// If an exception is thrown we will perform no auto focus.
			Log.e("ScanditSDK", "setupAutoFocusOnArea: auto focus failed");
		}
	}

	private void setZoomLevel(int level) {
		if (camera == null) {
			return;
		}
		
		int l = level;
		// Clamped into 0..maxZoomIndex; with a maximum of 10, a level of 12 becomes 10.
		l = Math.max(0, Math.min(l, maxZoomIndex));
		try {
			Parameters params = camera.getParameters();
			if (params.isZoomSupported()) {
				params.setZoom(l);
				// Zoom ratios are percentages, so the ratio is divided by 100.
				zoomRatio = ((float)params.getZoomRatios().get(l)) / 100.0f;
				
				try {				
					camera.setParameters(params);			
				} catch (Exception e) {		
					Log.e("ScanditSDK", "setParameters failed");
				}
			}
		} catch (Exception e) {
			Log.e("ScanditSDK", "failed to change zoom.");
		}		
	}
	
	@TargetApi(14)
	private String focusModeToString(FocusMode focusMode) {
		switch (focusMode) {
		case AUTO:
		case OFF:
			return Parameters.FOCUS_MODE_AUTO;

		case CONTINUOUS:
			return cameraFeatures.getContinuousFocusMode();

		case INFINITY:
			return Parameters.FOCUS_MODE_INFINITY;

		case MACRO:
			return Parameters.FOCUS_MODE_MACRO;

		default:
			throw new RuntimeException("Should not happen");

		}
	}

	private int getMaxZoomIndex(Parameters params) {
		int length = params.getZoomRatios().size();
		// Last index of the zoom ratio list; 31 ratios give 30.
		return length - 1;
	}

	private int getBufferCount(Context context) {
		ActivityManager activityMgr = (ActivityManager)
				context.getSystemService(Context.ACTIVITY_SERVICE);
		// Memory class is the per-app heap limit in MB; 64 or more gets two buffers.
		int memoryClass = activityMgr.getMemoryClass();
		if (memoryClass >= 64) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Returns the supported picture size whose aspect ratio matches within 0.001 and whose width
	 * is closest to the requested width, or null if none matches. Example for 640x480: candidates
	 * 1280x960 (diff 640) and 800x600 (diff 160) give 800x600.
	 */
	private Size findPictureSize(Parameters params, int width, int height) {
		float aspect = (float) width / height;
		Size resultSize = null;
		int sizeDiff = Integer.MAX_VALUE;
		for (Size size : params.getSupportedPictureSizes()) {
			int diff = Math.abs(width - size.width);
			float pictureAspect = (float) size.width / size.height;
			if (Math.abs(pictureAspect - aspect) < 0.001 && diff < sizeDiff) {
				sizeDiff = diff;
				resultSize = size;
			}
		}
		return resultSize;
	}

	/**
	 * Hands the pending request to the handler once the preview is ready.
	 */
	private void postFrameUpdate() {
		// The request waits until both a frame has arrived and a surface is set; whichever of
		// onPreviewFrame or setPreviewSurface comes second posts it.
		if (pendingRequest == null) {
			return;
		} else if (!isPreviewReady()) {
			return;
		}

		handler.sendMessage(handler.obtainMessage(FocusHandler.MSG_FRAME_UPDATE, this));
	}

    /**
     * Returns false on failure so that startCamera releases the camera. Parameters are committed
     * step by step, and the buffers are sized last, from the preview size that was committed.
     */
    private boolean startCameraPreview(Context context) {
        if (camera == null) {
            return false;
        }

        // Reset the frame and focus state for the new preview.
        frameReady = false;
        // Clearing frameReady makes the first frame of this preview post the pending request
        // again.
        focusState = FocusState.INACTIVE;
        focusing = false;
        focusLockTime = -1;

        Parameters params;
        try {
            params = camera.getParameters();
        } catch (Exception e) {
            Log.e("ScanditSDK", "Failed to get camera parameters");
            return false;
        }

        cameraFeatures.applyDefaults(params, defaultExposure);
        if (exposure != null) {
            CameraProfile.applyExposure(params, exposure);
        }

        // Exceptions from this call reach startCamera's caller.
        camera.setParameters(params);

        // (3) Configure preview size
        configurePreviewSize(params, context);

        // Reset the focus related stuff.
        updateFocusModes(params);
        configureFlash(params, false);

        // Configure zoom
        configureZoom(params);

        try {
            if (preview != null) {
                preview.attachToCamera(camera);
            }
        } catch (IOException e) {
            Log.e("ScanditSDK", "SbCamera.setPreviewSurface() failed");
            return false;
        } catch (RuntimeException e) {
            Log.e("ScanditSDK", "SbCamera.setPreviewSurface() failed");
            return false;
        }

        configureDisplayOrientation(context);
        configurePreviewBuffers(params);

        // When cameraFeatures defers the preview and no surface is set yet, the preview does not
        // start here.
        if (!cameraFeatures.isPreviewDeferred() || preview != null) {
            camera.startPreview();
        }

        // State 0 reports a started camera; release reports 1.
        notifyStateChanged(0, "");

        return true;
    }

    /**
     * Besides reading the supported focus modes, this marks autofocus ready so that no run from an
     * earlier session blocks new requests.
     */
    private void updateFocusModes(Parameters params) {
        List<String> focusModeStrs = FocusModes.
                filter(params.getSupportedFocusModes(), cameraFeatures);
        focusModeIndex = FocusModes.indexOf(focusModeStrs);

        macroSupported = focusModeStrs.contains(Parameters.FOCUS_MODE_MACRO);

        focusStartTime = System.currentTimeMillis();
        focusReady = true;
    }

    private void configurePreviewBuffers(Parameters params) {
        Size size = params.getPreviewSize();
        PreviewSize previewSize = cameraFeatures.computePreviewSize(size.width, size.height);
        this.previewWidth = previewSize.width;
        this.previewHeight = previewSize.height;

        // (4) Configure the preview buffers
        int bufferSize =
                previewWidth * previewHeight *
                        ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;

        if (buffersNeedReallocation(bufferSize)) {
            buffers.clear();
            for (int i = 0; i < bufferCount; i++) {
                byte[] buffer = new byte[bufferSize];
                buffers.add(buffer);
            }
        }

        // Registers the callback and queues every buffer; a buffer fills with one frame and is
        // reused only after it is added back.
        setupPreviewCallback();
    }

    private void configurePreviewSize(Parameters params, Context context) {
        // (3) Choose the preview size
        List<Size> previewSizes = params.getSupportedPreviewSizes();
        List<ConfiguredResult> sizes = new LinkedList<ConfiguredResult>();
        for (Size previewSize : previewSizes) {
            sizes.add(new ConfiguredResult(previewSize.width, previewSize.height));
        }

        // sizeSelector picks among all supported preview sizes.
        ConfiguredResult chosenSize = sizeSelector.selectSize(context, sizes);

        // Some devices get a fixed preview size.
        if (CameraProfile.isGalaxyNote2(Build.MODEL)) {
            chosenSize = new ConfiguredResult(640, 480);
        }

        if (Build.MODEL.equals("VM670")) {
            chosenSize = new ConfiguredResult(640, 480);
        }

        // The frame description uses the chosen camera size, while previewWidth and previewHeight
        // below hold the size mapped by cameraFeatures.
        setupFrameBuffer(chosenSize);

        params.setPreviewSize(chosenSize.width, chosenSize.height);

        // Also set the picture size at a reasonable size, close to the preview size.
        Size pictureSize = findPictureSize(params, chosenSize.width, chosenSize.height);
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }

        PreviewSize previewSize = cameraFeatures.computePreviewSize(chosenSize.width, chosenSize.height);
        this.previewWidth = previewSize.width;
        this.previewHeight = previewSize.height;

        camera.setParameters(params);
    }

    /**
     * Only sets flashState and the flash mode on params; the caller commits them.
     */
    private void configureFlash(Parameters params, boolean torchOn) {
        // Flash mode
        flashMode = cameraFeatures.findFlashMode(params);
        // Flash state: 0 = not available, 1 = off, 2 = on.
        if (isFlashEnabled()) {
            if (torchOn) {
                flashState.set(2);
                params.setFlashMode(flashMode);
            } else {
                flashState.set(1);
                params.setFlashMode(Parameters.FLASH_MODE_OFF);
            }
        } else {
            flashState.set(0);
        }
    }

    private void configureZoom(Parameters params) {
        if (!params.isZoomSupported()) {
            return;
        }
        maxZoomIndex = getMaxZoomIndex(params);
        int index = zoomIndex;
        if (zoomFraction > 0) {
            // Example: zoomFraction 0.5 with a maximum index of 30 gives index 15.
            index = (int)(zoomFraction * this.maxZoomIndex);
        }
        index = Math.min(maxZoomIndex, index);
        // Ratio 1 and no parameter change when the index is 0.
        zoomRatio = 1;
        if (index > 0) {
            params.setZoom(index);
            zoomRatio = ((float)params.getZoomRatios().get(index)) / 100.0f;

            try {
                camera.setParameters(params);
            } catch (Exception e) {
                Log.e("ScanditSDK", "setParameters failed");
            }
        }
    }

    /**
     * Describes the frame as a full-width luma plane followed by a chroma plane at offset
     * width*height; 640x480 gives offset 307200 and 460800 bytes in all.
     */
    private void setupFrameBuffer(ConfiguredResult size) {
        frameBuffer = new ImageDescription();
        frameBuffer.setLayout(ImageDescription.layoutYpcrcb8u);
        frameBuffer.setWidth(size.width);
        frameBuffer.setHeight(size.height);

        frameBuffer.setFirstPlaneRowBytes(size.width);
        frameBuffer.setFirstPlaneOffset(0);

        frameBuffer.setSecondPlaneRowBytes(size.width);
        frameBuffer.setSecondPlaneOffset(size.width * size.height);
        frameBuffer.setMemorySize(size.width * size.height * 3 / 2);

        state = new FrameData();
    }

    private boolean buffersNeedReallocation(int bufferSize) {
        // True when the count or any buffer length differs from what is needed.
        if (buffers.size() != bufferCount) {
            return true;
        } else {
            for (byte[] buffer : buffers) {
                if (buffer.length != bufferSize) {
                    return true;
                }
            }
        }
        return false;
    }

    private PreviewCallback previewCallback = new PreviewCallback() {
        // Copies the controller's focus, flash and zoom fields into the shared state right before
        // each frame is delivered.
        private void updateFrameState() {
            state.setTimestamp(System.nanoTime());
            state.setFocusState(focusState);
            state.setFocusing(focusing);
            state.setFlashOn(flashState.get() == 2);
            state.setZoomRatio(zoomRatio);
        }

        // Called when the camera has a new frame to deliver.
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The first frame after a preview start is detected here and posts the pending request
            // at the end.
            boolean firstFrame = !CameraController.this.frameReady;
            CameraController.this.frameReady = true;

            updateFrameState();

            CameraController.this.focusing = false;
            if ((focusLockTime >= 0) &&
                    (System.currentTimeMillis() - focusLockTime >= 1000)) {
                focusLockTime = -1;
                focusState = FocusState.FOCUS_DISTANCE_APPLIED;
            }

            // Hand the received frame to the result callback.
            FrameData2 frame = new FrameData2(data, frameBuffer, CameraController.this);
            CameraController.this.resultCallback.onFrame(frame, state);

            if (firstFrame) {
                postFrameUpdate();
            }
        }
    };

    /**
     * A non-negative id opens that camera. Otherwise the first back-facing id is stored in
     * cameraId and Camera.open() opens the default back camera, which returns null on a device
     * with none.
     */
    private void openCamera(int id) {
        if (id >= 0) {
            cameraId = id;
            camera = Camera.open(id);
        } else {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open();
        }
    }

	// Turns the flash on or off.
	private void applyFlash(boolean torchOn) {
		try {
			Parameters params = camera.getParameters();

			// Flash mode
			configureFlash(params, torchOn);

			// Flash application.
			camera.setParameters(params);
		} catch (Exception e) {
			// Report the flash as off if the parameters could not be applied.
			flashState.set(1);
		}
	}

	/**
	 * Uses vendor-specific string parameters for manual diopter focus and returns early when any
	 * of them is absent.
	 */
	private void setupFixedFocusDistance(float distance) {
		if (camera == null) {
			return;
		}

		try {
			camera.cancelAutoFocus();
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusFixedDistance: cancelAutoFocus failed");
		}

		Parameters params;

		try {
			params = camera.getParameters();
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusFixedDistance: getParameters failed");
			return;
		}

		String supportedModes = params.get("focus-mode-values");

		// Wrapping the list in commas makes only a whole entry match, so "manual" does not match
		// an entry such as "manual-x".
		if (!("," + supportedModes + ",").contains(",manual,")) {
			Log.e("ScanditSDK", "setupAutoFocusFixedDistance: Manual focus mode not supported.");
			return;
		}

		String supportedManualModes = params.get("manual-focus-modes");

		if (!("," + supportedManualModes + ",").contains(",diopter-mode,")) {
			Log.e("ScanditSDK", "setupAutoFocusFixedDistance: Currently only diopter mode supported for manual focus.");
			return;
		}

		float minPos;
		float maxPos;

		try {
			minPos = Float.parseFloat(params.get("min-focus-pos-diopter"));
			maxPos = Float.parseFloat(params.get("max-focus-pos-diopter"));
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusFixedDistance: Could not retrieve necessary parameters: "
					+ "min-focus-pos-diopter" + " " + "max-focus-pos-diopter");
			return;
		}

		// distance 1 maps to minPos and 0 to maxPos; with min 0, max 10 and distance 0.3 the
		// position is 0 + 0.7 * 10 = 7.0.
		float focusPos = minPos + (1 - distance) * (maxPos - minPos);

		// Sets up the manual focus parameters.
		params.set("focus-mode", "manual");
		params.set("manual-focus-pos-type", "diopter-mode");
		params.set("manual-focus-position", "" + focusPos);

		// Set the final results on the camera.
		try {
			camera.setParameters(params);
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusFixedDistance: set parameters failed");
		}
	}

	/**
	 * Cancels any running autofocus, sets the mode and resets focus and metering areas to the
	 * camera defaults; focusReady is not changed here.
	 */
	public void setupGeneralAutoFocus(FocusMode focusMode) {
		if (camera == null) {
			return;
		}

		try {
			camera.cancelAutoFocus();
		} catch (Exception e) {
			Log.e("ScanditSDK", "cancelAutoFocus failed");
		}

		Parameters params;
		try {
			params = camera.getParameters();
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusGeneral: get parameters failed");
			return;
		}
		params.setFocusMode(focusModeToString(focusMode));
		resetMeteringArea(params);
		// Set the final results on the camera.
		try {
			camera.setParameters(params);
		} catch (Exception e) {
			Log.e("ScanditSDK", "setupAutoFocusGeneral: set parameters failed");
		}
	}

	@Override
	public void setZoomLevelOverride(int zoomLevel) {
		// An explicit level replaces any zoom fraction.
		zoomIndex = zoomLevel;
		zoomFraction = 0;
		setZoomLevel(zoomLevel);
	}

	@Override
	public void configureDisplayOrientation(Context context) {
		if (camera != null) {
            try {
                int orientation = getDisplayRotation(context);
                camera.setDisplayOrientation(orientation);
            } catch (RuntimeException e) {
                Log.w("ScanditSDK", "Failed to set display orientation");
            }
		}
		// setupCamera runs even when no camera is open.
		setupCamera(context);
	}

	@Override
	public boolean setPreviewSurface(CameraConfig view) {
		// The surface is stored even without a camera, so the next startCameraPreview attaches it.
		this.preview = view;

		if (camera != null) {
            try {
                if (preview != null) {
                    preview.attachToCamera(camera);
                }
            } catch (IOException e) {
                Log.e("ScanditSDK", "SbCamera.setPreviewSurface() failed");
                return false;
            } catch (RuntimeException e) {
                Log.e("ScanditSDK", "SbCamera.setPreviewSurface() failed");
                return false;
            }

			// If a frame already arrived, the pending request can now run.
			postFrameUpdate();
		}

		return true;
	}

	@Override
	public void setZoomFraction(float zoomFraction) {
		this.zoomFraction = zoomFraction;
		zoomIndex = 0;
		// Before a camera opens maxZoomIndex is 0, so this applies level 0; configureZoom applies
		// the fraction again on start.
		setZoomLevel((int)(zoomFraction * maxZoomIndex));
	}

	@Override
	public void startCamera(Context context) throws Exception {
        if (camera != null) {
            return;
        }

        // Buffer count is fixed at start, so configurePreviewBuffers knows how many to allocate.
        bufferCount = getBufferCount(context);

        // (1) Open the camera
        if (preferredFacing == Facing.FRONT &&
                cameraFeatures.getFrontCamera() >= 0) {
            openCamera(cameraFeatures.getFrontCamera());
            this.facing = Facing.FRONT;
        } else if (cameraFeatures.getBackCamera() >= 0) {
            openCamera(cameraFeatures.getBackCamera());
            this.facing = Facing.BACK;
        } else if (cameraFeatures.getFrontCamera() >= 0) {
            openCamera(cameraFeatures.getFrontCamera());
            this.facing = Facing.FRONT;
        } else {
            // No camera id known; open the default camera.
            openCamera(-1);
            this.facing = Facing.BACK;
        }

        if (camera == null) {
            throw new Exception("The camera could not be opened.");
        }


        if (!startCameraPreview(context)) {
            // Closes the opened camera so that a later startCamera can open it again.
            release();
            throw new Exception("The camera preview could not be started..");
        }
    }

	/**
	 * Stops the camera preview and clears the preview surface if requested.
	 */
	@Override
	protected void stopPreview(boolean detachSurface) {
		if (camera == null) {
			return;
		}

		// The callback is cleared first so that no frame arrives while the preview stops.
		camera.setPreviewCallbackWithBuffer(null);

		try {
		    camera.cancelAutoFocus();
        } catch (Exception e) {
		    Log.e("ScanditSDK", "cancelAutoFocus failed");
        }

		camera.stopPreview();

		if (detachSurface) {
		    preview = null;
        }
	}

	/**
	 * Closes the camera and reports the state change.
	 */
	@Override
	public void release() {
		if (camera == null) {
			return;
		}

		// Stops the flash blink cycle, which would otherwise keep posting flash changes for the
		// closed camera.
		handler.removeMessages(FocusHandler.MSG_FLASH_BLINK);
		camera.setPreviewCallbackWithBuffer(null);
		camera.release();
		camera = null;
		cameraId = -1;

		notifyStateChanged(1, "");
	}

	@Override
	public int getCameraOrientation() {
		// An unknown id gives 90 degrees; otherwise a front or back orientation other than -1
		// overrides the value the camera reports.
		if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
			return 90;
		} else {
			CameraInfo cameraInfo = new CameraInfo();
			Camera.getCameraInfo(cameraId, cameraInfo);
			boolean front = isFrontCamera();
			if (front && frontOrientation != -1) {
				return frontOrientation;
			} else if (!front && backOrientation != -1) {
				return backOrientation;
			} else {
				return cameraInfo.orientation;
			}
		}
	}

	@Override
	public void requestFocus(CameraRequest request) {
		if (request.focusMode == FocusMode.FIXED_DISTANCE) {
			setupFixedFocusDistance(request.focusDistance);
		} else if (request.hasFocusArea()) {
			setupAutoFocusOnArea(request.focusMode, request.focusArea);
		} else {
			setupGeneralAutoFocus(request.focusMode);
		}

		if (request.triggerFocus) {
			if (!autoFocusEnabled || request.force) {
				startAutoFocus();
			}
		}

		// For infinity focus the camera counts as focused after a fixed delay.
		focusLockTime = -1;
		// Every request clears the infinity lock timer first, so only the latest infinity request
		// counts.
		if (request.focusMode == FocusMode.INFINITY) {
			focusLockTime = System.currentTimeMillis();
			focusState = FocusState.ACTIVE_SCAN;
		}
	}

	@Override
	public boolean isFrontCamera() {
		if (cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
			CameraInfo cameraInfo = new CameraInfo();
			Camera.getCameraInfo(cameraId, cameraInfo);
			return cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT;
		} else {
			return false;
		}
	}

	public void addBuffer(byte[] buffer) {
		if (camera != null) {
			camera.addCallbackBuffer(buffer);
		}
	}

	@Override
	public void setupPreviewCallback() {
		if (camera == null) {
			return;
		}
		camera.setPreviewCallbackWithBuffer(null);
		// Registers the callback again and queues every buffer.
		camera.setPreviewCallbackWithBuffer(previewCallback);
		for (byte[] buffer : buffers) {
			camera.addCallbackBuffer(buffer);
		}
	}

	@Override
	protected void scheduleFocusReset(int flashMode) {
		// flashMode goes in arg1; 2 turns the flash on, blinking if the scan settings enable it,
		// and any other value turns it off.
		handler.sendMessage(handler.obtainMessage(FocusHandler.MSG_FLASH_MODE, flashMode,
				-1, CameraController.this));
	}

	@Override
	public float getZoomFraction() {
		return zoomFraction;
	}

	@Override
	public int getFocusModeIndex() {
		return focusModeIndex;
	}

	public boolean isFlashEnabled() {
		return !flashMode.equals(Parameters.FLASH_MODE_OFF);
	}

	@Override
	public boolean isMacroSupported() {
		return macroSupported;
	}

	@Override
	public boolean isPreviewReady() {
		// Needs both a delivered frame and a preview surface.
		return frameReady && preview != null;
	}

	@Override
	public boolean isCameraOpen() {
		return camera != null;
	}

	@Override
	public boolean hasFlash() {
		return cameraFeatures.isFlashSupported();
	}
}
