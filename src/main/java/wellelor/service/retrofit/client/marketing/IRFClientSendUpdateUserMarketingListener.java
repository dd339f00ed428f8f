/*
 * Receives the outcome of RFClientUpdateUserMarketing: the body when its return code passes or
 * fails, or a throwable for empty bodies and errors.
 */
package wellelor.service.retrofit.client.marketing;

import wellelor.service.retrofit.pojos.response.marketing.RFResponseUpdateUserMarketing;

public interface IRFClientSendUpdateUserMarketingListener {
    void updateUserMarketingSuccess(RFResponseUpdateUserMarketing response);
    void updateUserMarketingFailed(RFResponseUpdateUserMarketing response);
    void updateUserMarketingFailedOther(Throwable error);
}
