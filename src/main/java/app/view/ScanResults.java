package app.view;

import java.util.List;
import recognition.Barcode;

/**
 * The ScanResults interface encapsulates the results obtained from a scanning
 * step.
 */
public interface ScanResults {
    /**
     * Gets the recognized codes.
     *
     * @return The recognized codes.
     */
    public List<Barcode> getResults();

    /**
     * Clears the results of the scan operation.
     */
    public void clear();
}
