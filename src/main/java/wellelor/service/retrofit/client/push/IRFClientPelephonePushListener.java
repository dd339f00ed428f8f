/*
 * Push callbacks: a Throwable on failure, or the raw String Response on success.
 */
package wellelor.service.retrofit.client.push;

import retrofit2.Response;

public interface IRFClientPelephonePushListener {
    void GetPelephonePushFailedOther(Throwable e);
    void GetPelephonePushSuccess(Response<String> response);
}
