// Stand-in for the UC news SDK's ResponseListener (not served by any registry).
package com.uc.application.infoflow.model.network.api;

import com.uc.application.infoflow.model.network.bean.ErrorReason;
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse;

public interface ResponseListener<T> {
    void onResponse(InfoFlowNetResponse<T> response);

    void onErrorResponse(ErrorReason reason);
}
