/*
 * Requests call details for a customer, sending paymentLast4 and customerId inside a request
 * object, and reports to the listener set at construction. callDetails enqueues the call with this
 * object as callback, so the listener hears back only after onResponse or onFailure runs.
 * Build-time exceptions and transport failures both go to callDetailsFailedOther, while received
 * replies are judged by their error code.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSCallDetails;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSCallDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMyBillCallDetails extends RFClient implements Callback<RFPelephoneSiteResponseMyBillArchive>
{
	private IRFClientPelephoneSiteMyBillCallDetailsListener mClientPelephoneSiteMyBillCallDetailsListener = null;

	public RFClientPelephoneSiteMyBillCallDetails(IRFClientPelephoneSiteMyBillCallDetailsListener clientPelephoneSiteMyBillCallDetailsListener)
	{
		mClientPelephoneSiteMyBillCallDetailsListener =  clientPelephoneSiteMyBillCallDetailsListener;
	}

	/**
	 * Both strings go into a new RFRequestPSCallDetails without validation, so null or empty
	 * values are not caught here.
	 */
	public void callDetails(String paymentLast4, String customerId)
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiPSCallDetails callDetailsApi = retrofit.create(RFApiPSCallDetails.class);
			Call<RFPelephoneSiteResponseMyBillArchive> call = callDetailsApi.callDetails(new RFRequestPSCallDetails(paymentLast4, customerId));
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteMyBillCallDetailsListener.callDetailsFailedOther(e);
		}

	}

	@Override
	public void onResponse(Call<RFPelephoneSiteResponseMyBillArchive> call, Response<RFPelephoneSiteResponseMyBillArchive> response)
	{
		// The reply uses the archive response type; success needs a non-null body with error code
		// "0" ignoring case, otherwise callDetailsFailed gets the body, possibly null.
		if (isSuccess(response.body()))
		{
			mClientPelephoneSiteMyBillCallDetailsListener.callDetailsSuccess(response.body());
		}
		else
		{
			mClientPelephoneSiteMyBillCallDetailsListener.callDetailsFailed(response.body());
		}

	}

	@Override
	public void onFailure(Call<RFPelephoneSiteResponseMyBillArchive> call, Throwable t)
	{
		mClientPelephoneSiteMyBillCallDetailsListener.callDetailsFailedOther(t);

	}

	private boolean isSuccess(RFPelephoneSiteResponseMyBillArchive callDetails)
	{
		return callDetails != null && callDetails.getErrorCode() != null && callDetails.getErrorCode().equalsIgnoreCase("0");
	}
}
