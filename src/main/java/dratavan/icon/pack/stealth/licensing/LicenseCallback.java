package dratavan.icon.pack.stealth.licensing;

/**
 * Answers of a LicenseChecker, on the main thread.
 */
public interface LicenseCallback {

    void onLicensed(int result);

    /**
     * errorCode is a LicenseChecker ERROR_ constant; the server was not asked.
     */
    void onError(int errorCode);

    void onFailure(int result);
}
