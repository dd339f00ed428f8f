/*
 * Results of the version check: forced or recommended update, plain success, a failed or null
 * body, and exceptions or transport errors.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseForceUpdate;

public interface IRFClientForceUpdateListener {
    void forceUpdateSuccess(final RFResponseForceUpdate response);
    void needForceUpdate(final RFResponseForceUpdate response);
    void needRecommendedUpdate(final RFResponseForceUpdate response);
    void forceUpdateFailed(final RFResponseForceUpdate response);
    void forceUpdateFailedOther(final Throwable e);
}
