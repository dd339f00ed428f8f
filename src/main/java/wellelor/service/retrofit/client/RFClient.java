/*
 * Base for the service clients. It turns a scheme and a named host into a Retrofit base URL and
 * builds Retrofit instances with a Gson converter and one of three OkHttp setups. It also gives
 * subclasses null-safe checks of the response body and its retCode. Each subclass here picks a
 * builder, creates its endpoint interface from the result, enqueues the call and passes itself as
 * the callback. The builders that add headers read the site token and session ID from
 * MyPelephoneSingelton and MyPelephoneGlobal, so those must hold values before such requests run.
 */
package wellelor.service.retrofit.client;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import wellelor.global.MyPelephoneGlobal;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.retrofit.pojos.response.login.RFResponseBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RFClient {

    /**
     * Scheme prefix; toString yields the text placed before "://".
     */
    public enum UrlType {
        http("http"),
        https("https");


        private final String urlType;

        UrlType(String urlType) {
            this.urlType = urlType;
        }

        public String toString() {
            return this.urlType;
        }
    }

    /**
     * Each constant's text is a host, optionally followed by a path that ends in a slash. baseUrl
     * splits it at the first slash when the server property is set. Two constants may share one
     * text, as the two push entries do.
     */
    public enum UrlName {
        login("login.mobile-operator.example"),
        updateUserMarketing("submng.mobile-operator.example"),
        getBundle("popup.mobile-operator.example/getbundle/178/"),
        pelephoneSite("myapp.mobile-operator.example/MyAppServer/"),
        pelephonePush("ppn.mobile-operator.example"),
        pelephoneCampaignPush("ppn.mobile-operator.example");

        private final String urlName;


        UrlName(String urlName) {
            this.urlName = urlName;
        }

        public String toString() {
            return this.urlName;
        }
    }

    /**
     * System property that points every UrlName at one base address (for example
     * http://127.0.0.1:8089/), keeping the path part of the name; unset, the names' hosts are used.
     */
    public static final String SERVER_URL_PROPERTY = "wellelor.serverUrl";

    protected static String baseUrl(UrlType urlType, UrlName urlName) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            return urlType.toString() + "://" + urlName;
        }
        String name = urlName.toString();
        int slash = name.indexOf('/');
        return server.replaceAll("/+$", "") + "/" + (slash < 0 ? "" : name.substring(slash + 1));
    }

    /**
     * Builds a client whose network interceptor, when authorization is non-null, adds a Bearer
     * Authorization header and the current SessionID to every request; with null it passes
     * requests through unchanged. The logger is an application interceptor, so its BODY-level
     * output shows requests before those headers are added.
     */
    protected OkHttpClient getHeader(final String authorization) {

        OkHttpClient client = null;

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        client = new OkHttpClient
                .Builder()
                .addInterceptor(logger)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (authorization != null) {
                            Log.d("--Authorization-- ", "Bearer token set");
                            // The session ID is fetched anew on each request, while authorization
                            // is fixed when the client is built.
                            request = chain.request().newBuilder()
                                    .addHeader("Authorization", "Bearer " + authorization)
                                    .addHeader("SessionID", MyPelephoneGlobal.getInstance().getmSessionID())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        return client;
    }

    /**
     * Works like getHeader without the token: every request gets only the SessionID header, read
     * at send time. OkHttp throws on a null header value, so the session ID must be set before
     * calls go through this client.
     */
    protected OkHttpClient setLoginSessionHeader() {

        OkHttpClient client = null;

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        client = new OkHttpClient
                .Builder()
                .addInterceptor(logger)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request request = chain.request().newBuilder()
                                .addHeader("SessionID", MyPelephoneGlobal.getInstance().getmSessionID())
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        return client;
    }
    /**
     * Retrofit for endpoints that need the site token. The token is read here, once, so a token
     * set or changed later only takes effect in a Retrofit built afterwards.
     */
    protected Retrofit buildRetrofitWithHeader(UrlType urlType, UrlName urltName) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logger);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl(urlType, urltName))
                .client(getHeader(MyPelephoneSingelton.getInstance().getmPelephoneSiteToken()))
                .addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder.build();
    }

    /**
     * Retrofit whose requests carry only the SessionID header; the login clients here build their
     * calls with it.
     */
    protected Retrofit buildRetrofitWithLoginHeader(UrlType urlType, UrlName urltName) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logger);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl(urlType, urltName))
                .client(setLoginSessionHeader())
                .addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder.build();
    }

    /**
     * Retrofit with a client that only logs and adds no headers.
     */
    protected Retrofit buildRetrofit(UrlType urlType, UrlName urltName) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logger);


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl(urlType, urltName))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build());

        return retrofitBuilder.build();
    }

    /**
     * True only for a non-null body whose retCode equals "0", ignoring case; a null retCode counts
     * as failure.
     */
    protected boolean isRetCodeSuccess(RFResponseBase body) {
        return body != null && body.getRetCode() != null && body.getRetCode().equalsIgnoreCase("0");
    }

    /**
     * Retrofit's body() is null for non-2xx responses, so those replies also count as empty.
     */
    protected boolean isEmptyResponse(final RFResponseBase body) {
        return body == null;
    }
}
