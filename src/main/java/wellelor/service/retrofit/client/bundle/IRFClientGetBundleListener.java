/*
 * Receives a parsed bundle once RFClientGetBundle sees a successful retCode.
 */
package wellelor.service.retrofit.client.bundle;

import wellelor.service.retrofit.pojos.response.bundle.RFResponseGetBundle;

public interface IRFClientGetBundleListener {
    void GetBundleSuccess(final RFResponseGetBundle response);
}
