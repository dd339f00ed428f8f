/*
 * Requests an RFPelpehoneSiteResponseMyBill reply and hands the outcome to the listener supplied
 * at construction. getMyBill builds a Retrofit instance through the inherited helper, creates the
 * API proxy and enqueues the call with this object as its callback, so onResponse or onFailure
 * runs asynchronously afterwards. A setup exception or transport failure goes to
 * myBillFailedOther, and a received reply goes to success or failed depending on isSuccess.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteResponseMyBill;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSMyBill;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMyBill extends RFClient implements Callback<RFPelpehoneSiteResponseMyBill>
{
	private IRFClientPelephoneSiteMyBillListener mClientPelephoneSiteMyBillListener = null;

	public RFClientPelephoneSiteMyBill(IRFClientPelephoneSiteMyBillListener clientPelephoneSiteMyBillListener)
	{
		this.mClientPelephoneSiteMyBillListener = clientPelephoneSiteMyBillListener;
	}

	public void getMyBill()
	{
		try
		{
			Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
			RFApiGetPSMyBill getPSMyBillApi = retrofit.create(RFApiGetPSMyBill.class);
			Call<RFPelpehoneSiteResponseMyBill> call = getPSMyBillApi.myBill();
			call.enqueue(this);
		}
		catch (Exception e)
		{
			mClientPelephoneSiteMyBillListener.myBillFailedOther(e);
		}
	}

	@Override
	public void onResponse(Call<RFPelpehoneSiteResponseMyBill> call, Response<RFPelpehoneSiteResponseMyBill> response)
	{
		if (isSuccess(response.body()))
		{
			mClientPelephoneSiteMyBillListener.myBillSuccess(response.body());
		}
		else
		{
			mClientPelephoneSiteMyBillListener.myBillFailed(response.body());
		}
	}

	@Override
	public void onFailure(Call<RFPelpehoneSiteResponseMyBill> call, Throwable t)
	{
		mClientPelephoneSiteMyBillListener.myBillFailedOther(t);
	}

	/**
	 * True only for a non-null body whose error code is "0", ignoring case; a null body, as
	 * Retrofit returns for non-2xx replies, or a code such as "00" fails.
	 */
	private boolean isSuccess(RFPelpehoneSiteResponseMyBill myBill)
	{
		return myBill != null && myBill.getErrorCode() != null && myBill.getErrorCode().equalsIgnoreCase("0");
	}
}
