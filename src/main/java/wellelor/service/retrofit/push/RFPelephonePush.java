/*
 * Retrofit interface that registers a device token by sending a GET to AddClientReg with App_id,
 * OS, Customer_User_id and Device_Token as query parameters. The reply is read as a String.
 */
package wellelor.service.retrofit.push;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RFPelephonePush {


    @GET("/push_notification.svc/AddClientReg")
    Call<String> sendPushToken(@Query("App_id") String App_id,
                               @Query("OS") String OS,
                               @Query("Customer_User_id") String Customer_User_id,
                               @Query("Device_Token") String Device_Token);
}
