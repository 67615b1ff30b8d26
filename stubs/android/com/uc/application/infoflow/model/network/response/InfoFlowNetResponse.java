// Stand-in for the UC news SDK's InfoFlowNetResponse (not served by any registry): holds the parsed answer.
package com.uc.application.infoflow.model.network.response;

public class InfoFlowNetResponse<T> {
    private final T result;

    public InfoFlowNetResponse(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
