package wellelor.service.retrofit.pojos.request.login;

/**
 * GetUserTokenByHI POJO class.
 */

public class RFRequestGetUserTokenByHI extends RFRequestBase {

    /**
     * This request is the most basic GetUserTokenByHI request,
     * it doesn't need any additional parameters except the applicationID
     */
}
