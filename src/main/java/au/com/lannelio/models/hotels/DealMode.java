/*
 * Enumerates the three deal modes, one of them being NONE.
 */
package au.com.lannelio.models.hotels;

public enum DealMode {
    NONE,
    BUNDLE_AND_SAVE,
    MEMBER_DEAL
}
