package com.lornemex.neebssms.Interfaces;

/**
 * Called on the main thread when a SyncRequest ends. The output is a String[] whose first element
 * is the response body.
 */
public interface ProcessEndResponse {
    void processFinish(Object output);
}
