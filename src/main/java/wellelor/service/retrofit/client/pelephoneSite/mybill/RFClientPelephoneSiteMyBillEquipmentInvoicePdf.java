/*
 * Requests one equipment invoice as a PDF response, keyed by the invoice id given to getPdf, and
 * reports to the listener set at construction. The request is enqueued with this object as
 * callback, so onResponse or onFailure delivers the result later. Replies pass a null check and
 * then a code check; setup exceptions and transport failures go to equipmentInvoicePdfFailedOther.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSMyBillEquipmentInvoicePdf;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMyBillEquipmentInvoicePdf extends RFClient implements Callback<RFPelephoneSiteResponseMyBillArciveInvoicePdf>
{
	private IRFClientPelephoneSiteMyBillEquipmentInvoicePdfListener mClientPelephoneSiteMyBillEquipmentInvoicePdfListener = null;

	public RFClientPelephoneSiteMyBillEquipmentInvoicePdf(IRFClientPelephoneSiteMyBillEquipmentInvoicePdfListener clientPelephoneSiteMyBillEquipmentInvoicePdfListener)
	{
		mClientPelephoneSiteMyBillEquipmentInvoicePdfListener = clientPelephoneSiteMyBillEquipmentInvoicePdfListener;
	}
	
	/**
	 * The invoice id is handed to getEquipmentPdf as given, with no local check for null or empty
	 * values.
	 */
	public void getPdf(String invoiceId)
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiPSMyBillEquipmentInvoicePdf getPSMyBillEquipmentInvoicePdfApi = retrofit.create(RFApiPSMyBillEquipmentInvoicePdf.class);
			Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call = getPSMyBillEquipmentInvoicePdfApi.getEquipmentPdf(invoiceId);
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteMyBillEquipmentInvoicePdfListener.equipmentInvoicePdfFailedOther(e);
		}
	}

	@Override
	public void onResponse(Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call, Response<RFPelephoneSiteResponseMyBillArciveInvoicePdf> response)
	{
			// This null check must precede isSuccess, which dereferences its argument; a null
			// body, as Retrofit returns for non-2xx replies, is passed on as null.
			if (isEmptyResponse(response.body()))
			{
				mClientPelephoneSiteMyBillEquipmentInvoicePdfListener.equipmentInvoicePdfFailed(response.body());
			}
			else if (isSuccess(response.body()))
			{
				mClientPelephoneSiteMyBillEquipmentInvoicePdfListener.equipmentInvoicePdfSuccess(response.body());
			}
			else
			{
				mClientPelephoneSiteMyBillEquipmentInvoicePdfListener.equipmentInvoicePdfFailed(response.body());
			}
	}

	@Override
	public void onFailure(Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> call, Throwable t)
	{
		mClientPelephoneSiteMyBillEquipmentInvoicePdfListener.equipmentInvoicePdfFailedOther(t);
	}
	
	/**
	 * Requires a non-null response; returns true for error code "0" ignoring case, so a null code
	 * or "3" sends the body to equipmentInvoicePdfFailed.
	 */
	protected boolean isSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response)
	{
		return response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0");
	}
	
	protected boolean isEmptyResponse(RFPelephoneSiteResponseMyBillArciveInvoicePdf response)
	{
		return response == null;
	}
}
