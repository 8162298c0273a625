/*
 * Wraps a native barcode scanner built from a recognition context and scanner settings, and
 * exposes the scan session that the native scanner owns. The constructor builds the native scanner
 * first and then wraps its session, so getSession returns the same ScanSession for the scanner's
 * whole life.
 */
package recognition;

import com.scandit.recognition.Native;

public final class BarcodeScanner extends NativeObject {
    public static final int directionNone = Native.SC_CODE_DIRECTION_NONE_get();
    public static final int directionLeftToRight = Native.SC_CODE_DIRECTION_LEFT_TO_RIGHT_get();
    public static final int directionRightToLeft = Native.SC_CODE_DIRECTION_RIGHT_TO_LEFT_get();
    public static final int directionTopToBottom = Native.SC_CODE_DIRECTION_TOP_TO_BOTTOM_get();
    public static final int directionBottomToTop = Native.SC_CODE_DIRECTION_BOTTOM_TO_TOP_get();
    public static final int directionVertical = Native.SC_CODE_DIRECTION_VERTICAL_get();
    public static final int directionHorizontal = Native.SC_CODE_DIRECTION_HORIZONTAL_get();

    /**
     * Holding the context and settings keeps them reachable, so their finalizers cannot release
     * their native handles while this scanner is reachable.
     */
    private RecognitionContext context;
    private ScannerSettings settings;
    private ScanSession session = null;

    BarcodeScanner(RecognitionContext ctx, ScannerSettings settings) {
        super(Native.sc_barcode_scanner_new_with_settings(ctx.getHandle(), settings.getHandle()));
        this.context = ctx;
        this.settings = settings;
        this.session = new ScanSession(Native.sc_barcode_scanner_get_session(handle));
    }

    public static BarcodeScanner create(RecognitionContext context, ScannerSettings settings) {
        return new BarcodeScanner(context, settings);
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_scanner_release(handle);
    }

    /**
     * Only the native scanner receives the new settings; the settings field still refers to the
     * object passed at construction.
     */
    public void applySettings(ScannerSettings settings) {
        Native.sc_barcode_scanner_apply_settings(handle, settings.getHandle());
    }

    public ScanSession getSession() {
        return this.session;
    }
}
