/*
 * Requests the equipment-invoice reply, which uses the archive response type, and reports to the
 * listener set at construction. getEquipment enqueues the request with this object as callback, so
 * the outcome arrives asynchronously through onResponse or onFailure. Build exceptions and
 * transport failures go to equipmentInvoiceFailedOther.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSMyBillEquipmentInvoice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMyBillEquipmentInvoice extends RFClient implements Callback<RFPelephoneSiteResponseMyBillArchive>
{
	private IRFClientPelephoneSiteMyBillEquipmentInvoiceListener mClientPelephoneSiteEquipmentInvoiceListener = null;

	public RFClientPelephoneSiteMyBillEquipmentInvoice(IRFClientPelephoneSiteMyBillEquipmentInvoiceListener clientPelephoneSiteEquipmentInvoiceListener)
	{
		mClientPelephoneSiteEquipmentInvoiceListener = clientPelephoneSiteEquipmentInvoiceListener;
	}
	
	public void getEquipment()
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiGetPSMyBillEquipmentInvoice getPsMyBillEquipmentApi = retrofit.create(RFApiGetPSMyBillEquipmentInvoice.class);
			Call<RFPelephoneSiteResponseMyBillArchive> call = getPsMyBillEquipmentApi.myBillEquipmentInvoice();
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteEquipmentInvoiceListener.equipmentInvoiceFailedOther(e);
		}
	}
	
	@Override
	public void onResponse(Call<RFPelephoneSiteResponseMyBillArchive> call, Response<RFPelephoneSiteResponseMyBillArchive> response)
	{
		// Only the body's error code decides success; a non-2xx reply has a null body in Retrofit
		// and is passed to equipmentInvoiceFailed as null.
		if (isSuccess(response.body()))
		{
			mClientPelephoneSiteEquipmentInvoiceListener.equipmentInvoiceSuccess(response.body());
		}
		else
		{
			mClientPelephoneSiteEquipmentInvoiceListener.equipmentInvoiceFailed(response.body());
		}
	}

	@Override
	public void onFailure(Call<RFPelephoneSiteResponseMyBillArchive> call, Throwable t)
	{
		mClientPelephoneSiteEquipmentInvoiceListener.equipmentInvoiceFailedOther(t);
	}
	
	/**
	 * True only when the body and its error code are non-null and the code equals "0" ignoring
	 * case; for example "0" passes and "E1" fails.
	 */
	private boolean isSuccess(RFPelephoneSiteResponseMyBillArchive archive)
	{
		return archive != null && archive.getErrorCode() != null && archive.getErrorCode().equalsIgnoreCase("0");
	}

}
