package app.view;

/**
 * License validation.
 */
public interface LicenseValidationListener {

    /**
     * Receives the license validation result.
     *
     * @param result The license validation result.
     */
    public void onLicenseValidation(String result);
}
