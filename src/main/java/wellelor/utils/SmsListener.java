package wellelor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives SMS Retriever broadcasts and passes the first run of six digits to the registered
 * listener.
 */
public class SmsListener extends BroadcastReceiver
{
	public interface SmsReceived
	{
		void onSmsReceived(String smsCode);
	}

	/**
	 * The lazy prefix makes group(1) the earliest six-digit run. For example, "Code 1234567" gives
	 * "123456".
	 */
	private Pattern sPattern = Pattern.compile(".*?([0-9]{6}).*");
	/**
	 * Static, so the single listener is shared by every receiver instance. It must be set before
	 * the broadcast arrives.
	 */
	private static SmsReceived mOnSmsReceived;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
		{
			Bundle extras = intent.getExtras();
			Status status = (Status)extras.get(SmsRetriever.EXTRA_STATUS);
			switch (status.getStatusCode())
			{
				case CommonStatusCodes.SUCCESS:
				{
					try
					{
						String message = (String)extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

						// A message with no six-digit run delivers "".
						String code = "";
						Matcher m = sPattern.matcher(message);
						if (m.find())
							code = m.group(1);
						// Any exception here, such as no listener being set, is dropped and
						// nothing is delivered.
						mOnSmsReceived.onSmsReceived(code);
					} catch (Exception e)
					{ }
					break;
				}
				// Other statuses, such as CommonStatusCodes.TIMEOUT, are ignored.
				default:
				{
					break;
				}

			}
		}
	}

	public static void setListener(SmsReceived listener)
	{
		mOnSmsReceived = listener;
	}

}
