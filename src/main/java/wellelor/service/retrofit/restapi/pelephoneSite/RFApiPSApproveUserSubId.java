/*
 * Retrofit interface that POSTs an RFRequestPSApproveUserSubId body to api/auth/approveusersubid.
 * The reply reuses RFPelephoneSiteResponseCheckSpecialPermission, as loginsub and
 * checkspecialpermission also do.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSApproveUserSubId;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPSApproveUserSubId {

    @POST("api/auth/approveusersubid")
    Call<RFPelephoneSiteResponseCheckSpecialPermission> approveUserSubId(@Body RFRequestPSApproveUserSubId request);
}
