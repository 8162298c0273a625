/*
 * Declares callbacks an implementer receives: a ScanConfig, a new ScanResults source, a
 * RecognitionException, a page number, and start and stop.
 */
package engine;

import app.view.ScanConfig;
import app.view.ScanResults;
import recognition.RecognitionException;

public interface ItemEvents {
    void setObserver(ScanConfig scanConfig);

    void onSourceChanged(ScanResults results);

    void onResult(RecognitionException exception);

    void onPageChanged(int page);

    void onStart();

    void onStop();
}
