// Stand-in for the UC news SDK's ErrorReason (not served by any registry): why a request failed.
package com.uc.application.infoflow.model.network.bean;

public class ErrorReason {
    public final String message;

    public ErrorReason(String message) {
        this.message = message;
    }
}
