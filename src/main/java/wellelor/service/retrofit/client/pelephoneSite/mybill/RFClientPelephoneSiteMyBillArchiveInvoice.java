/*
 * Requests the archive-invoice reply and reports to the listener given at construction.
 * getMyBillArchiveInvoice enqueues the request with this object as the Retrofit callback, so no
 * result reaches the listener until onResponse or onFailure fires. Exceptions while building the
 * Retrofit instance, the proxy or the call are caught and reported through the same failure-other
 * path as transport errors.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSMyBillArchiveInvoice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMyBillArchiveInvoice extends RFClient implements Callback<RFPelephoneSiteResponseMyBillArchive>
{
	private IRFClientPelephoneSiteMyBillArchiveInvoiceListener mClientPelephoneSiteArchiveInvoiceListener = null;

	public RFClientPelephoneSiteMyBillArchiveInvoice(IRFClientPelephoneSiteMyBillArchiveInvoiceListener clientPelephoneSiteArchiveInvoiceListener)
	{
		mClientPelephoneSiteArchiveInvoiceListener = clientPelephoneSiteArchiveInvoiceListener;
	}
	
	public void getMyBillArchiveInvoice()
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiGetPSMyBillArchiveInvoice getPSMyBillArchiveInvoiceApi = retrofit.create(RFApiGetPSMyBillArchiveInvoice.class);
			Call<RFPelephoneSiteResponseMyBillArchive> call = getPSMyBillArchiveInvoiceApi.myBillArchiveInvoice();
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteArchiveInvoiceListener.myBillArchiveInvoiceFailedOther(e);
		}
	}
	

	@Override
	public void onResponse(Call<RFPelephoneSiteResponseMyBillArchive> call, Response<RFPelephoneSiteResponseMyBillArchive> response)
	{
		// A received reply is split only on the body's error code; the HTTP status is not checked
		// directly, so a non-2xx reply with its null body ends in
		// myBillArchiveInvoiceFailed(null).
		if (isSuccess(response.body()))
		{
			mClientPelephoneSiteArchiveInvoiceListener.myBillArchiveInvoiceSuccess(response.body());
		}
		else
		{
			mClientPelephoneSiteArchiveInvoiceListener.myBillArchiveInvoiceFailed(response.body());
		}
	}

	@Override
	public void onFailure(Call<RFPelephoneSiteResponseMyBillArchive> call, Throwable t)
	{
		mClientPelephoneSiteArchiveInvoiceListener.myBillArchiveInvoiceFailedOther(t);
	}
	
	/**
	 * Example: a body with code "0" passes, while code "1", a missing code or a null body fails.
	 */
	private boolean isSuccess(RFPelephoneSiteResponseMyBillArchive archive)
	{
		return archive != null && archive.getErrorCode() != null && archive.getErrorCode().equalsIgnoreCase("0");
	}
}
