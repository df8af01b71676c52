/*
 * Error value pairing a numeric code with a message, plus shared constants for common ad failures.
 * Equality compares only errorCode, so messages never affect comparisons.
 */
package d.j.b.ads.error;

public class AdError {
    public int errorCode;
    public String message;

    /**
     * These are shared static instances, and appendMessage returns a new object instead of
     * changing them.
     */
    public static AdError WTF_ERROR = new AdError(250, "wtf error");
    public static AdError JUST_ERROR = new AdError(251, "just error");
    public static AdError NETWORK_ERROR = new AdError(260, "network error");
    public static AdError TIMEOUT = new AdError(270, "timeout");
    public static AdError AD_TYPE_NOT_SUPPORT = new AdError(271, "ad type not support");
    public static AdError PLATFORM_INIT_FAIL = new AdError(1000, "ad platform init fail");
    public static AdError SDK_INIT_FAIL = new AdError(1001, "adsdk init fail");
    public static AdError INVALID_SHOW = new AdError(1100, "try to show an invalid ad");
    public static AdError AD_TYPE_MISMATCH = new AdError(1101, "ad type not match");
    public static AdError ACTIVITY_NULL = new AdError(1102, "activity weak ref null");
    public static AdError AD_LOADING = new AdError(1103, "ad is loading");
    public static AdError NO_FILL = new AdError(1200, "no fill");
    public static AdError AD_DISABLED = new AdError(1201, "ad disabled or not available");
    public static AdError ADGROUP_ALL_FAIL = new AdError(1300, "adgroup adunits all fail");
    public static AdError EMPTY_ADGROUPS = new AdError(1302, "try to load empty adgroups in placementAdUnit");
    public static AdError NO_VALID_ADUNIT = new AdError(1303, "no valid adUnit to show");
    public static AdError EMPTY_ADUNITS = new AdError(1304, "try to load empty adUnits in adgroup");
    public static AdError LOAD_FAIL = new AdError(2010, "ad load fail");
    public static AdError SHOW_FAIL = new AdError(2110, "ad show fail");

    public AdError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.message = msg;
    }

    /**
     * For example, NO_FILL.appendMessage("x") gives code 1200 with message "no fill:x", and the
     * result still equals NO_FILL.
     */
    public AdError appendMessage(String appendMsg) {
        return new AdError(this.errorCode, this.message + ":" + appendMsg);
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that isn't an AdError, null included, is unequal.
        if (obj instanceof AdError) {
            return this.errorCode == ((AdError) obj).errorCode;
        }
        return false;
    }

    @Override
    public String toString() {
        // For example, NO_FILL prints as errorCode=1200:msg=no fill.
        return String.format("errorCode=%d:msg=%s", errorCode, message);
    }
}
