/*
 * The three consent answers, each carrying the lowercase string kept in value.
 */
package app.consent;

public enum ConsentStatus {
    NOT_ANSWERED("not_answered"),
    GRANTED("granted"),
    DECLINED("declined");

    public final String value;

    ConsentStatus(String value) {
        this.value = value;
    }
}
