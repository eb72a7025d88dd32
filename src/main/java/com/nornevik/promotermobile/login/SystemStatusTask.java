/*
 * Fetches a system-status page from a fixed address in the background and shows its text to the
 * user. It sets up no progress dialog or cancel listener, so nothing in the UI can stop it.
 */
package com.nornevik.promotermobile.login;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.util.StringUtils;

final class SystemStatusTask extends AsyncTask<Void, Void, Object>
{
	final LoginActivity activity;
	
	SystemStatusTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Void... voidParams) 
	{						
		return new HttpHelper().requestUnCompressedStringData("https://m.promoter-service.example/mobile/systemstatus.html", "");
	}
	
	@Override
	protected final void onPreExecute() 
	{
		
	}
	
	@Override
	protected final void onPostExecute(Object obj) 
	{
		Message msg = (Message) obj;
		
		if(msg.what == 1000)
		{			
			// A successful response with a null body shows nothing at all.
			if(msg.obj != null)
			{
				String content = StringUtils.nvl((String) msg.obj, "");
				
				LoginActivity.showServerMessage(activity, content);
			}
		}
		else 
		{
			// Failures are expected to carry their text in obj.
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
