/*
 * Retrofit declaration for updating a user's marketing settings: the request object is sent as the
 * body of a POST to api/UpdateUserMarketing, a path resolved against the Retrofit base URL.
 */
package wellelor.service.retrofit.marketing;

import wellelor.service.retrofit.pojos.request.marketing.RFRequestUpdateUserMarketing;
import wellelor.service.retrofit.pojos.response.marketing.RFResponseUpdateUserMarketing;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Update marketing details Web API.
 *
 * Using Retrofit to perform calls.
 */
public interface RFApiUpdateUserMarketing {
    @POST("api/UpdateUserMarketing")
    Call<RFResponseUpdateUserMarketing> updateUserMarketing(@Body RFRequestUpdateUserMarketing requestUpdateUserMarketing);
}
