/*
 * Value holder for an enabled flag and two thresholds, 50 and 100 by default. clone copies the
 * three fields into a new instance and equals compares the same three fields, so a clone equals
 * its source.
 */
package engine;

public class ScanSettings {
    public boolean enabled;
    public int lowThreshold;
    public int highThreshold;

    public ScanSettings() {
        enabled = false;
        lowThreshold = 50;
        highThreshold = 100;
    }

    @Override
    public ScanSettings clone() {
        ScanSettings settings = new ScanSettings();
        settings.enabled = enabled;
        settings.lowThreshold = lowThreshold;
        settings.highThreshold = highThreshold;
        return settings;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScanSettings)) {return false;}
        if (obj == this) {return true;}
        ScanSettings that = (ScanSettings) obj;
        return that.enabled == enabled && that.lowThreshold == lowThreshold && that.highThreshold == highThreshold;
    }

    @Override
    public int hashCode() {
        throw new UnsupportedOperationException("Please implement.");
    }
}
