package app.view;

/**
 * The interface to implement in order to receive scan results from the view.
 */
public interface ScanListener {

    /**
     * Callback method invoked when new scan results are ready.
     *
     * @param results The new scan results.
     */
    public void onScan(ScanResults results);
}
