/*
 * Requests one archive invoice as a PDF response, keyed by the invoice id handed to getPdf, and
 * reports to the listener given at construction. The request is enqueued with this object as
 * callback, so the result arrives later through onResponse or onFailure. Replies go through a null
 * check and then a code check; setup exceptions and transport failures go to getPdfFailedOther.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSMyBillArchiveInvoicePdf;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMyBillArchiveInvoicePdf extends RFClient implements Callback<RFPelephoneSiteResponseMyBillArciveInvoicePdf>
{
	private IRFClientPelephoneSiteMyBillArchiveInvoicePdfListener mClientPelephoneSiteMyBillArchiveInvoicePdfListener = null;

	public RFClientPelephoneSiteMyBillArchiveInvoicePdf(IRFClientPelephoneSiteMyBillArchiveInvoicePdfListener clientPelephoneSiteMyBillArchiveInvoicePdfListener)
	{
		mClientPelephoneSiteMyBillArchiveInvoicePdfListener = clientPelephoneSiteMyBillArchiveInvoicePdfListener;
	}
	
	/**
	 * The invoice id goes straight to the API method with no check here, so a null or empty id is
	 * not rejected locally.
	 */
	public void getPdf(String invoiceId)
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiPSMyBillArchiveInvoicePdf psMyBillArchiveInvoicePdfApi = retrofit.create(RFApiPSMyBillArchiveInvoicePdf.class);
			Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call = psMyBillArchiveInvoicePdfApi.getPdf(invoiceId);
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteMyBillArchiveInvoicePdfListener.getPdfFailedOther(e);
		}
	}

	@Override
	public void onResponse(Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call, Response<RFPelephoneSiteResponseMyBillArciveInvoicePdf> response)
	{
			// The null check must come first because isRetCodeSuccess dereferences its argument; a
			// null body, such as Retrofit yields for non-2xx replies, reaches getPdfFailed as
			// null.
			if (isEmptyResponse(response.body()))
			{
				mClientPelephoneSiteMyBillArchiveInvoicePdfListener.getPdfFailed(response.body());
			}
			else if (isRetCodeSuccess(response.body()))
			{
				mClientPelephoneSiteMyBillArchiveInvoicePdfListener.getPdfSuccess(response.body());
			}
			else
			{
				mClientPelephoneSiteMyBillArchiveInvoicePdfListener.getPdfFailed(response.body());
			}
	}

	@Override
	public void onFailure(Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call, Throwable t)
	{
		mClientPelephoneSiteMyBillArchiveInvoicePdfListener.getPdfFailedOther(t);
	}
	
	/**
	 * Expects a non-null response; true when the error code is "0" ignoring case, so "0" passes
	 * while a null code or "01" falls through to getPdfFailed.
	 */
	protected boolean isRetCodeSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response)
	{
		return response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0");
	}
	
	protected boolean isEmptyResponse(RFPelephoneSiteResponseMyBillArciveInvoicePdf response)
	{
		return response == null;
	}
}
