/*
 * Sends a call-details PDF request and reports to the listener set at construction. getPdf
 * enqueues the call with this object as the Retrofit callback, so results arrive asynchronously in
 * onResponse or onFailure. Unlike the archive and equipment PDF clients, replies take a single
 * branch because isSuccess includes its own null check.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSCallDetails;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSMyBillCallDetailsPdf;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches call details as a PDF for one identifier, payment digits and customer id.
 */
public class RFClientPelephoneSiteMyBillCallDetailsPdf extends RFClient implements Callback<RFPelephoneSiteResponseMyBillArciveInvoicePdf>
{
	private IRFClientPelephoneSiteMyBillCallDetailsPdfListener mClientPelephoneSiteMyBillCallDetailsPdfListener = null;

	public RFClientPelephoneSiteMyBillCallDetailsPdf(IRFClientPelephoneSiteMyBillCallDetailsPdfListener clientPelephoneSiteMyBillCallDetailsPdfListener)
	{
		mClientPelephoneSiteMyBillCallDetailsPdfListener = clientPelephoneSiteMyBillCallDetailsPdfListener;
	}

	/**
	 * All three arguments are forwarded without checks; an exception thrown while building the
	 * client, proxy or call is reported through callDetailsPdfFailedOther instead of propagating
	 * to the caller.
	 */
	public void getPdf(String identifier, String paymentLast4, String customerId)
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiPSMyBillCallDetailsPdf callDetailsPdfApi = retrofit.create(RFApiPSMyBillCallDetailsPdf.class);
			// The identifier is a separate API argument; the request object here carries only the
			// payment digits and customer id, reusing the call details request type.
			Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call = callDetailsPdfApi.getCallDetailsPdf(identifier, new RFRequestPSCallDetails(paymentLast4, customerId));
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteMyBillCallDetailsPdfListener.callDetailsPdfFailedOther(e);
		}
	}

	@Override
	public void onResponse(Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call, Response<RFPelephoneSiteResponseMyBillArciveInvoicePdf> response)
	{
		// A null body, which Retrofit gives for non-2xx replies, and any code other than "0" both
		// go to callDetailsPdfFailed.
		if(isSuccess(response.body()))
		{
			mClientPelephoneSiteMyBillCallDetailsPdfListener.callDetailsPdfSuccess(response.body());
		}
		else
		{
			mClientPelephoneSiteMyBillCallDetailsPdfListener.callDetailsPdfFailed(response.body());
		}
	}

	@Override
	public void onFailure(Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call, Throwable t)
	{
		mClientPelephoneSiteMyBillCallDetailsPdfListener.callDetailsPdfFailedOther(t);
	}
	
	/**
	 * Example: code "0" returns true; code "2", a null code or a null body returns false without
	 * throwing.
	 */
	private boolean isSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf callDetailsPdf)
	{
		return  callDetailsPdf != null && callDetailsPdf.getErrorCode() != null && callDetailsPdf.getErrorCode().equalsIgnoreCase("0");
	}
}
