package recognition;

import com.scandit.recognition.Native;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/*!
    \brief A class representing a localized or recognized barcode.
*/

public class Barcode extends NativeObject {

    /// An unknown symbology.
    public static final int symbologyUnknown = Native.SC_SYMBOLOGY_UNKNOWN_get();

    /// The EAN13 symbology.
    public static final int symbologyEan13 = Native.SC_SYMBOLOGY_EAN13_get();

    /// The EAN8 symbology.
    public static final int symbologyEan8 = Native.SC_SYMBOLOGY_EAN8_get();

    /// The UPCA symbology.
    public static final int symbologyUpca = Native.SC_SYMBOLOGY_UPCA_get();

    /// The UPCE symbology.
    public static final int symbologyUpce = Native.SC_SYMBOLOGY_UPCE_get();

    /// The Code128 symbology.
    public static final int symbologyCode128 = Native.SC_SYMBOLOGY_CODE128_get();

    /// The Code11 symbology.
    public static final int symbologyCode11 = Native.SC_SYMBOLOGY_CODE11_get();

    /// The Code25 symbology.
    public static final int symbologyCode25 = Native.SC_SYMBOLOGY_CODE25_get();

    /// The Code32 symbology.
    public static final int symbologyCode32 = Native.SC_SYMBOLOGY_CODE32_get();

    /// The Code39 symbology.
    public static final int symbologyCode39 = Native.SC_SYMBOLOGY_CODE39_get();

    /// The Code93 symbology.
    public static final int symbologyCode93 = Native.SC_SYMBOLOGY_CODE93_get();

    /// The Interleaved 2 of 5 symbology.
    public static final int symbologyInterleaved2of5 = Native.SC_SYMBOLOGY_INTERLEAVED_2_OF_5_get();

    /// The QR Code symbology.
    public static final int symbologyQr = Native.SC_SYMBOLOGY_QR_get();

    /// The Micro QR symbology.
    public static final int symbologyMicroQr = Native.SC_SYMBOLOGY_MICRO_QR_get();

    /// The Data Matrix symbology.
    public static final int symbologyDataMatrix = Native.SC_SYMBOLOGY_DATA_MATRIX_get();

    /// The PDF417 symbology.
    public static final int symbologyPdf417 = Native.SC_SYMBOLOGY_PDF417_get();

    /// The Micro PDF417 symbology.
    public static final int symbologyMicroPdf417 = Native.SC_SYMBOLOGY_MICRO_PDF417_get();

    /// The MSI Plessey symbology.
    public static final int symbologyMsiPlessey = Native.SC_SYMBOLOGY_MSI_PLESSEY_get();

    /// The GS1 Databar symbology.
    public static final int symbologyGs1Databar = Native.SC_SYMBOLOGY_GS1_DATABAR_get();

    /// The GS1 Databar Expanded symbology.
    public static final int symbologyGs1DatabarExpanded = Native.SC_SYMBOLOGY_GS1_DATABAR_EXPANDED_get();

    /// The GS1 Databar Limited symbology.
    public static final int symbologyGs1DatabarLimited = Native.SC_SYMBOLOGY_GS1_DATABAR_LIMITED_get();

    /// The Codabar symbology.
    public static final int symbologyCodabar = Native.SC_SYMBOLOGY_CODABAR_get();

    /// The Aztec symbology.
    public static final int symbologyAztec = Native.SC_SYMBOLOGY_AZTEC_get();

    /// The Maxicode symbology.
    public static final int symbologyMaxicode = Native.SC_SYMBOLOGY_MAXICODE_get();

    /// The Two Digit Add-On symbology.
    public static final int symbologyTwoDigitAddOn = Native.SC_SYMBOLOGY_TWO_DIGIT_ADD_ON_get();

    /// The Five Digit Add-On symbology.
    public static final int symbologyFiveDigitAddOn = Native.SC_SYMBOLOGY_FIVE_DIGIT_ADD_ON_get();

    /// The KIX symbology.
    public static final int symbologyKix = Native.SC_SYMBOLOGY_KIX_get();

    /// The RM4SCC symbology.
    public static final int symbologyRm4scc = Native.SC_SYMBOLOGY_RM4SCC_get();

    /// The Dotcode symbology.
    public static final int symbologyDotcode = Native.SC_SYMBOLOGY_DOTCODE_get();

    /**
     * Symbologies listed here. symbologyUnknown, symbologyKix and symbologyRm4scc are declared
     * above but are not in this list.
     */
    public static final int[] supportedSymbologies = new int[] {
            symbologyEan13,
            symbologyEan8,
            symbologyUpca,
            symbologyUpce,
            symbologyCode11,
            symbologyCode128,
            symbologyCode25,
            symbologyCode39,
            symbologyCode93,
            symbologyInterleaved2of5,
            symbologyQr,
            symbologyDataMatrix,
            symbologyPdf417,
            symbologyMicroPdf417,
            symbologyMsiPlessey,
            symbologyGs1Databar,
            symbologyGs1DatabarExpanded,
            symbologyGs1DatabarLimited,
            symbologyCodabar,
            symbologyAztec,
            symbologyMaxicode,
            symbologyTwoDigitAddOn,
            symbologyFiveDigitAddOn,
            symbologyDotcode,
            symbologyMicroQr
    };

    /**
     * Composite flag values, also read from the native layer when the class initializes.
     */
    public static final int compositeFlagNone = Native.SC_COMPOSITE_FLAG_NONE_get();
    public static final int compositeFlagUnknown = Native.SC_COMPOSITE_FLAG_UNKNOWN_get();
    public static final int compositeFlagLinked = Native.SC_COMPOSITE_FLAG_LINKED_get();
    public static final int compositeFlagGs1A = Native.SC_COMPOSITE_FLAG_GS1_A_get();
    public static final int compositeFlagGs1B = Native.SC_COMPOSITE_FLAG_GS1_B_get();
    public static final int compositeFlagGs1C = Native.SC_COMPOSITE_FLAG_GS1_C_get();


    /**
     * Returned by getText() once the handle is zero. Nothing in this class assigns it, so it stays
     * null.
     */
    private String fallbackText = null;
    private int symbology = symbologyUnknown;

    /**
     * The handle is retained because it usually comes from a native barcode array that the caller
     * releases right after wrapping. release() balances this retain.
     */
    Barcode(long handle) {
        super(handle);
        Native.sc_barcode_retain(handle);
    }

    /*!
        \brief The decoded text of this barcode, decoded range by range with the
               encodings reported for the data.
    */
    public String getText()
    {
        // A disposed barcode has no native data, so the Java-side fallback is returned instead.
        if (handle == 0)
            return fallbackText;

        byte[] data = getRawData();

        // The encoding array splits the raw bytes into ranges, each with its own charset name.
        // Both the array and each range it hands out are freed below.
        long encoding = Native.sc_barcode_get_data_encoding(handle);
        long size = Native.sc_encoding_array_get_size(encoding);

        // Three chars per byte is the capacity for all decoded output. For example, 10 raw bytes
        // give a 30-char buffer.
        CharBuffer cb = CharBuffer.allocate(data.length * 3); // room for up to three chars per input byte

        // An empty encoding array skips the loop, and the result is an empty string.
        for ( long i = 0 ; i < size ; ++i )
        {
            long range = Native.sc_encoding_array_get_item_at(encoding, i);

            String charsetName = Native.SpData_c_str_get(Native.ScEncodingRange_encoding_get(range));
            long _start = Native.ScEncodingRange_start_get(range);
            // The end is exclusive, so a range with start 4 and end 9 covers 5 bytes, from index 4
            // to 8.
            long _len = Native.ScEncodingRange_end_get(range) - _start;

            ByteBuffer bb = ByteBuffer.wrap(data, (int)_start, (int)_len);

            try {
                // Charset.forName throws for an illegal, null or unsupported name, which sends
                // this range to the one-char-per-byte fallback below.
                Charset charset = Charset.forName(charsetName);
                CharsetDecoder charsetDecoder = charset.newDecoder();
                // Each range is decoded on its own as complete input, with no bytes carried into
                // the next range. Malformed bytes throw, which sends the range to the fallback.
                cb.put(charsetDecoder.decode(bb));
            } catch (Exception e) {
                // On failure, default to ISO-8859-1
                for (int pos = (int)_start, use = (int) (pos + _len) ; pos < use ; ++pos)
                    cb.put((char) (data[pos] & 0xff));
            }
            // Each range is deleted inside the loop, after its bytes have been copied into cb.
            Native.delete_ScEncodingRange(range);
        }

        // The array contents are freed first, then the array wrapper is deleted.
        Native.sc_encoding_array_free(encoding);
        Native.delete_ScEncodingArray(encoding);

        // Only the filled part of the buffer, up to its position, becomes the string.
        return new String(cb.array(),0,cb.position());
    }

    /*!
        \brief The location of the code in the image as it was processed.

        \see
            Quadrilateral
    */
    public Quadrilateral getLocation()
    {
        if (handle == 0)
            return new Quadrilateral();

        // The native quad is copied into Java Points and then deleted, so the returned object does
        // not depend on native memory.
        long quad = Native.sc_barcode_get_location(handle);

        Quadrilateral q = new Quadrilateral(quad);

        Native.delete_ScQuadrilateral(quad);

        return q;
    }

    public byte[] getRawData()
    {
        if (handle == 0)
            return fallbackText == null ? new byte[0] : fallbackText.getBytes();
        // The array is sized from the native length, then filled in place.
        byte[] data = new byte[Native.sc_barcode_get_data_length(handle)];
        Native.sc_barcode_fill_data(handle, data);
        return data;
    }

    /*!
        \brief The type of the detected symbology.
    */
    public int getSymbology()
    {
        if (handle == 0)
            return symbologyUnknown;
        return Native.sc_barcode_get_symbology(handle);
    }

    /*!
        \brief Whether the barcode was recognized; true once the native handle is released.
    */
    public boolean isRecognized()
    {
        // Once disposed, a barcode reports itself as recognized.
        if (handle == 0)
            return true;
        return Native.sc_barcode_is_recognized(handle) > 0;
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_release(handle);
    }
}
