/*
 * Displays in one text view whether the connection check on the intent's data address returns 1;
 * any other result reads as no connection.
 */
package com.obvirex.flightboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.net.URL;

public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		setContentView(text);
		URL url = null;
		try
		{
			// A null or malformed data string throws here, so the task gets a null url.
			url = new URL(getIntent().getDataString());
		}catch (Exception e)
		{
			// The task reports 0 for a missing or malformed address.
		}
		new CheckConnectionTask()
		{
			@Override
			protected void onPostExecute(Long result)
			{
				text.setText(result == 1 ? "Connected" : "No connection");
			}
		}.execute(url);
	}
}
