/*
 * Retrofit interface that POSTs an RFRequestForceUpdate body to api/UpdateAppVer, relative to the
 * base URL. The RFResponseForceUpdate comes back through the returned Call.
 */
package wellelor.service.retrofit.restapi.login;

import wellelor.service.retrofit.pojos.request.login.RFRequestForceUpdate;
import wellelor.service.retrofit.pojos.response.login.RFResponseForceUpdate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiForceUpdate {


    @POST("api/UpdateAppVer")
    Call<RFResponseForceUpdate> forceUpdate(@Body RFRequestForceUpdate request);
}
