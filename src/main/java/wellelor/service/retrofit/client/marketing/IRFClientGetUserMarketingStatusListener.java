/*
 * Receives the outcome of RFClientGetUserMarketingStatus: the body when its return code passes or
 * fails, or a throwable for empty bodies and errors.
 */
package wellelor.service.retrofit.client.marketing;

import wellelor.service.retrofit.pojos.response.marketing.RFResponseGetUserMarketingStatus;

public interface IRFClientGetUserMarketingStatusListener {
    void getUserMarketingSuccess(RFResponseGetUserMarketingStatus response);
    void getUserMarketingFailed(RFResponseGetUserMarketingStatus response);
    void getUserMarketingFailedOther(Throwable error);
}
