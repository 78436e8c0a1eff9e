/*
 * Read-only access to consent settings: an enabled flag, item list, key list and consent id.
 */
package app.consent;

import app.data.ConsentItem;

import java.util.List;

public interface ConsentData
{
    boolean isEnabled();
    List<ConsentItem> getItems();
    List<String> getKeys();
    String getConsentId();
}
